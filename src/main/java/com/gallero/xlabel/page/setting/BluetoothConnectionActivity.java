/*
 * Lists nearby and paired Bluetooth devices and lets the user connect the printer to one of them.
 * refreshDevice clears the list and makes sure Bluetooth is on and coarse location is granted. It
 * then adds bonded devices at once and starts discovery, whose ACTION_FOUND broadcasts add
 * unbonded devices later. Tapping a row connects through BluetoothConnectWorker. If a device is
 * already connected, the row position is parked in toConnectNo and the current link is
 * disconnected first; disconnectSuccess then connects the parked device. The worker reports
 * through the XView callbacks, which hide the loading dialog and close the screen on success.
 */
package com.gallero.xlabel.page.setting;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.annotate.RequestPermissionFail;
import com.library.base.annotate.RequestPermissionSuccess;
import com.library.base.util.LoadingUtil;
import com.library.base.util.LogUtil;
import com.library.base.util.StringUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.connectDevice.BluetoothConnectWorker;
import com.gallero.xlabel.worker.connectDevice.ConnectDeviceV2P;

import java.util.List;
import java.util.Set;

public class BluetoothConnectionActivity extends XlabelActivity implements ConnectDeviceV2P.XView{

    private static final int REQUEST_LOCATION_PERMISSION = 60002;
    private static final int REQUEST_ENABLE_BT = 5;

    RecyclerView mDeviceList;
    TextView mTvCurrentBleName;
    LinearLayout mLayoutConnected;
    LinearLayout mLayoutDisconnected;


    private QuickAdapter<BluetoothDevice> adapter;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set after the user refuses location permission or refuses to turn Bluetooth on, so onResume
     * stops rescanning automatically. Nothing here resets it, so after that only the refresh
     * button starts a scan.
     */
    private boolean getPermissionReject = false;

    private BroadcastReceiver broadcastReceiver;
    private BluetoothConnectWorker bluetoothConnectWorker;

    /**
     * -1 means no pending connection. Example: tapping row 2 while connected sets it to 2 and
     * disconnects, and disconnectSuccess then connects adapter item 2. Each connect result and
     * each disconnect failure puts it back to -1.
     */
    private int toConnectNo = -1;//要连接，但是还需要断开当前连接的内容

    @Override
    protected int layoutId() {
        return R.layout.activity_bluetooth_connection;
    }

