/*
 * Keys under which values are stored in Hawk: language, device DPI and print mode, printer IP
 * list, user info, access token and privacy-tip state; XlabelFragment.isLogin reads
 * USER_ACCESS_TOKEN.
 */
package com.gallero.xlabel.config;

public class XlabelHawkKey {

    public static final String LANGUAGE_TYPE = "language_type";  //语言类型
    public static final String DEVICE_DPI = "device_dpi";  //设备DPI
    public static final String WIFI_IP_LIST = "wifi_ip_list";  //打印机ip地址
    public static final String USER_INFO = "user_info";  //用户个人信息
    public static final String USER_ACCESS_TOKEN = "access_token"; //用户登录令牌
    public static final String DEVICE_PRINT_MODE = "device_print_mode"; //设备打印模式
    public static final String PRIVACY_TIPS = "privacy_tips";  //隐私协议提示

}
