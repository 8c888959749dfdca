/*
 * Reads a JSON array from an app asset file, parses it into LocalTemplateBean objects and hands
 * them to the view, all on the calling thread. Any exception from opening, reading or parsing is
 * printed by the catch block, and no view callback follows it.
 */
package com.gallero.xlabel.worker.template;

import android.content.Context;

import com.library.base.util.LogUtil;
import com.library.base.util.json.JsonUtil;
import com.gallero.xlabel.bean.LocalTemplateBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class TemplateLocalDataWorker extends TemplateLocalDataV2P.Presenter {

    @Override
    public void getLocalTemplate(Context context, String fileName) {
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);

            String json = "";
            String line = "";

            // readLine strips line breaks, so the joined text has none, and JSON parsing does not
            // need them.
            while ((line = bufReader.readLine()) != null) {
                json += line;
            }

            List<LocalTemplateBean> list = JsonUtil.fromJsonArray(json, LocalTemplateBean.class);

            if (v != null) {
                v.getLocalTemplateDataSuccess(list);
            }

            // This runs after the view already has the list, so any exception thrown here is
            // caught below after delivery.
            LogUtil.e("t", "size=" + list.size() + "   data=" + list.get(0).getData());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
