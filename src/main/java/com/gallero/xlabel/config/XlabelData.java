/*
 * Builds the fixed option sets the app offers for printing, text, code, shape and template
 * choices, each as a fresh list created on every call. Most methods pair a string resource,
 * resolved through the given Context in its current language, with an integer code. The barcode
 * list instead pairs codes with literal names, and the template category lists add a data file
 * name. The class holds no state, so callers may change a returned list without affecting later
 * calls. getBarcodeTypeString and isSpecialBarcode read the same integer codes that
 * getBarcodeTypes assigns, so the three must change together.
 */
package com.gallero.xlabel.config;

import android.content.Context;

import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.BarcodeTypeBean;
import com.gallero.xlabel.bean.LabelClassifyBean;
import com.gallero.xlabel.widget.SelectorBtn;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类存放App数据，包括：打印纸类型，条码类型、标签分类等
 */
public class XlabelData {

    /**
     * 打印面板 打印方向
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getPrintDirection(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // The code is the angle in degrees, not a list position, so the second entry carries 90
        // rather than 1.
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_0), 0));
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_90), 90));
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_180), 180));
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_270), 270));
        return list;
    }

    /**
     * 打印面板 纸张类型
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getPaperType(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Paper type codes start at 1, so a code of 0 matches no entry here.
        list.add(new SelectorBtn.Bean(context.getString(R.string.title_paper_type_1), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.title_paper_type_2), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.title_paper_type_3), 3));
        return list;
    }

    /**
     * 获取输入类型
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getInputDataType(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Codes 1 to 3 identify the data source; getInputPictureDataType reuses 1 and 3 for the
        // same two choices.
        list.add(new SelectorBtn.Bean(context.getString(R.string.manual_input), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.gradient_data), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.excel_data), 3));
        return list;
    }

    /**
     * 图形菜单 输入类型
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getInputPictureDataType(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Code 2 is left out rather than renumbered, so the spreadsheet entry keeps code 3 here as
        // in getInputDataType, and a stored value reads the same in both lists.
        list.add(new SelectorBtn.Bean(context.getString(R.string.manual_input), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.excel_data), 3));
        return list;
    }

    /**
     * 获取旋转角度
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getRotationAngle(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Same entries and codes as getPrintDirection, but built separately, so editing one method
        // does not change the other.
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_0), 0));
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_90), 90));
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_180), 180));
        list.add(new SelectorBtn.Bean(context.getString(R.string.d_270), 270));
        return list;
    }

    /**
     * 获取文本行间距
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getLineSpace(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Codes are positions from 1 to 5, not the spacing factor: the 1.5 entry carries 3 and the
        // custom entry carries 5.
        list.add(new SelectorBtn.Bean(context.getString(R.string.line_space_1_0), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.line_space_1_2), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.line_space_1_5), 3));
        list.add(new SelectorBtn.Bean(context.getString(R.string.line_space_2_0), 4));
        list.add(new SelectorBtn.Bean(context.getString(R.string.line_space_custom), 5));
        return list;
    }

    /**
     * 获取文本水平对齐方式
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getHAlignments(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Left, center, right and stretch take codes 1 to 4 in that order.
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentLeft), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentCenter), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentRight), 3));
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentStretch), 4));
        return list;
    }

    /**
     * 文本 垂直对齐
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getVAlignments(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Center and stretch keep codes 2 and 4 as in getHAlignments, while 1 and 3 mean top and
        // bottom here instead of left and right.
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentTop), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentCenter), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentBottom), 3));
        list.add(new SelectorBtn.Bean(context.getString(R.string.AlignmentStretch), 4));
        return list;
    }

    /**
     * 获取二维码纠错等级
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getErroCorrectionLevel(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Levels L, M, Q and H take codes 1 to 4 in that order, so a higher code means a higher
        // level.
        list.add(new SelectorBtn.Bean(context.getString(R.string.error_correction_level_l), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.error_correction_level_m), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.error_correction_level_q), 3));
        list.add(new SelectorBtn.Bean(context.getString(R.string.error_correction_level_h), 4));
        return list;
    }

    /**
     * 获取二维码留白
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getWhiteMargin(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Margin codes are 0, 2 and 4, not list positions: the second entry carries 2, so a
        // position must not be used as the code.
        list.add(new SelectorBtn.Bean(context.getString(R.string.white_margin_0), 0));
        list.add(new SelectorBtn.Bean(context.getString(R.string.white_margin_2), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.white_margin_4), 4));
        return list;
    }

    /**
     * 色彩模式
     * @return
     */
    public List<SelectorBtn.Bean> getColorMode(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Codes run 1 to 4 in list order; no entry uses 0.
        list.add(new SelectorBtn.Bean(context.getString(R.string.color_mode_original), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.color_mode_gray256), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.color_mode_black_white), 3));
        list.add(new SelectorBtn.Bean(context.getString(R.string.color_mode_flat), 4));
        return list;
    }

    /**
     * 线段线型设置
     * @return
     */
    public List<SelectorBtn.Bean> getLineType(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Fill is code 1 and stroke is code 2.
        list.add(new SelectorBtn.Bean(context.getString(R.string.line_type_fill), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.line_type_stroke), 2));
        return list;
    }

    /**
     * 形状类型
     * @return
     */
    public List<SelectorBtn.Bean> getShapeType(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Codes run 1 to 4 in the order the shape entries are listed.
        list.add(new SelectorBtn.Bean(context.getString(R.string.shape_type_rectangle), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.shape_type_circular_rectangle), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.shape_type_oval), 3));
        list.add(new SelectorBtn.Bean(context.getString(R.string.shape_type_roundness), 4));
        return list;
    }

    /**
     * 文本显示方式 商品码
     * @return
     */
    public List<SelectorBtn.Bean> getShowTextTypeGoods(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Hidden shares code 1 with getShowTextTypeCommon, while the visible entry takes 4, a code
        // the common list does not use, so no code means two different things across the two
        // lists.
        list.add(new SelectorBtn.Bean(context.getString(R.string.bar_code_show_text_type_gone), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.bar_code_show_text_type_visible), 4));
        return list;
    }

    /**
     * 文本显示方式(常用)
     * @return
     */
    public List<SelectorBtn.Bean> getShowTextTypeCommon(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        list.add(new SelectorBtn.Bean(context.getString(R.string.bar_code_show_text_type_gone), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.bar_code_show_text_type_top), 2));
        list.add(new SelectorBtn.Bean(context.getString(R.string.bar_code_show_text_type_bottom), 3));
        return list;
    }

    /**
     * 获取二维码类型
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getQRCodeType(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // DataMatrix is code 1 and QR Code is code 2.
        list.add(new SelectorBtn.Bean(context.getString(R.string.DataMatrix), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.QRCode), 2));
        return list;
    }

    /**
     * 获取条码类型
     * @param context
     * @return
     */
    public List<BarcodeTypeBean> getBarcodeTypes(Context context) {
        // Names are literal strings, not resources, so they read the same in every language.
        List<BarcodeTypeBean> list = new ArrayList<>();
        list.add(new BarcodeTypeBean(1, "CODE-128"));
        list.add(new BarcodeTypeBean(2, "CODE-39"));
        list.add(new BarcodeTypeBean(3, "CODE-93"));
        list.add(new BarcodeTypeBean(4, "EAN-13"));
        list.add(new BarcodeTypeBean(5, "EAN-8"));
        list.add(new BarcodeTypeBean(6, "ITF-25"));
        list.add(new BarcodeTypeBean(7, "ITF-14"));
        list.add(new BarcodeTypeBean(8, "UPC-A"));
        list.add(new BarcodeTypeBean(9, "UPC-E"));
        list.add(new BarcodeTypeBean(10, "CODABAR"));
        list.add(new BarcodeTypeBean(11, "CHINA-POST"));
        // Code 12 is skipped: the entry after 11 is 13, so looking up 12 finds nothing.
        list.add(new BarcodeTypeBean(13, "INDUSTRIAL-25"));
        return list;
    }

    /**
     * 根据条码类型换取条码类型名称
     * @return
     */
    public String getBarcodeTypeString(Context context, int barcodeType) {
        // Rebuilds the full list on each call and scans it in order, returning the first name
        // whose code matches.
        List<BarcodeTypeBean> list = getBarcodeTypes(context);
        for (BarcodeTypeBean barcodeTypeBean : list) {
            if (barcodeTypeBean.getValue() == barcodeType) {
                return barcodeTypeBean.getName();
            }
        }
        // Reached for any code absent from the list, such as 0 or 12.
        return "";
    }

    /**
     * 判断当前条码是否需要处理
     * @return
     */
    public boolean isSpecialBarcode(int barcodeType) {
        // Codes 5, 4, 8 and 9 are the EAN-8, EAN-13, UPC-A and UPC-E entries of getBarcodeTypes;
        // any other value, including codes not in that list, gives false.
        if (barcodeType == 5 || barcodeType == 4 || barcodeType == 8 || barcodeType == 9) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 模板分类（中文）
     */
    public List<LabelClassifyBean> getLabelClassifys(Context context) {
        List<LabelClassifyBean> list = new ArrayList<>();
        // Ids 1 to 11 and display strings are the same in all three category lists; only the data
        // file name changes between them.
        list.add(new LabelClassifyBean(1, context.getString(R.string.price_label), "PriceLabel.data"));
        list.add(new LabelClassifyBean(2, context.getString(R.string.food_label), "FoodLabel.data"));
        list.add(new LabelClassifyBean(3, context.getString(R.string.china_telecom_label), "ChinaTelecomLabel.data"));
        list.add(new LabelClassifyBean(4, context.getString(R.string.china_unicom_label), "ChinaUnicomLabel.data"));
        list.add(new LabelClassifyBean(5, context.getString(R.string.china_mobile_label), "ChinaMobileLabel.data"));
        list.add(new LabelClassifyBean(6, context.getString(R.string.power_label), "PowerLabel.data"));
        list.add(new LabelClassifyBean(7, context.getString(R.string.clothing_label), "ClothingLabel.data"));
        list.add(new LabelClassifyBean(8, context.getString(R.string.jewelry_label), "JewelryLabel.data"));
        list.add(new LabelClassifyBean(9, context.getString(R.string.common_label), "CommonLabel.data"));
        list.add(new LabelClassifyBean(10, context.getString(R.string.tag_certificate), "TagCertificateLabel.data"));
        list.add(new LabelClassifyBean(11, context.getString(R.string.washing_water), "WashingWaterLabel.data"));
        return list;
    }

    /**
     * 模板分类（英语）
     */
    public List<LabelClassifyBean> getLabelClassifysEng(Context context) {
        List<LabelClassifyBean> list = new ArrayList<>();
        // File names add _e before .data, so PriceLabel.data becomes PriceLabel_e.data; the
        // display text still comes from getString and follows the device language, not this
        // variant.
        list.add(new LabelClassifyBean(1, context.getString(R.string.price_label), "PriceLabel_e.data"));
        list.add(new LabelClassifyBean(2, context.getString(R.string.food_label), "FoodLabel_e.data"));
        list.add(new LabelClassifyBean(3, context.getString(R.string.china_telecom_label), "ChinaTelecomLabel_e.data"));
        list.add(new LabelClassifyBean(4, context.getString(R.string.china_unicom_label), "ChinaUnicomLabel_e.data"));
        list.add(new LabelClassifyBean(5, context.getString(R.string.china_mobile_label), "ChinaMobileLabel_e.data"));
        list.add(new LabelClassifyBean(6, context.getString(R.string.power_label), "PowerLabel_e.data"));
        list.add(new LabelClassifyBean(7, context.getString(R.string.clothing_label), "ClothingLabel_e.data"));
        list.add(new LabelClassifyBean(8, context.getString(R.string.jewelry_label), "JewelryLabel_e.data"));
        list.add(new LabelClassifyBean(9, context.getString(R.string.common_label), "CommonLabel_e.data"));
        list.add(new LabelClassifyBean(10, context.getString(R.string.tag_certificate), "TagCertificateLabel_e.data"));
        list.add(new LabelClassifyBean(11, context.getString(R.string.washing_water), "WashingWaterLabel_e.data"));
        return list;
    }

    /**
     * 模板分类（韩语）
     */
    public List<LabelClassifyBean> getLabelClassifysKorean(Context context) {
        List<LabelClassifyBean> list = new ArrayList<>();
        // Same entries with _k before .data, for example FoodLabel_k.data for id 2.
        list.add(new LabelClassifyBean(1, context.getString(R.string.price_label), "PriceLabel_k.data"));
        list.add(new LabelClassifyBean(2, context.getString(R.string.food_label), "FoodLabel_k.data"));
        list.add(new LabelClassifyBean(3, context.getString(R.string.china_telecom_label), "ChinaTelecomLabel_k.data"));
        list.add(new LabelClassifyBean(4, context.getString(R.string.china_unicom_label), "ChinaUnicomLabel_k.data"));
        list.add(new LabelClassifyBean(5, context.getString(R.string.china_mobile_label), "ChinaMobileLabel_k.data"));
        list.add(new LabelClassifyBean(6, context.getString(R.string.power_label), "PowerLabel_k.data"));
        list.add(new LabelClassifyBean(7, context.getString(R.string.clothing_label), "ClothingLabel_k.data"));
        list.add(new LabelClassifyBean(8, context.getString(R.string.jewelry_label), "JewelryLabel_k.data"));
        list.add(new LabelClassifyBean(9, context.getString(R.string.common_label), "CommonLabel_k.data"));
        list.add(new LabelClassifyBean(10, context.getString(R.string.tag_certificate), "TagCertificateLabel_k.data"));
        list.add(new LabelClassifyBean(11, context.getString(R.string.washing_water), "WashingWaterLabel_k.data"));
        return list;
    }

    /**
     * 获取选择模式
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getSelectMode(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Single is code 1 and multiple is code 2.
        list.add(new SelectorBtn.Bean(context.getString(R.string.Single), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.Multiple), 2));
        return list;
    }

    /**
     * 获取打印浓度
     * @param context
     * @return
     */
    public List<SelectorBtn.Bean> getPrintDensity(Context context) {
        List<SelectorBtn.Bean> list = new ArrayList<>();
        // Density codes are 1, 4 and 7, three apart, so they are not positions: the middle entry
        // carries 4.
        list.add(new SelectorBtn.Bean(context.getString(R.string.print_density_thin), 1));
        list.add(new SelectorBtn.Bean(context.getString(R.string.print_density_middle), 4));
        list.add(new SelectorBtn.Bean(context.getString(R.string.print_density_dense), 7));
        return list;
    }

}
