/*
 * Asks the server whether a newer Android build exists by sending the platform name and the
 * installed version code, and handles the reply through ResponseObserver. A reply saying this is
 * the latest version shows a toast only when asked. An outdated reply with a positive update type
 * starts the version-check library's download flow with a fixed dialog title, the server's tips
 * and the download URL.
 */
package app.user.session;

import android.app.Application;

import app.util.ToastUtils;

import app.api.IseeApi;
import app.manager.RetrofitManager;
import app.net.ResponseObserver;
import app.util.AppUtils;
import app.util.RxUtils;

import com.selbelia.isee.app.entity.request.VersionUpdateRequest;
import com.selbelia.isee.app.entity.result.VersionUpdate;
import com.selbelia.isee.base.application.BaseApplication;

public class VersionChecker {
    public static class VersionCheckerHolder {
        public static final VersionChecker INSTANCE = new VersionChecker();

        public static VersionChecker getInstance() {
            return INSTANCE;
        }
    }

    public static VersionChecker getInstance() {
        return VersionCheckerHolder.getInstance();
    }

    /**
     * showLoading goes to the observer. showToast gates both ToastUtils.show calls, so when it is false,
     * errors and the latest-version case stay silent.
     */
    public void checkVersion(boolean showLoading, boolean showToast) {
        Application application = BaseApplication.getInstance();
        // The version code is read through AppUtils from the base application and sent with the
        // literal platform "android".
        int versionCode = AppUtils.getVersionCode(application);
        VersionUpdateRequest request = new VersionUpdateRequest("android", versionCode);
        RetrofitManager.getInstance()
                .create(IseeApi.class)
                .checkVersionUpdate(request)
                .compose(RxUtils.ioToMainTransformer())
                .subscribe(new ResponseObserver<VersionUpdate>(showLoading) {
                    @Override
                    public void onMessageError(String message) {
                        // Failures from the envelope flag and from the transport both arrive here
                        // as one message string.
                        if (showToast) {
                            ToastUtils.show(message);
                        }
                    }

                    @Override
                    public void onDataReceived(VersionUpdate data) {
                        // A successful envelope that carries no data ends here without any toast,
                        // whatever showToast says.
                        if (data == null) {
                            return;
                        }
                        if (data.isIsLatestVersion()) {
                            if (showToast) {
                                ToastUtils.show("您已是最新版本");
                            }
                            return;
                        }
                        int updateTypeCode = data.getUpdateTypeCode();
                        String updateTips = data.getUpdateTips();
                        String downloadUrl = data.getDownloadUrl();
                        // Only codes above zero run the update-dialog chain with the tips and download
                        // URL. Zero or below does nothing, even when this is not the latest
                        // version.
                        if (updateTypeCode > 0) {
                            // downloadOnly with UIData sets up the library's own dialog from the
                            // title, tips and URL, and executeMission starts it with the
                            // application context, so no activity has to be passed in.
                            com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance()
                                    .downloadOnly(com.allenliu.versionchecklib.v2.builder.UIData.create()
                                            .setTitle("发现新版本")
                                            .setContent(updateTips)
                                            .setDownloadUrl(downloadUrl))
                                    .executeMission(application);
                        }
                    }
                });
    }
}
