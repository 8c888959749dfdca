/*
 * Finds network printers and connects to one through WifiConnectWorker. UdpSearchWorker reports
 * each printer through onDeviceFound, which adds it to the list unless an equal one is already
 * there. Tapping a row connects by its IP address, and the row's edit button opens
 * NetworkSettingActivity for that printer. The list is cleared and the search restarted on setup,
 * on the search button, on resume, after a failed connect and after either disconnect result. The
 * search stops in onStop, and a successful connect closes the screen.
 */
package com.gallero.xlabel.page.setting;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.base.util.LoadingUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.OnItemClickListener;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.NetworkPrinter;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.connectDevice.ConnectDeviceV2P;
import com.gallero.xlabel.worker.connectDevice.WifiConnectWorker;
import com.gallero.xlabel.worker.networkSearch.NetworkSearchV2P;
import com.gallero.xlabel.worker.networkSearch.UdpSearchWorker;

public class NetworkSearchActivity extends XlabelActivity implements ConnectDeviceV2P.XView, NetworkSearchV2P.XView {

    RecyclerView mPrinterList;

    private QuickAdapter<NetworkPrinter> mAdapter;
    private WifiConnectWorker wifiConnectWorker;
    private UdpSearchWorker searchWorker;

    @Override
    protected void initData() {
        super.initData();

        // Both workers are registered as presenters and the adapter is built here; initComponent
        // uses the adapter and both workers, so it must run after this method.
        addPresenter(wifiConnectWorker = new WifiConnectWorker());
        addPresenter(searchWorker = new UdpSearchWorker());
        mAdapter = new QuickAdapter<NetworkPrinter>(this, R.layout.item_network_device) {
            @Override
            protected void convert(BaseAdapterHelper holder, final NetworkPrinter networkPrinter) {
                // The edit button passes the printer as a Serializable under the key "printer" and
                // keeps this screen open underneath.
                holder.setText(R.id.ip_address, networkPrinter.getIPAddress())
                        .setText(R.id.mac_address, networkPrinter.getMACAddress())
                        .setOnClickListener(R.id.edit, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("printer", networkPrinter);
                                gotoActivityNotClose(NetworkSettingActivity.class, bundle);
                            }
                        });
            }
        };
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips a position with no item instead of reading its address.
                if (mAdapter.getItem(position) == null) return;
                // Connection results arrive in connectSuccess or connectFailure.
                wifiConnectWorker.connect(NetworkSearchActivity.this, mAdapter.getItem(position).getIPAddress());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mPrinterList.setLayoutManager(new LinearLayoutManager(this));
        mPrinterList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mPrinterList.setAdapter(mAdapter);

        refresh();
    }

    /**
     * Clearing before each search makes the list show only printers reported since the latest
     * start.
     */
    private void refresh() {
        mAdapter.clear();
        searchWorker.startSearch();
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                refresh();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The search is stopped here and restarted by onResume, so no search runs while the screen
        // is hidden.
        searchWorker.stop();
    }

    @Override
    protected void onDestroy() {
        wifiConnectWorker.detachView();

        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_networksearch;
    }

    @Override
    public void onConfigResult(boolean result) {

    }

    @Override
    public void onDeviceInform1(String ip, String mask, String gateway) {

    }

    @Override
    public void onDeviceInform2(boolean connected) {

    }

    @Override
    public void onDeviceFound(NetworkPrinter printer) {
        // Duplicates are judged by NetworkPrinter's equals, so a printer that answers several
        // times is listed once only if equals treats those answers as equal.
        if (!mAdapter.getData().contains(printer)) {
            mAdapter.add(printer);
        }
    }

    @Override
    public void connectSuccess() {
        LoadingUtil.hidden();
        XlabelToastUtil.show(R.string.be_connected_successfully);
        // On success the screen closes and returns to whichever screen opened it.
        finish();
    }

    @Override
    public void connectFailure(String msg) {
        LoadingUtil.hidden();
        // A failed connect starts a new search so the list reflects the printers still answering.
        refresh();
        XlabelToastUtil.show(msg);
    }

    @Override
    public void disconnectSuccess() {
        LoadingUtil.hidden();
        refresh();
    }

    @Override
    public void disconnectFailure(String msg) {
        LoadingUtil.hidden();
        refresh();
        XlabelToastUtil.show(msg);
    }
}
