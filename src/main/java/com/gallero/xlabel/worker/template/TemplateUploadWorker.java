/*
 * Uploads a label template to the server in two chained requests: the cover image file goes up
 * first, and its returned URL is sent with the config fields and the details JSON to add the
 * template. Separately, uploadAllPic walks the page's child indices one at a time on a new thread,
 * uploads each picture or background view that asks for it, and writes the returned URL back into
 * that view before moving on. When the walk passes the last index, the listener's complete is
 * called. The upper index bound lives in the field max, which uploadAllPic sets and the recursion
 * reads and resets, so two walks running at once would share it.
 */
package com.gallero.xlabel.worker.template;

import com.library.base.util.LogUtil;
import com.library.base.util.http.Http;
import com.gallero.xlabel.api.CommonApi;
import com.gallero.xlabel.api.TemplateApi;
import com.gallero.xlabel.bean.TemplateConfigBean;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.config.DefaultResult;
import com.gallero.xlabel.dto.template.UploadCoverResult;
import com.gallero.xlabel.dto.template.UploadPicResult;
import com.gallero.xlabel.listener.UploadAllPictureListener;
import com.gallero.xlabel.util.XlabelRequestBody;
import com.gallero.xlabel.widget.BaseControlView;
import com.gallero.xlabel.widget.TemplatePageView;
import com.gallero.xlabel.widget.XlabelBgView;
import com.gallero.xlabel.widget.XlabelPictureView;

import org.json.JSONArray;

public class TemplateUploadWorker extends TemplateUploadV2P.Presenter {
    private final String TAG = getClass().getName();

    private CommonApi commonApi = Http.createApi(CommonApi.class);
    private TemplateApi templateApi = Http.createApi(TemplateApi.class);

    /**
     * Last child index to visit; -1 means no walk is set up. uploadAllPic sets it and the end of a
     * walk resets it, but only when a listener was given.
     */
    private int max = -1;

    @Override
    public void upload(final TemplateConfigBean config, String imagePath, final JSONArray details) {
        // The template is only added after the cover upload succeeds, because its URL is one of
        // the fields the second request sends.
        commonApi.uploadCover(new XlabelRequestBody().createPicture(imagePath)).enqueue(new DefaultCallBack<UploadCoverResult>() {
            @Override
            public void success(UploadCoverResult result) {
                // The gap is cast to int here, so any fractional part is dropped. The details
                // array is sent as its JSON string.
                templateApi.addTemplete(config.getName(), result.getFile().getUrl(), (int) config.getGap(), config.getHeight(),
                        config.getWidth(), config.getPrintDirection(), config.getPaperType(), details.toString(),
                        config.getBlackLabelGap(), config.getBlackLabelOffset()).enqueue(new DefaultCallBack<DefaultResult>() {
                    @Override
                    public void success(DefaultResult result) {
                        LogUtil.e(TAG, "添加模板成功");
                        if (v != null) {
                            v.uploadSuccess();
                        }
                    }

                    @Override
                    public void fail(String code, String error) {
                        LogUtil.e(TAG, "添加模板失败");
                        if (v != null) {
                            // The server code arrives as a string; "5001" is passed on as the
                            // number 5001, and any other code, including null, becomes type 0.
                            if ("5001".equals(code)) {
                                v.uploadFailure(5001, "");
                            } else {
                                v.uploadFailure(0, "");
                            }
                        }
                    }
                });
            }

            // If the cover upload fails, no template request is made and the failure is reported
            // as type 0.
            @Override
            public void fail(String code, String error) {
                if (v != null) {
                    v.uploadFailure(0, "");
                }
            }
        });

    }

    @Override
    public void uploadAllPic(final TemplatePageView xlabelPageView, final UploadAllPictureListener listener) {
        // With 3 children, max becomes 2, so indices 0, 1 and 2 are visited and index 3 ends the
        // walk; with no children, max is -1 and index 0 ends it at once.
        max = xlabelPageView.getChildCount() - 1;
        new Thread() {
            @Override
            public void run() {
                recursiveUploadPic(0, xlabelPageView, listener);
            }
        }.start();
    }

    /**
     * Visits one index and then recurses to the next, either directly for views that need no
     * upload or from the upload's success callback. A view must be uploaded before the next index
     * starts, so uploads never overlap. Runs of skipped views recurse without returning, so the
     * stack grows with their length.
     */
    private void recursiveUploadPic(final int index, final TemplatePageView xlabelPageView, final UploadAllPictureListener listener) {
        if (index <= max) {
            BaseControlView pictureView = xlabelPageView.getUploadPictureView(index);
            if (pictureView != null) {
                if (pictureView instanceof XlabelPictureView) {
                    final XlabelPictureView xlabelPictureView = (XlabelPictureView) pictureView;
                    // Only views whose isUploadFile returns true are sent. All others are skipped.
                    if (xlabelPictureView.isUploadFile()) {
                        commonApi.uploadPic(new XlabelRequestBody().createPicture(xlabelPictureView.getFilePath()))
                                .enqueue(new DefaultCallBack<UploadPicResult>() {
                                    @Override
                                    public void success(UploadPicResult result) {
                                        // The server URL replaces the view's upload content before
                                        // the next index runs, so the page reflects every upload
                                        // when complete fires.
                                        xlabelPictureView.setUploadContent(result.getFile().getUrl());
                                        LogUtil.e("t", "上传完成");
                                        recursiveUploadPic(index + 1, xlabelPageView, listener);
                                    }

                                    @Override
                                    public void fail(String code, String error) {
                                        // A failed upload stops the walk: later indices are not
                                        // visited, max is not reset, and the listener is not told.
                                        // Only the failure callback with type 0 is made.
                                        if (v != null) {
                                            v.uploadFailure(0, "");
                                        }
                                    }
                                });
                    } else {
                        recursiveUploadPic(index + 1, xlabelPageView, listener);
                    }

                } else if (pictureView instanceof XlabelBgView) {
                    final XlabelBgView xlabelBgView = (XlabelBgView) pictureView;
                    if (xlabelBgView.isUploadFile()) {
                        commonApi.uploadPic(new XlabelRequestBody().createPicture(xlabelBgView.getFilePath()))
                                .enqueue(new DefaultCallBack<UploadPicResult>() {
                                    @Override
                                    public void success(UploadPicResult result) {
                                        LogUtil.e("t", "上传完成");
                                        // For a background view, the URL is set as its background
                                        // instead of as upload content.
                                        xlabelBgView.setBackground(result.getFile().getUrl());
                                        recursiveUploadPic(index + 1, xlabelPageView, listener);
                                    }

                                    @Override
                                    public void fail(String code, String error) {
                                        if (v != null) {
                                            v.uploadFailure(0, "");
                                        }
                                    }
                                });
                    } else {
                        recursiveUploadPic(index + 1, xlabelPageView, listener);
                    }
                } else {
                    // Child views of any other type are passed over.
                    recursiveUploadPic(index + 1, xlabelPageView, listener);
                }
            } else {
                // If getUploadPictureView returns null for this index, the index is skipped.
                recursiveUploadPic(index + 1, xlabelPageView, listener);
            }
        } else {
            if (listener != null) {
                LogUtil.e("t", "上传结束");
                // Resetting max here means the next uploadAllPic call must set the bound again.
                max = -1;
                listener.complete();
            }
        }
    }
}
