/*
 * Connects to a network printer by IP and keeps a list of used IPs under the Hawk key
 * wifi_ip_list. The ips field caches that list. getIps reloads it, while removeIp and connect
 * change it and write it back.
 */
package com.gallero.xlabel.worker.connectDevice;

import android.content.Context;

import com.library.base.util.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.gallero.xlabel.util.XlabelPrintUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiConnectWorker extends ConnectDeviceV2P.Presenter {
    private List<String> ips = Hawk.get("wifi_ip_list", new ArrayList<String>());

    /**
     * @功能描述 获取存储到本地的ip地址
     */
    public List<String> getIps() {
        ips = Hawk.get("wifi_ip_list", new ArrayList<String>());
        return ips;
    }

    /**
     * @功能描述 删除某个ip
     */
    public void removeIp(int position) {
        // position indexes the cached list, as last returned by getIps.
        ips.remove(position);
        Hawk.put("wifi_ip_list", ips);
    }

    @Override
    public void connect(Context context, String... strings) {
        if (StringUtil.isEmpty(strings[0])) {
            v.connectFailure("设备的IP地址不能为空");
            return;
        }
        /*本地是否存储过该地址*/
        boolean isStored = false;
        // The loop does not stop at a match and only sets the flag, so connecting again to a
        // stored IP leaves the list unchanged.
        for (String ip : ips) {
            if (ip.equals(strings[0])) {
                isStored = true;
            }
        }
        /*存储该ip地址*/
        if (!isStored) {
            ips.add(strings[0]);
            Hawk.put("wifi_ip_list", ips);
        }

        /*去连接*/
        XlabelPrintUtil.getInstance()
                .connectByNet(strings[0], connectListener);
    }
}
