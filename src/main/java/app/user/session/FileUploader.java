/*
 * Compresses a batch of images with Luban and uploads the results together as one multipart
 * request, reporting the returned URL list or an error message through UploadCallback. Luban calls
 * onStart, then onSuccess or onError for each file with its position. Compressed files accumulate
 * in a list captured by the listener, and the upload fires when the callback for the last position
 * arrives. The shared LoadingManager indicator is shown at start and hidden after each compression
 * result. The upload observer is created with showLoading true.
 */
package app.user.session;

import android.app.Application;
import android.text.TextUtils;

import app.api.IseeApi;
import app.manager.RetrofitManager;
import app.net.ResponseObserver;
import app.util.CacheUtils;
import app.util.RxUtils;

import com.selbelia.isee.base.application.BaseApplication;
import com.selbelia.isee.base.manager.LoadingManager;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploader {
    public final String TAG = FileUploader.class.getSimpleName();

    public static class FileUploaderHolder {
        public static final FileUploader INSTANCE = new FileUploader();

        public static FileUploader getInstance() {
            return INSTANCE;
        }
    }

    public static FileUploader getInstance() {
        return FileUploaderHolder.getInstance();
    }

    public void compressAndUpload(List<File> files, UploadCallback callback) {
        // A null or empty list, or a missing application instance, returns without ever calling
        // the callback.
        if (files == null || files.isEmpty()) {
            return;
        }
        List<File> compressFiles = new ArrayList<>();
        Application baseApplication = BaseApplication.getInstance();
        if (baseApplication == null) {
            return;
        }
        // The filter keeps empty paths and .gif files out of compression, and ignoreBy(100) sets
        // Luban's size threshold below which files are left as they are.
        top.zibin.luban.Luban.with(baseApplication).load(files)
                .ignoreBy(100)
                .setTargetDir(CacheUtils.getCacheDirectory(baseApplication, "Luban"))
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onError(int position, Throwable e) {
                        // An error hides the indicator and forwards the throwable's message, and
                        // no upload is started from this branch.
                        LoadingManager.getInstance().hide();
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(int position, File file) {
                        LoadingManager.getInstance().hide();
                        // The list is created per compressAndUpload call and never cleared, so
                        // each batch collects only its own compressed files.
                        compressFiles.add(file);
                        // 最后一张压缩完成后一次性上传
                        if (position == files.size() - 1) {
                            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                            for (File compressFile : compressFiles) {
                                RequestBody requestFile = RequestBody.create(compressFile, MediaType.parse("multipart/form-data"));
                                builder.addFormDataPart("files", compressFile.getName(), requestFile);
                            }
                            // Only the parts are passed on, because the API method takes a list of
                            // parts rather than the built body.
                            List<MultipartBody.Part> bodies = builder.build().parts();
                            RetrofitManager.getInstance()
                                    .create(IseeApi.class)
                                    .uploadLoadPictures(bodies)
                                    .compose(RxUtils.ioToMainTransformer())
                                    .subscribe(new ResponseObserver<List<String>>(true) {
                                        @Override
                                        public void onMessageError(String message) {
                                            if (callback != null) {
                                                callback.onError(message);
                                            }
                                        }

                                        @Override
                                        public void onDataReceived(List<String> data) {
                                            if (callback != null) {
                                                callback.onSuccess(data);
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onStart() {
                        LoadingManager.getInstance().show();
                    }
                }).launch();
    }

    public interface UploadCallback {
        void onSuccess(List<String> urls);

        // Callers that only need the URLs may leave failures unhandled.
        default void onError(String error) {}
    }
}
