/*
 * Builds a horizontal bar of three equal-width tabs, each an icon above a title, from the fixed
 * mTabDatas table, with one tab highlighted at a time. A click goes through mTabClickListener to
 * selectTab. selectTab restores the old tab's normal icon and colour, applies the selected ones to
 * the new tab, reports its position to the external listener and stores it in mSelectTab. Each tab
 * view carries its index as a tag so selectTab can find its TabItem. Registering the listener
 * selects the first tab at once.
 */
package com.gallero.xlabel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.LogUtil;
import com.gallero.xlabel.R;

/**
 * 底部TAB组件
 *
 */
public class BottomTabWidget extends LinearLayout {
    private final String TAG = this.getClass().getName();
    /**
     * Tab栏数据
     */
    private TabItem[] mTabDatas = new TabItem[]{
            new TabItem(R.string.index_tab_template, R.drawable.icon_home, R.drawable.icon_home_1),
            new TabItem(R.string.index_tab_add, R.drawable.icon_xinjian, R.drawable.icon_xinjian_1),
            new TabItem(R.string.index_tab_setting, R.drawable.icon_settings, R.drawable.icon_settings_1)
    };
    /**
     * Tab栏字体颜色:正常状态颜色
     */
    private int mTabNormalColor = Color.parseColor("#FF6C6C6C");
    /**
     * Tab栏字体颜色:选中状态颜色
     */
    private int mTabSelectedColor = Color.parseColor("#FF006DB9");
    /**
     * Tab栏图标大小
     */
    private int mTabIconSize = -1;
    /**
     * Tab栏字体大小
     */
    private int mTabTextSize = 13;
    /**
     * 子项的Margin值
     */
    private int itemMargin = 20;
    /**
     * 当前选中Tab
     */
    private LinearLayout mSelectTab = null;

    /**
     * 设置Tab点击监听器，并选中第一个Tab
     *
     * @param onTabClickListener Tab点击监听器
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.mOnTabClickListener = onTabClickListener;
        try {
            // Selecting child 0 right after storing the listener means onSelected(0) fires during
            // this call. Any exception is only logged.
            selectTab((LinearLayout) getChildAt(0));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Tab栏点击监听器
     */
    private OnTabClickListener mOnTabClickListener = null;

    public BottomTabWidget(Context context) {
        this(context, null);
    }

    public BottomTabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        mTabIconSize = getResources().getDimensionPixelSize(R.dimen.px46dp);
        // Tabs are added in table order, so each child index equals the position stored in its
        // tag.
        for (int i = 0; i <= mTabDatas.length - 1; i++) {
            addView(getTabItemView(i));
        }
    }

    /**
     * 创建指定位置的Tab视图
     *
     * @param position Tab位置
     * @return Tab视图
     */
    private View getTabItemView(int position) {
        TabItem tabItem = mTabDatas[position];
        LinearLayout llTab = new LinearLayout(getContext());
        llTab.setOrientation(LinearLayout.VERTICAL);
        llTab.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Zero width with weight 1 splits the bar's width equally among the tabs.
        LinearLayout.LayoutParams llTabLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        llTabLp.weight = 1;
        llTabLp.topMargin = itemMargin;
        llTabLp.bottomMargin = itemMargin;
        // Every tab except position 1 is pinned to the bottom of the bar, while the middle tab
        // keeps the row's default vertical gravity.
        if (position != 1) {
            llTabLp.gravity = Gravity.BOTTOM;
        }
        llTab.setLayoutParams(llTabLp);

        ImageView imgTabIcon = new ImageView(llTab.getContext());
        LinearLayout.LayoutParams ivTabIconLp = new LinearLayout.LayoutParams(mTabIconSize, mTabIconSize);
        // Every tab starts in the normal state, and only selectTab switches an icon to its
        // selected drawable.
        imgTabIcon.setImageResource(tabItem.getIconNormal());
        imgTabIcon.setLayoutParams(ivTabIconLp);
        // The fixed IDs let selectTab find the icon and title inside any tab through findViewById.
        imgTabIcon.setId(R.id.tab_icon);
        llTab.addView(imgTabIcon);

        TextView tvTabName = new TextView(llTab.getContext());
        LinearLayout.LayoutParams tvTabNameLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTabName.setText(tabItem.getTitle());
        tvTabName.setLayoutParams(tvTabNameLp);
        tvTabName.setId(R.id.tab_title);
        tvTabName.setTextColor(mTabNormalColor);
        // TextView.setTextSize takes sp, so the title is 13 sp.
        tvTabName.setTextSize(mTabTextSize);
        llTab.addView(tvTabName);

        // This position is what selectTab reads to index mTabDatas and what the listener receives.
        llTab.setTag(R.id.tab_postion, position);
        llTab.setOnClickListener(mTabClickListener);
        return llTab;
    }

    /**
     * Tab的点击事件监听器
     */
    private OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only tab containers carry this listener, so the check passes for every tab built
            // here.
            if (v instanceof LinearLayout) {
                selectTab((LinearLayout) v);
            }
        }
    };

    /**
     * 设置当前选中哪一个Tab
     *
     * @param newSelectTab 新选中的Tab
     */
    private void selectTab(LinearLayout newSelectTab) {
        // Skipped on the first selection, when no tab is highlighted yet.
        if (mSelectTab != null) {
            // The tag is stored as an Integer and unboxed by this cast.
            int oldSelectTabPostion = (int) mSelectTab.getTag(R.id.tab_postion);
            TabItem oldSelectTabData = mTabDatas[oldSelectTabPostion];
            ImageView oldSelectTabIcon = mSelectTab.findViewById(R.id.tab_icon);
            oldSelectTabIcon.setImageResource(oldSelectTabData.getIconNormal());
            TextView oldSelectTabName = mSelectTab.findViewById(R.id.tab_title);
            oldSelectTabName.setTextColor(mTabNormalColor);
        }
        int newSelectTabPostion = (int) newSelectTab.getTag(R.id.tab_postion);
        TabItem newSelectTabData = mTabDatas[newSelectTabPostion];
        ImageView newSelectTabIcon = newSelectTab.findViewById(R.id.tab_icon);
        newSelectTabIcon.setImageResource(newSelectTabData.getIconSelected());
        TextView newSelectTabName = newSelectTab.findViewById(R.id.tab_title);
        newSelectTabName.setTextColor(mTabSelectedColor);

        // The listener fires even when the clicked tab was already selected.
        if (mOnTabClickListener != null) {
            mOnTabClickListener.onSelected(newSelectTabPostion);
        }
        // Updated last so the next selection restores this tab's normal look.
        mSelectTab = newSelectTab;
    }

    /**
     * Tab数据
     */
    class TabItem {
        private int titleId;
        private int iconNormal;
        private int iconSelected;

        /**
         * Holds string and drawable resource IDs, not loaded text or images.
         */
        public TabItem(int titleId, int iconNormal, int iconSelected) {
            this.titleId = titleId;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
        }

        public int getTitle() {
            return titleId;
        }

        public void setTitle(int titleId) {
            this.titleId = titleId;
        }

        public int getIconNormal() {
            return iconNormal;
        }

        public void setIconNormal(int iconNormal) {
            this.iconNormal = iconNormal;
        }

        public int getIconSelected() {
            return iconSelected;
        }

        public void setIconSelected(int iconSelected) {
            this.iconSelected = iconSelected;
        }
    }

    /**
     * Tab项点击事件
     */
    public interface OnTabClickListener {
        /**
         * position is the zero-based index into mTabDatas: 0, 1 or 2.
         */
        void onSelected(int position);
    }
}
