/*
 * Asks the server for the newest Android version and compares it with the app's fixed version
 * string "3.2.3", after both are converted to integers by ConvertUtil. The result is reported as
 * up to date, as outdated with an APK URL, or as an error.
 */
package com.gallero.xlabel.worker.version;

import com.library.base.util.http.Http;
import com.gallero.xlabel.api.VersionApi;
import com.gallero.xlabel.config.DefaultCallBack;
import com.gallero.xlabel.dto.version.NewestVersionResult;
import com.gallero.xlabel.util.ConvertUtil;

public class VersionWorker extends VersionV2P.Presenter {
    private VersionApi versionApi = Http.createApi(VersionApi.class);

    @Override
    public void detectNewestVersion() {
        versionApi.getNewestVersion().enqueue(new DefaultCallBack<NewestVersionResult>() {
            @Override
            public void success(NewestVersionResult result) {
                if (result.isOk()) {
                    // The current version is a literal string, so it must be changed by hand
                    // whenever the app version changes.
                    int version = ConvertUtil.getVersion("3.2.3");
                    int newestVersion = ConvertUtil.getVersion(result.getModel().getAndroidVersion());
                    // An equal version counts as newest; only a strictly higher server version
                    // triggers an update.
                    if (version >= newestVersion) {
                        if (v != null) {
                            v.isNewestVersion();
                        }
                    } else {
                        if (v != null) {
                            // The download URL is the HTTP host followed by the APK path from the
                            // server.
                            v.notNewestVersion(Http.HOST + result.getModel().getAndroidApk());
                        }
                    }
                } else {
                    // A reply that arrives but is not ok is reported the same way as a failed
                    // request.
                    if (v != null) {
                        v.getNewestVersionErrors();
                    }
                }
            }

            @Override
            public void fail(String code, String error) {
                if (v != null) {
                    v.getNewestVersionErrors();
                }
            }
        });
    }
}
