/*
 * Lists downloadable logos and returns the chosen one's full URL to the caller. A
 * GetLogoListWorker presenter fetches the list and reports back through the IView callbacks.
 * getLogoListSuccess groups logos by the first part of their group name and gives that map to the
 * category menu. Picking a category fills the RecyclerView, and tapping a logo ends the activity
 * with RESULT_OK. Pull-to-refresh clears the shared lists, the map and the adapter before fetching
 * again, and the swipe indicator tracks the loading callbacks.
 */
package com.gallero.xlabel.page.add;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.util.glide.GlideUtil;
import com.library.base.util.http.Http;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.LinearItemDecoration;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.dto.online_data.LogoData;
import com.gallero.xlabel.dto.online_data.LogoResult;
import com.gallero.xlabel.widget.LogoClassifyMenuView;
import com.gallero.xlabel.worker.online_data.GetLogoListV2P;
import com.gallero.xlabel.worker.online_data.GetLogoListWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogoManagerActivity extends XlabelActivity implements GetLogoListV2P.IView {
    /**
     * These fields are not private because the view injector in this package assigns them
     * directly.
     */
    RelativeLayout rlBlank;
    TextView tvTip;
    LogoClassifyMenuView logoClassifyView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout llContent;
    RecyclerView mRecLogo;

    private GetLogoListWorker getLogoListWorker;
    /**
     * Items are relative paths. Empty ones are skipped, and the others are loaded from Http.HOST
     * plus the path.
     */
    private QuickAdapter<String> logoShowAdapter = new QuickAdapter<String>(this,R.layout.item_logo_detail) {
        @Override
        protected void convert(BaseAdapterHelper helper, String item) {
            if (!TextUtils.isEmpty(item)) {
                String imageUrl = Http.HOST + item;
                GlideUtil.loadPicture(imageUrl, helper.getImageView(R.id.iv_details));
            }
        }
    };

    /**
     * First-level category names in the order they are first seen, with no duplicates.
     */
    private List<String> classify1List = new ArrayList<>();
    /**
     * Maps each first-level category to its logos. It is rebuilt from scratch after a refresh.
     */
    private Map<String, List<LogoData>> allClassifyMap = new HashMap<>();

    @Override
    protected int layoutId() {
        return R.layout.activity_logo_manager;
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(getLogoListWorker = new GetLogoListWorker());
        // Default result, so leaving with Back reports a cancel, and InsertModuleFragment then
        // adds nothing.
        setResult(RESULT_CANCELED);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The lists and map are cleared before the new request because getLogoListSuccess
                // only appends to them.
                refreshLayout.setRefreshing(true);
                logoShowAdapter.clear();
                logoClassifyView.clearMap();
                classify1List.clear();
                allClassifyMap.clear();
                getLogoListWorker.getLogoList();
            }
        });

        mRecLogo.setLayoutManager(new LinearLayoutManager(this));
        mRecLogo.addItemDecoration(new LinearItemDecoration(getResources().getColor(R.color.bg_split_line_color), 3));
        mRecLogo.setAdapter(logoShowAdapter);
        mRecLogo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no child rows the top is taken as 0, so the refresh check below depends
                // only on whether the list can scroll up.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh only when the list is scrolled to the top
                refreshLayout.setEnabled(topRowVerticalPosition >= 0 && recyclerView != null && !recyclerView.canScrollVertically(-1));
            }
        });

        // The first fetch happens as soon as the views are set up.
        getLogoListWorker.getLogoList();
    }

    @Override
    protected void initListener() {
        logoShowAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // The stored item is a path, so the host is prepended here. The key must match the
                // one InsertModuleFragment reads for request code 3.
                String url = Http.HOST + logoShowAdapter.getItem(position);
                intent.putExtra("data_logo_address",url);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        logoClassifyView.setOnLogoItemOnClickListener(new LogoClassifyMenuView.OnLogoItemOnClickListener() {
            @Override
            public void onLogoItemClick(String classify, List<String> classifyLogoList) {
                // The adapter is filled only from here. A successful load shows the content area,
                // but the list stays empty until a category is picked.
                logoShowAdapter.replaceAll(classifyLogoList);
            }
        });
    }

    @Override
    public void getLogoListSuccess(LogoResult logoResult) {
        // A null or empty item list shows the blank view instead of the content.
        if (logoResult.getItems() != null && logoResult.getItems().size() > 0) {
            showContent();
            for (LogoData logoData : logoResult.getItems()) {
                // Only names with exactly one slash count. "Food/Drinks" gives first "Food", while
                // "Food" or "A/B/C" is skipped.
                String[] groupNames = logoData.getGroupName().split("/");
                if (groupNames.length == 2) {
                    String first = groupNames[0];
                    if (!classify1List.contains(first)) {
                        classify1List.add(first);
                    }
                }
            }

            // Makes a second pass for each first-level name and collects the logos whose first
            // part matches.
            for (String classify1 : classify1List) {
                List<LogoData> logoDataList = new ArrayList<>();
                for (LogoData logoData : logoResult.getItems()) {
                    String[] groupNames = logoData.getGroupName().split("/");
                    if (groupNames.length == 2) {
                        String first = groupNames[0];
                        String second = groupNames[1];
                        if (classify1.equals(first)) {
                            logoDataList.add(logoData);
                        }
                    }
                    // The put sits inside the inner loop, so the same list is stored again for
                    // every item. The last put holds the complete list for classify1.
                    allClassifyMap.put(classify1, logoDataList);
                }
            }
            if (allClassifyMap.size() > 0) {
                logoClassifyView.setMap(allClassifyMap);
            }
        } else {
            hideContent();
        }
    }

    @Override
    public void getLogoListFailed(String stateCode, String msg) {
        // The swipe indicator is stopped here as well, and the server message is shown in the
        // blank view's tip.
        refreshLayout.setRefreshing(false);
        hideContent();
        tvTip.setText(msg);
    }

    @Override
    public void beginLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void finishLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void tokenExpire() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * showContent and hideContent always toggle the two containers together, so exactly one of the
     * content area and the blank view is visible.
     */
    private void showContent() {
        llContent.setVisibility(View.VISIBLE);
        rlBlank.setVisibility(View.GONE);
    }

    private void hideContent() {
        llContent.setVisibility(View.GONE);
        rlBlank.setVisibility(View.VISIBLE);
    }
}
