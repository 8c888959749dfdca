/*
 * Binds device help entries into grid cells. Each cell is sized to half the screen width minus a
 * fixed margin, shows a logo loaded from the server host plus the entry's logo path, and shows a
 * name. Both constructors keep the context so it can be used to read display metrics and
 * dimensions.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.base.util.glide.GlideUtil;
import com.library.base.util.http.Http;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.BaseQuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.dto.online_data.DeviceHelpData;

import java.util.List;

public class DeviceHelpAdapter extends BaseQuickAdapter<DeviceHelpData, BaseAdapterHelper> {

    private Context context;

    public DeviceHelpAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        this.context = context;
    }

    public DeviceHelpAdapter(Context context, int layoutResId, List<DeviceHelpData> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, DeviceHelpData item) {
        final LinearLayout linearLayout = helper.getView(R.id.ll_layout);
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        // Example: on a screen 1080 pixels wide where px40dp resolves to 40 pixels, each cell is
        // 540 - 40 = 500 pixels wide.
        int width = metric.widthPixels / 2 - (int)context.getResources().getDimension(R.dimen.px40dp);
        ViewGroup.LayoutParams lp = linearLayout.getLayoutParams();
        lp.width = width;
        linearLayout.setLayoutParams(lp);
        GlideUtil.loadPicture(Http.HOST + item.getHelpLogo(), helper.getImageView(R.id.iv_img));
        // An empty or null name does not set the text, so a recycled cell keeps whatever name it
        // showed before.
        if (!TextUtils.isEmpty(item.getHelpName())) {
            helper.setText(R.id.tv_name, item.getHelpName());
        }
    }

}
