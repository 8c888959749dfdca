/*
 * Help center screen with two tabbed pages, software and hardware help, plus a row for choosing
 * which device the help is about. Setup fetches the device list through a worker. A successful
 * answer appends the devices and selects the first, and each selection updates the label and posts
 * a sticky event carrying the device. Tapping the row opens a dropdown of the fetched devices
 * minus the current one, and picking one repeats the selection and closes the dropdown.
 * selectedDevice and deviceDataList are the state shared between the answer handler, the dropdown
 * and the click handler.
 */
package com.gallero.xlabel.page.setting;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.LinearItemDecoration;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.adapter.FragmentAdapter;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.dto.online_data.DeviceData;
import com.gallero.xlabel.dto.online_data.DeviceResult;
import com.gallero.xlabel.event.GetDeviceHelpEvent;
import com.gallero.xlabel.widget.CustomPopWindow;
import com.gallero.xlabel.worker.online_data.GetDeviceListV2P;
import com.gallero.xlabel.worker.online_data.GetDeviceListWorker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 帮助中心页面
 */

public class HelpCenterActivity extends XlabelActivity implements GetDeviceListV2P.IView {
    /**
     * Kind codes handed to DeviceHelpFragment.newInstance, one per tab: 1 for the software page, 2
     * for the hardware page.
     */
    public static final int HELP_KIND_SOFTWARE = 1; //软件使用教程
    public static final int HELP_KIND_HARDWARE = 2; //硬件使用教程
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout llChooseDevice;
    TextView    tvCurrentDevice;

    private CustomPopWindow chooseDevicePopWindow; //选择打印机popWindow

    private GetDeviceListWorker getDeviceListWorker;

    /**
     * Null until the first device is chosen, and while it is null the dropdown removes nothing
     * from its list.
     */
    private DeviceData selectedDevice = null;
    private List<DeviceData> deviceDataList = new ArrayList<>();

    private QuickAdapter<DeviceData> deviceAdapter = new QuickAdapter<DeviceData>(this, R.layout.item_device_list) {
        @Override
        protected void convert(BaseAdapterHelper helper, DeviceData item) {
            if (!TextUtils.isEmpty(item.getMachineName())) {
                helper.setText(R.id.tv_device_type, item.getMachineName());
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initData() {
        super.initData();

        // Titles are matched to pages by index, so their order must follow initFragments: index 0
        // is software and index 1 is hardware.
        String[] tabTitles = new String[]{getString(R.string.text_software_use_direction),
                getString(R.string.text_hardware_use_direction)};
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), initFragments());
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 with two pages keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        // The tabs are built from the adapter first and relabeled below; getTabAt(i) returns null
        // if the adapter has fewer pages than there are titles.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
        }
    }

    private List<Fragment> initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        DeviceHelpFragment softwareUseDirectionFragment = DeviceHelpFragment.newInstance(HELP_KIND_SOFTWARE);
        fragments.add(softwareUseDirectionFragment);
        DeviceHelpFragment hardwareUseDirectionFragment = DeviceHelpFragment.newInstance(HELP_KIND_HARDWARE);
        fragments.add(hardwareUseDirectionFragment);
        return fragments;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_device:
                showChooseDevicePopView(deviceDataList, selectedDevice);
                break;
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        getDeviceListWorker = new GetDeviceListWorker();
        addPresenter(getDeviceListWorker);

        // The answer comes back through getDeviceListSuccess or getDeviceListFailed.
        getDeviceListWorker.getDeviceList("");
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 显示选择设备PopView
     *
     * @param deviceDataList   设备列表
     * @param currentDeviceData 当前选中设备
     */
    private void showChooseDevicePopView(List<DeviceData> deviceDataList, DeviceData currentDeviceData) {
        // With no devices fetched yet, or after an empty answer, tapping the chooser does nothing.
        if (deviceDataList != null && deviceDataList.size() > 0) {
            // A new view and window are built on each call, and chooseDevicePopWindow is repointed
            // to the latest one so that item taps close it.
            View popView = LayoutInflater.from(this).inflate(R.layout.popup_choose_device, null);
            RecyclerView rvDevices = (RecyclerView) popView.findViewById(R.id.rv_devices);
            rvDevices.setLayoutManager(new LinearLayoutManager(this));
            rvDevices.addItemDecoration(new LinearItemDecoration(getResources().getColor(R.color.bg_split_line_color),
                    3));
            rvDevices.setAdapter(deviceAdapter);
            deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    setSelectedDevice(deviceAdapter.getItem(position));
                    if (chooseDevicePopWindow != null) {
                        chooseDevicePopWindow.dissmiss();
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            // The adapter is refilled from the full list, then the current device is dropped by
            // machine id. For devices with ids 5, 7 and 9 and a current id of 7, position 1 is
            // removed and the dropdown shows 5 and 9.
            deviceAdapter.replaceAll(deviceDataList);
            if (currentDeviceData !=null) {//去除选中设备
               int pos = getPosByMachineId(currentDeviceData.getMachineId());
               if (pos >=0) {
                   deviceAdapter.remove(pos);
               }
            }
            chooseDevicePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(popView)
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create()
                    .showAsDropDown(llChooseDevice);
        }
    }

    /**
     * Scans the adapter's items in order and returns the index of the first one whose machine id
     * matches, or -1 when none matches or the adapter is empty.
     */
    private int getPosByMachineId(int machineId) {

        if (deviceAdapter.getData() !=null && deviceAdapter.getData().size()>0) {

            for (int i = 0; i < deviceAdapter.getData().size(); i++) {
                if (machineId == deviceAdapter.getData().get(i).getMachineId()) {
                  return i;
                }
            }
        }

        return -1;
    }

    @Override
    public void getDeviceListSuccess(DeviceResult result) {
        // A null or empty list leaves the selection and the label unchanged.
        if (result.getList() != null && result.getList().size()>0) {
            deviceDataList.addAll(result.getList());

            // Index 0 of the stored list becomes the selection, which also labels the row and
            // notifies the help pages.
            setSelectedDevice(deviceDataList.get(0)); //默认选择第一台设备
        }

    }

    /**
     * 设置选中设备
     *
     * @param selectedDevice 选中设备
     */
    private void setSelectedDevice(DeviceData selectedDevice) {
        // Expects a non-null device, since its name is read next. The device is stored even when
        // its name is empty, but then the label update and the event are skipped.
        this.selectedDevice = selectedDevice;
        if (!TextUtils.isEmpty(this.selectedDevice.getMachineName())) {
            tvCurrentDevice.setText(this.selectedDevice.getMachineName());
            // Help fragments listen for this event to load content for the chosen device; it is
            // sticky, so a page created after the answer still gets it.
            EventBus.getDefault().postSticky(new GetDeviceHelpEvent(this.selectedDevice));
        }
    }

    @Override
    public void beginLoading() {

    }

    @Override
    public void finishLoading() {
    }

    /**
     * Failures are ignored: the list stays empty and the chooser row does nothing.
     */
    @Override
    public void getDeviceListFailed(String code, String msg) {
    }

    @Override
    public void tokenExpire() {

    }

}
