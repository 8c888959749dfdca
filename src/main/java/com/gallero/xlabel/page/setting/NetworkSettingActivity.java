/*
 * Lets the user read and change a network printer's IP address, subnet mask, gateway and DHCP
 * setting through a UDP search worker. The printer arrives in the launch bundle, and its MAC bytes
 * are sent as an info request when the screen is built. The worker answers through onDeviceInform1
 * and onDeviceInform2, which fill the fields. Save sends the field values with the MAC, and
 * onConfigResult reports the outcome, hides the loading tip and asks for the info again. One text
 * watcher keeps all three address fields to partial IPv4 text.
 */
package com.gallero.xlabel.page.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.library.base.util.LoadingUtil;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.NetworkPrinter;
import com.gallero.xlabel.config.XlabelActivity;
import com.gallero.xlabel.worker.networkSearch.NetworkSearchV2P;
import com.gallero.xlabel.worker.networkSearch.UdpSearchWorker;

import java.util.regex.Pattern;

public class NetworkSettingActivity extends XlabelActivity implements NetworkSearchV2P.XView {
    private UdpSearchWorker searchWorker;

    private NetworkPrinter mPrinter;

    EditText mIpEdittext;
    EditText mMaskEdittext;
    EditText mGWEdittext;
    SwitchCompat mDhcp;

    /**
     * Accepts any prefix of a dotted IPv4 address: up to three octets each followed by a dot, then
     * an optional last octet, each octet 0 to 255. "192.168.1." and the empty string match, while
     * "256", "1..2" and "1.2.3.4." fail.
     */
    private static final Pattern PARTIAl_IP_ADDRESS =
            Pattern.compile("^((25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[1-9][0-9]|[0-9])\\.){0,3}" +
                    "((25[0-5]|2[0-4][0-9]|[0-1][0-9]{2}|[1-9][0-9]|[0-9]))?$");

    /**
     * One watcher instance is shared by the IP, mask and gateway fields, so previousText is taken
     * from the field being edited just before each change.
     */
    private TextWatcher mIpWatch = new TextWatcher() {
        private String previousText = "";
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            if (PARTIAl_IP_ADDRESS.matcher(text).matches()) {
                previousText = text.toString();
            } else {
                text.replace(0, text.length(), previousText);
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_networksetting;
    }

    @Override
    protected void receiveDataFromPreActivity(Bundle bundle) {
        // Without a "printer" entry mPrinter keeps its current value; initComponent,
        // onConfigResult and onClick all read it.
        NetworkPrinter printer = (NetworkPrinter)bundle.getSerializable("printer");
        if (printer != null) {
            mPrinter = printer;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        addPresenter(searchWorker = new UdpSearchWorker());

        mIpEdittext.addTextChangedListener(mIpWatch);
        mGWEdittext.addTextChangedListener(mIpWatch);
        mMaskEdittext.addTextChangedListener(mIpWatch);
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        mIpEdittext.setText(mPrinter.getIPAddress());

        byte[] MACAddress = mPrinter.getMACAddressByteArray();
        getDeviceInfo(MACAddress);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDeviceFound(NetworkPrinter printer) {

    }

    private void getDeviceInfo(byte[] address) {
        searchWorker.sendInform(address);
    }

    @Override
    public void onConfigResult(boolean success) {
        if (success) {
            Toast.makeText(this, R.string.successfully_set, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.setup_failed, Toast.LENGTH_LONG).show();
        }
        LoadingUtil.hidden();

        // Re-reads the device after every attempt, successful or not, so the fields reflect the
        // settings the printer now holds.
        getDeviceInfo(mPrinter.getMACAddressByteArray());
    }

    @Override
    public void onDeviceInform1(String ip, String mask, String gateway) {
        // A null value leaves its field as it was, so a partial reply only updates what it
        // carries.
        if (ip != null) {
            mIpEdittext.setText(ip);
        }
        if (mask != null) {
            mMaskEdittext.setText(mask);
        }
        if (gateway != null) {
            mGWEdittext.setText(gateway);
        }
    }

    @Override
    public void onDeviceInform2(boolean dhcp) {
        mDhcp.setChecked(dhcp);
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            if (mPrinter != null) {
                // Sends the DHCP switch and the three field texts as typed, and shows a loading
                // tip that onConfigResult hides; with no printer nothing is sent.
                searchWorker.sendConfig(
                        mPrinter.getMACAddressByteArray(),
                        mDhcp.isChecked(),
                        mIpEdittext.getText().toString(),
                        mMaskEdittext.getText().toString(),
                        mGWEdittext.getText().toString());
                LoadingUtil.showTipText("");
            }
        }
    }

}
