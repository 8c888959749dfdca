/*
 * String keys used when passing template content, info and details, font type, voice recognition
 * and scan results, element type, logo address and template settings, kept in one place so writer
 * and reader agree on spelling.
 */
package com.gallero.xlabel.config;

public class XlabelDataKey {
    public static final String DATA_TEMPLATE_CONTENT = "data_template_content"; //模板内容
    public static final String DATA_TEMPLATE_INFO = "info"; //模板基本数据
    public static final String DATA_TEMPLATE_DETAILS = "details"; //模板元素
    public static final String DATA_FONT_TYPE = "data_font_type"; //字体类型
    public static final String DATA_VOICE_REC_RESULT = "voice_rec_result"; //语音识别
    public static final String DATA_SCAN_CODE_RESULT = "scan_code_result"; //二维码扫描
    public static final String DATA_ELEMENT_TYPE = "elementType"; //获取元素类型
    public static final String DATA_LOGO_ADDRESS = "data_logo_address"; //logo地址
    public static final String DATA_TEMPLATE_CONFIG = "data_template_config"; //模板设置
}
