/*
 * Connects the printer link to an IP address, either typed into mIpAddress or picked from a
 * swipeable list of saved addresses, and shows the address currently connected. A
 * WifiConnectWorker does the connecting and holds the saved list, and reports through
 * connectSuccess, connectFailure, disconnectSuccess and disconnectFailure. A connect while a link
 * is already up is done in two steps: toConnectAddress is recorded, the current link is dropped,
 * and disconnectSuccess then starts the connect. A loading indicator is shown before each worker
 * call and hidden in every callback.
 */
package com.gallero.xlabel.page.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.util.LoadingUtil;
import com.library.base.util.StringUtil;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.library.base.widget.SwipeLayout;
import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.util.XlabelPrintUtil;
import com.gallero.xlabel.util.XlabelToastUtil;
import com.gallero.xlabel.worker.connectDevice.ConnectDeviceV2P;
import com.gallero.xlabel.worker.connectDevice.WifiConnectWorker;

public class WifiConnectionActivity extends XlabelActivity implements ConnectDeviceV2P.XView {

    EditText mIpAddress;
    RecyclerView mIpList;
    TextView mTvCurrentIpAddress;
    LinearLayout mLayoutConnected;
    LinearLayout mLayoutConnect;
    ImageButton mSearch;

    private WifiConnectWorker wifiConnectWorker;
    /**
     * Target of a pending connect; disconnectSuccess connects to it when it is non-empty instead
     * of showing the plain disconnected message.
     */
    private String toConnectAddress = null;

    private QuickAdapter<String> adapter;

    /**
     * Row tap: the row's SwipeLayout carries its IP string as its tag (set in convert), and the
     * same disconnect-first rule as btn_connect applies.
     */
    private View.OnClickListener addressClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                LoadingUtil.show();
                toConnectAddress = (String) tag;
                if (XlabelPrintUtil.getInstance().isIpAddressConnected()) {
                    wifiConnectWorker.disconnect(WifiConnectionActivity.this);
                } else {
                    wifiConnectWorker.connect(WifiConnectionActivity.this, toConnectAddress);
                }

            }

        }
    };

    /**
     * The delete button's tag is the adapter position captured when the row was bound; the worker
     * removes by that index and the whole list is reloaded from the worker.
     */
    private View.OnClickListener deleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                wifiConnectWorker.removeIp((Integer) tag);
                adapter.replaceAll(wifiConnectWorker.getIps());
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_wificonnection;
    }

    /**
     * refresh and the row listeners use both the worker and the adapter, so both must exist before
     * initComponent runs.
     */
    @Override protected void initData() {
        super.initData();

        wifiConnectWorker = new WifiConnectWorker();
        addPresenter(wifiConnectWorker);

        adapter = new QuickAdapter<String>(this, R.layout.item_wifi_device) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item) {
                SwipeLayout swipeLayout = helper.getView(R.id.swipe_layout);
                // Each row binds its address text, a delete button tagged with its position, and a
                // tap target tagged with the address string.
                helper.setText(R.id.ip_address, item)
                        .setTag(R.id.delete, helper.getAdapterPosition())
                        .setOnClickListener(R.id.delete, deleteClick);
                //点击事件
                swipeLayout.setOnClickListener(addressClick);
                swipeLayout.setTag(item);
            }
        };
    }

    @Override protected void initComponent() {
        super.initComponent();

        mIpList.setLayoutManager(new LinearLayoutManager(this));
        mIpList.setAdapter(adapter);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        gotoActivity(NetworkSearchActivity.class, null);
            }
        });

        refresh();

    }

    /**
     * Rebuilds the list from the worker's stored IPs and shows the connected panel only while an
     * IP link is up; the address text is set only in that case.
     */
    private void refresh() {
        adapter.replaceAll(wifiConnectWorker.getIps());

        boolean ipAddressConnected = XlabelPrintUtil.getInstance().isIpAddressConnected();
        mLayoutConnected.setVisibility(ipAddressConnected ? View.VISIBLE : View.GONE);
        if (ipAddressConnected) {
            mTvCurrentIpAddress.setText(XlabelPrintUtil.getInstance().getConnectedIpAddress());
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void onDestroy() {
        wifiConnectWorker.detachView();
        super.onDestroy();
    }

    /**
     * On success the screen closes, so no refresh is needed here.
     */
    @Override
    public void connectSuccess() {
        LoadingUtil.hidden();
        XlabelToastUtil.show(R.string.be_connected_successfully);
        finish();
    }

    @Override
    public void connectFailure(String errorMsg) {
        LoadingUtil.hidden();
        refresh();
        XlabelToastUtil.show(errorMsg);
    }

    @Override
    public void disconnectSuccess() {
        LoadingUtil.hidden();
        refresh();
        if (StringUtil.isEmpty(toConnectAddress)) {
            XlabelToastUtil.show(R.string.DisconnectedSuccessfully);
        } else {
            wifiConnectWorker.connect(this, toConnectAddress);
        }
    }

    @Override
    public void disconnectFailure(String errorMsg) {
        LoadingUtil.hidden();
        refresh();
        XlabelToastUtil.show(errorMsg);
    }

    /**
     * Called by the view injector for btn_connect and btn_disconnect.
     */
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_connect:
                LoadingUtil.show();
                // The typed text is passed unchecked; if it is empty while a link is up,
                // disconnectSuccess sees an empty toConnectAddress and only shows the disconnected
                // message.
                toConnectAddress = mIpAddress.getText().toString();
                if (XlabelPrintUtil.getInstance().isIpAddressConnected()) {
                    wifiConnectWorker.disconnect(this);
                } else {
                    wifiConnectWorker.connect(this, toConnectAddress);
                }
                break;
            case R.id.btn_disconnect:
                // A plain disconnect; its result comes back through disconnectSuccess or
                // disconnectFailure.
                LoadingUtil.show();
                wifiConnectWorker.disconnect(this);
                break;
        }
    }

}
