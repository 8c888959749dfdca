/*
 * Binds font entries into rows. Each row has a state icon that either deletes a downloaded font or
 * starts a download, and a progress line that replaces the icon while a font is downloading.
 * Clicks go to the OnBtnClickListener set by the host and are ignored when none is set. The font
 * name shown depends on the current language code returned by LanguageUtil.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.BaseQuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.FontDataBean;
import com.gallero.xlabel.util.LanguageUtil;

import java.util.List;

public class FontCommonListAdapter extends BaseQuickAdapter<FontDataBean, BaseAdapterHelper> {


    private OnBtnClickListener onBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public FontCommonListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public FontCommonListAdapter(Context context, int layoutResId, List<FontDataBean> data) {
        super(context, layoutResId, data);
    }


    @Override
    protected void convert(BaseAdapterHelper helper, final FontDataBean fontData) {
        ImageView mIvState = helper.getImageView(R.id.iv_state);
        TextView mTvPercent = helper.getTextView(R.id.tv_percent);
        // Every bind first resets both views to the default state, because rows are recycled and
        // an earlier bind may have hidden the icon.
        mIvState.setVisibility(View.VISIBLE);
        mTvPercent.setVisibility(View.GONE);
        // A downloaded font is forced out of the downloading state, so the progress branch below
        // never runs for it.
        if (fontData.isDownload()) {
            fontData.setDownload(true);
            fontData.setDowning(false);
        }
        if (fontData.isDownload()) {
            mIvState.setImageResource(R.drawable.icon_item_select);
            mIvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onDeleteFont(fontData);
                    }
                }
            });
        } else {
            mIvState.setImageResource(R.drawable.icon_font_download);
            mIvState.setClickable(true);
            mIvState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBtnClickListener != null) {
                        onBtnClickListener.onDownloadFont(fontData);
                    }
                }
            });
        }
        if (!fontData.isDownload() && fontData.isDowning()) {
            String text = context.getString(R.string.text_downloading);
            // Example: an allSize of 2097152 bytes is 2.00 MB; at a downPercent of 50 the line
            // reads the downloading label followed by "50%(1.00MB/2.00MB)".
            float size_all = (float) fontData.getAllSize() / (1024f * 1024f);
            float percent = (float) fontData.getDownPercent() / 100f * size_all;
            String info = String.format("%d%%(%.2fMB/%.2fMB)",
                    fontData.getDownPercent(), percent, size_all
            );
            mTvPercent.setText(text + info);
            mTvPercent.setVisibility(View.VISIBLE);
            mIvState.setVisibility(View.GONE);
        }

        // Code 1 shows the base font name, and codes 2 to 4 show the English, traditional Chinese
        // and Korean names, as the case comments say; any other code falls back to the English
        // name.
        int languageType = LanguageUtil.getCurrentLanguage();
        switch (languageType) {
            case 1:
                helper.setText(R.id.font_name, fontData.getFontName());
                break;
            case 2:
                //英文
                helper.setText(R.id.font_name, fontData.getEnFontName());
                break;
            case 3:
                //繁体中文
                helper.setText(R.id.font_name, fontData.getcFontName());
                break;
            case 4:
                //韩文
                helper.setText(R.id.font_name, fontData.getFontKoreanName());
                break;
            default:
                helper.setText(R.id.font_name, fontData.getEnFontName());
                break;
        }
    }


    /**
     * Implemented by the host to act on a row's delete or download icon, and receives the bound
     * font item.
     */
    public interface OnBtnClickListener {
        void onDeleteFont(FontDataBean fontData);

        void onDownloadFont(FontDataBean fontData);
    }
}
