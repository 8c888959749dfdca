/*
 * Binds each LocalTemplateBean in a recycler list to an item_local_template row: the name goes
 * into the name text view, and the cover is loaded into the cover image through Glide. One set of
 * request options is built in the constructor and shared by every row.
 */
package com.gallero.xlabel.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.library.base.util.recyclerview.BaseAdapterHelper;
import com.library.base.util.recyclerview.QuickAdapter;
import com.gallero.xlabel.R;
import com.gallero.xlabel.bean.LocalTemplateBean;

public class LocalTemplateAdapter extends QuickAdapter<LocalTemplateBean> {

    private RequestOptions requestOptions = null;
    private Context context = null;

    public LocalTemplateAdapter(Context context) {
        super(context, R.layout.item_local_template);
        this.context = context;
        // Both the disk and memory caches are skipped and the fade animation is off, so each bind
        // reads the cover from its source again instead of reusing a cached copy.
        requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, LocalTemplateBean item) {
        helper.setText(R.id.name,item.getName());
        Glide.with(context).load(item.getCover())
                .apply(requestOptions)
                .into(helper.getImageView(R.id.cover));
    }

}
