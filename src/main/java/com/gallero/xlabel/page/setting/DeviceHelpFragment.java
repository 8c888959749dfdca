/*
 * Shows a two-column grid of help items for the currently chosen device, for either the software
 * or the hardware help kind. The kind comes from the fragment arguments and the device from a
 * sticky GetDeviceHelpEvent. Either can start a DeviceHelpWorker request, as can pull-to-refresh.
 * The worker's callbacks then fill the grid or show the blank panel and switch the refresh
 * spinner. Tapping an item opens VideoActivity for that item's video. The adapter and worker must
 * exist before the event bus is registered, because the sticky event is handled at once and uses
 * both.
 */
package com.gallero.xlabel.page.setting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.frame.MvpFragment;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.gallero.xlabel.R;
import com.gallero.xlabel.adapter.DeviceHelpAdapter;
import com.gallero.xlabel.dto.online_data.DeviceData;
import com.gallero.xlabel.dto.online_data.DeviceHelpResult;
import com.gallero.xlabel.event.GetDeviceHelpEvent;
import com.gallero.xlabel.worker.online_data.DeviceHelpV2P;
import com.gallero.xlabel.worker.online_data.DeviceHelpWorker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceHelpFragment extends MvpFragment implements DeviceHelpV2P.IView{
    SwipeRefreshLayout refreshLayout;
    RecyclerView rvDeviceHelp;
    RelativeLayout rlBlank;
    TextView tvTip;

    private DeviceHelpWorker deviceHelpWorker;
    private DeviceHelpAdapter adapter;

    /**
     * Set only from an event carrying non-null device data; while it is null, pull-to-refresh
     * sends no request.
     */
    private DeviceData currentDeviceData;
    /**
     * Read from the arguments; it stays 0 if none were given. Requests are made only when it
     * equals HELP_KIND_SOFTWARE or HELP_KIND_HARDWARE.
     */
    private int currentType;

    @Override
    protected void refreshUI() {

    }

    /**
     * Stores the kind under the same key that initComponent reads back.
     */
    public static DeviceHelpFragment newInstance(int currentDeviceHelpKind){
        DeviceHelpFragment fragment = new DeviceHelpFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("INTENT_DEVICE_HELP_KIND_KEY", currentDeviceHelpKind);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread, so it may touch the adapter. An event without device data is
     * ignored, which keeps the previous device and list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getEventMessage(GetDeviceHelpEvent event) {
        if(event.getDeviceData() != null){
            currentDeviceData = event.getDeviceData();
            // Emptied before the request, so items of the previous device don't remain if the load
            // for the new one fails or returns nothing.
            adapter.clear();
            if(currentType == HelpCenterActivity.HELP_KIND_SOFTWARE || currentType == HelpCenterActivity.HELP_KIND_HARDWARE) {
                deviceHelpWorker.getDeviceHelp(currentType, currentDeviceData.getMachineId());
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_device_help;
    }

    @Override
    protected void initComponent() {
        if(getArguments() != null) {
            currentType = getArguments().getInt("INTENT_DEVICE_HELP_KIND_KEY", 0);
        }
        // The worker is created here, ahead of the event bus registration below, because the
        // sticky event handler calls it.
        addPresenter(deviceHelpWorker = new DeviceHelpWorker());
        adapter = new DeviceHelpAdapter(getActivity(), R.layout.item_device_help_detail);
        rvDeviceHelp.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvDeviceHelp.setAdapter(adapter);
        // Registered once the list is set up: the device chosen before this page was created
        // comes at once as the sticky event.
        registerEventBus();
        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("INTENT_VIDEO_NAME_KEY",
                        adapter.getItem(position).getHelpName());
                bundle.putString("INTENT_VIDEO_URL_KEY", adapter.getItem(position).getHelpVideo());
                // Opens the video page without closing this one, passing the tapped item's name
                // and video URL.
                gotoActivityNotClose(VideoActivity.class, bundle);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on at once; beginLoading and finishLoading take it over once a
                // request runs.
                refreshLayout.setRefreshing(true);
                if(currentType == HelpCenterActivity.HELP_KIND_SOFTWARE || currentType == HelpCenterActivity.HELP_KIND_HARDWARE){
                    // Without a device there is no machine id to ask for.
                    if(currentDeviceData != null) {
                        deviceHelpWorker.getDeviceHelp(currentType, currentDeviceData.getMachineId());
                    }
                }
            }
        });
    }

    @Override
    public void getDeviceHelpSuccess(DeviceHelpResult result) {
        // A null or empty list shows the blank panel. The adapter is then left as it was, only
        // hidden.
        if(result.getList() != null && result.getList().size() > 0) {
            showList();
            adapter.replaceAll(result.getList());
        }else{
            hideList();
        }
    }

    @Override
    public void getDeviceHelpFailed(String code, String msg) {
        hideList();
        // Appending "" turns a null message into the text "null" instead of throwing.
        tvTip.setText(msg+"");
    }

    @Override
    public void tokenExpire() {

    }

    @Override
    public void beginLoading() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void finishLoading() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * showList and hideList always leave exactly one of the grid and the blank panel visible.
     */
    private void showList(){
        rvDeviceHelp.setVisibility(View.VISIBLE);
        rlBlank.setVisibility(View.GONE);
    }

    private void hideList(){
        rvDeviceHelp.setVisibility(View.GONE);
        rlBlank.setVisibility(View.VISIBLE);
    }
}
