/*
 * Hosts three template lists (history, local and cloud) behind a tab bar and swaps the matching
 * child fragment into one container each time a tab is selected. It also shows whether the printer
 * is connected. initData creates the child fragments, registers for EventBus and registers a
 * Bluetooth state receiver; the children must exist before initComponent shows the history list.
 * The status icon is refreshed in refreshUI and on every DeviceConnectChangeEvent, and tapping it
 * opens the connection screen for the current port type.
 */
package com.gallero.xlabel.page.template;

import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelFragment;
import com.gallero.xlabel.event.DeviceConnectChangeEvent;
import com.gallero.xlabel.page.auth.LoginActivity;
import com.gallero.xlabel.page.setting.BluetoothConnectionActivity;
import com.gallero.xlabel.page.setting.DeviceConnectionActivity;
import com.gallero.xlabel.page.setting.USBConnectionActivity;
import com.gallero.xlabel.page.setting.WifiConnectionActivity;
import com.gallero.xlabel.receiver.BluetoothStateReceiver;
import com.gallero.xlabel.util.XlabelPrintUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemplateFragment extends XlabelFragment {
    private HistoryTemplateFragment historyTemplateFragment = null;// 历史模板
    private LocalTemplateFragment localTemplateFragment = null;// 本地模板
    private CloudTemplateFragment cloudTemplateFragment = null;// 云端模板
    private BluetoothStateReceiver bluetoothStateReceiver = null;

    /**
     * This field and the two views below are filled in by the generated injector, not by this
     * class.
     */
    TabLayout mTabTemplateLayout;

    ImageView mDeviceConnectStatus;
   
    ImageView mIvBanner;

    @Override
    protected void initData() {
        super.initData();
        registerEventBus();
        historyTemplateFragment = new HistoryTemplateFragment();
        localTemplateFragment = new LocalTemplateFragment();
        cloudTemplateFragment = new CloudTemplateFragment();

        historyTemplateFragment.setAttribute(false);
        localTemplateFragment.setAttribute(false);
        cloudTemplateFragment.setAttribute(false);

        // 监听蓝牙
        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The action string is the platform's Bluetooth adapter state-change broadcast, so the
        // receiver hears the adapter being switched on or off.
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        getActivity().registerReceiver(bluetoothStateReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same activity the receiver was registered on in initData.
        getActivity().unregisterReceiver(bluetoothStateReceiver);
    }

    @Override
    protected void initComponent() {
        // Posting waits until the view has been laid out, so getWidth returns the measured width
        // instead of 0.
        mIvBanner.post(new Runnable() {
            @Override
            public void run() {
                // Keeps a fixed aspect ratio; for example, a width of 1080 gives 395.49, which the
                // cast truncates to 395.
                int height = (int) (mIvBanner.getWidth() * 0.36619717f);
                ViewGroup.LayoutParams layoutParams = mIvBanner.getLayoutParams();
                layoutParams.height = height;
                mIvBanner.setLayoutParams(layoutParams);
            }
        });
        
        mTabTemplateLayout.addTab(mTabTemplateLayout.newTab().setText(R.string.history_template));
        mTabTemplateLayout.addTab(mTabTemplateLayout.newTab().setText(R.string.local_template));
        mTabTemplateLayout.addTab(mTabTemplateLayout.newTab().setText(R.string.cloud_template));
        // Shows the history list at start so the container matches the first tab, which the bar
        // selects by default.
        replaceFragment(R.id.fl_fragment_template, historyTemplateFragment, "historyTemplateFragment");

        mTabTemplateLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override // 当Tab被选择的时候回调
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        replaceFragment(R.id.fl_fragment_template, historyTemplateFragment, "historyTemplateFragment");
                        break;
                    case 1:
                        replaceFragment(R.id.fl_fragment_template, localTemplateFragment, "localTemplateFragment");
                        break;
                    case 2: // 未登录时切回本地模板并提示用户登录
                        if (isLogin()) {
                            replaceFragment(R.id.fl_fragment_template, cloudTemplateFragment, "cloudTemplateFragment");
                        } else {
                            // Moves the highlighted tab back to the local tab so the bar does not
                            // show the cloud tab while logged out.
                            mTabTemplateLayout.getTabAt(1).select();
                            replaceFragment(R.id.fl_fragment_template, localTemplateFragment, "localTemplateFragment");
                            gotoActivityNotClose(LoginActivity.class, null);
                        }
                        break;
                }

            }

            @Override // 当Tab已经不被选择的时候回调
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override // 当Tab被重新选择的时候回调
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void refreshUI() {
        // The handler ignores its event and reads the connection state directly, so null is enough
        // to force a refresh.
        deviceConnectChange(null);
    }

    /**
     * MAIN thread mode makes the icon update run on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceConnectChange(DeviceConnectChangeEvent ev) {
        if (XlabelPrintUtil.getInstance().isConnected()) {
            mDeviceConnectStatus.setImageResource(R.drawable.icon_device_connect);
        } else {
            mDeviceConnectStatus.setImageResource(R.drawable.icon_device_disconnect);
        }
    }

    public void deviceConnectStatusClick(View view) {
        // USB, Ethernet and Bluetooth open their own setup screens; any other port type falls to
        // the general device-connection screen.
        switch(XlabelPrintUtil.getInstance().getPortType()) {
            case USB:  gotoActivityNotClose(USBConnectionActivity.class, null); break;
            case Ethernet:  gotoActivityNotClose(WifiConnectionActivity.class, null);  break;
            case Bluetooth:  gotoActivityNotClose(BluetoothConnectionActivity.class, null); break;
            default: gotoActivityNotClose(DeviceConnectionActivity.class, null); break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_template;
    }

}