    @Override
    protected void initData() {
        super.initData();
        bluetoothConnectWorker = new BluetoothConnectWorker();
        addPresenter(bluetoothConnectWorker);

        adapter = new QuickAdapter<BluetoothDevice>(this, R.layout.item_bluetooth_device) {
            @Override
            protected void convert(BaseAdapterHelper helper, BluetoothDevice item) {
                // Devices without a name show as "none"; the bonded marker is visible only for
                // paired devices.
                helper.setText(R.id.device_name,StringUtil.isEmpty(item.getName())?"none":item.getName())
                        .setText(R.id.device_address,item.getAddress())
                        .setVisible(R.id.bonded, item.getBondState() == BluetoothDevice.BOND_BONDED);
            }
        };

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    //发现设备
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Paired devices are skipped here because refreshDevice already adds them from
                    // getBondedDevices.
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) {

                    } else {
                        addBluetoothDevice(device);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    //扫描完毕
                }
            }
        };
        IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        IntentFilter filter2 = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // The same receiver handles both actions and is unregistered in onDestroy.
        registerReceiver(broadcastReceiver, filter1);
        registerReceiver(broadcastReceiver, filter2);
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        //初始化已连接的蓝牙地址
        boolean isConnected = XlabelPrintUtil.getInstance().isBleDeviceConnected();
        // Only the connected panel is toggled here; the disconnected panel keeps its layout
        // visibility.
        mLayoutConnected.setVisibility(isConnected? View.VISIBLE:View.GONE);
        if(isConnected){
            mTvCurrentBleName.setText(XlabelPrintUtil.getInstance().getConnectedBleName());
        }

        mDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mDeviceList.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after the Bluetooth-enable dialog returns, so a refresh can follow
        // the one made in onActivityResult.
        if (!getPermissionReject){
            refreshDevice();
        }
    }

    @RequestPermissionSuccess(requestCode =REQUEST_LOCATION_PERMISSION)
    public void doPermissionS(){
        refreshDevice();
    }

    @RequestPermissionFail(requestCode = REQUEST_LOCATION_PERMISSION)
    public void doPermissionF(){
        XlabelToastUtil.show(R.string.please_enable_bluetooth_location_permissions);
        getPermissionReject = true;
    }

    public void refreshDevice() {
        // Clearing first makes a refresh replace the list; a discovery already running keeps
        // adding devices through the receiver.
        adapter.clear();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Checks run in order: Bluetooth must be enabled, then coarse location, which discovery
        // results need, must be granted. Each missing step asks the user and returns, and a
        // positive answer calls refreshDevice again.
        if (!bluetoothAdapter.isEnabled()) {//先确定手机支持蓝牙并打开蓝牙
            Intent bleOpenIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bleOpenIntent, REQUEST_ENABLE_BT);
        } else if (!hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            requestPermission(REQUEST_LOCATION_PERMISSION,Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            // Starting discovery only when idle avoids restarting a scan that is in progress.
            if (!bluetoothAdapter.isDiscovering()) {//开始蓝牙扫描
               bluetoothAdapter.startDiscovery();
            }
            //列出已配对的设备，蓝牙设备扫描通过广播延迟接收
            Set<BluetoothDevice> set = bluetoothAdapter.getBondedDevices();
            if (set.size() > 0) {
                for (BluetoothDevice device : set) {
                    adapter.add(device);
                }
            }else {
                LogUtil.e(TAG,getString(R.string.no_matching_bluetooth_device));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode,resultCode,intent);
        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                //手机蓝牙开启输入
                if(resultCode == Activity.RESULT_OK){
                    refreshDevice();
                }else {
                    // Refusing to enable Bluetooth also stops the automatic refresh in onResume.
                    getPermissionReject = true;
                    XlabelToastUtil.show(R.string.PleaseOpenBLEToast);
                }
                break;
        }
    }

    /**
     * 向列表添加蓝牙设备
     */
    private void addBluetoothDevice(BluetoothDevice bluetoothDevice) {
        boolean deviceFound = false;
        // Deduplicates by MAC address, since discovery can report the same device more than once;
        // the search is linear over the current list.
        List<BluetoothDevice> lstDevices = adapter.getData();
        for (BluetoothDevice device : lstDevices) {
            if (device.getAddress().equals(bluetoothDevice.getAddress())) {
                deviceFound = true;
                break;
            }
        }
        if (!deviceFound) {
            adapter.add(bluetoothDevice);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //蓝牙设备点击连接
                LoadingUtil.show();

                // Cleared first so a position from an earlier attempt cannot be reused.
                toConnectNo = -1;
                // The loading dialog shown above stays up across the disconnect and reconnect, and
                // whichever result callback ends the chain hides it.
                if(XlabelPrintUtil.getInstance().isBleDeviceConnected()){//当前有连接的蓝牙连接，先断开
                    toConnectNo = position;
                    bluetoothConnectWorker.disconnect(BluetoothConnectionActivity.this);
                }else{
                    bluetoothConnectWorker.connect(BluetoothConnectionActivity.this,adapter.getItem(position).getAddress(),adapter.getItem(position).getName());
                }

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * Bound to btn_disconnect and btn_refresh by the view injector. A manual disconnect normally
     * leaves toConnectNo at -1, so disconnectSuccess closes the screen instead of connecting.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_disconnect:
                bluetoothConnectWorker.disconnect(this);
                break;
            case R.id.btn_refresh:
                refreshDevice();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy balances the registerReceiver calls made in
        // initData.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }



    @Override
    public void connectSuccess() {//蓝牙已经连接上
        LoadingUtil.hidden();
        toConnectNo = -1;

        XlabelToastUtil.show(R.string.be_connected_successfully);
        // Success ends the flow by leaving the screen; failures keep it open so another device can
        // be chosen.
        finish();
    }

    @Override
    public void connectFailure(String failureInfo) {
        LoadingUtil.hidden();
        toConnectNo = -1;
        XlabelToastUtil.show(failureInfo);
    }

    @Override
    public void disconnectSuccess() {

        if(toConnectNo != -1){//已断开原连接，连接待连接的设备
            // Uses the position saved at click time, so the list must not have been refreshed in
            // between, or the index may point at another device.
            bluetoothConnectWorker.connect(this,adapter.getItem(toConnectNo).getAddress(),adapter.getItem(toConnectNo).getName());
        }else{
            LoadingUtil.hidden();
            XlabelToastUtil.show(R.string.DisconnectedSuccessfully);
            finish();
        }

    }

    @Override
    public void disconnectFailure(String failureInfo) {
        LoadingUtil.hidden();
        toConnectNo = -1;
        XlabelToastUtil.show(failureInfo);
    }
}
