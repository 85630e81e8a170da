// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.wandersnail.http.EasyHttp;
import cn.wandersnail.http.TaskInfo;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads one URL into one file, reporting progress and state changes on the main thread.
 */
public class DownloadWorker<T extends DownloadInfo> {
    private static final long PROGRESS_INTERVAL_MS = 100;
    private final String url;
    private final String savePath;
    private final T info;
    private final DownloadListener<T> listener;
    private volatile Call<ResponseBody> call;
    private volatile boolean canceled;

    DownloadWorker(String url, String savePath, T info, DownloadListener<T> listener) {
        this.url = url;
        this.savePath = savePath;
        this.info = info;
        this.listener = listener;
    }

    /**
     * Stops the download; the listener gets the CANCEL state unless it had already ended.
     */
    public void cancel() {
        canceled = true;
        Call<ResponseBody> c = call;
        if (c != null) {
            c.cancel();
        }
    }

    void start() {
        changeState(TaskInfo.State.START, null);
        try {
            call = EasyHttp.service(0).download(url);
        } catch (Throwable t) {
            changeState(TaskInfo.State.ERROR, t);
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    changeState(TaskInfo.State.ERROR, new Exception("下载失败，http status = " + response.code()));
                    return;
                }
                save(body);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                changeState(canceled ? TaskInfo.State.CANCEL : TaskInfo.State.ERROR, canceled ? null : t);
            }
        });
    }

    private void save(ResponseBody body) {
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        info.contentLength = body.contentLength();
        info.completionLength = 0;
        changeState(TaskInfo.State.ONGOING, null);
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            while (!canceled && (len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                info.completionLength += len;
                long now = System.currentTimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    EasyHttp.runOnMain(() -> listener.onProgress(info));
                }
            }
        } catch (Throwable t) {
            changeState(canceled ? TaskInfo.State.CANCEL : TaskInfo.State.ERROR, canceled ? null : t);
            return;
        } finally {
            body.close();
        }
        if (canceled) {
            changeState(TaskInfo.State.CANCEL, null);
        } else {
            EasyHttp.runOnMain(() -> listener.onProgress(info));
            changeState(TaskInfo.State.COMPLETED, null);
        }
    }

    private void changeState(TaskInfo.State state, Throwable t) {
        // Set as each change is delivered, so that every call sees its own state, not a later one.
        EasyHttp.runOnMain(() -> {
            info.setState(state);
            listener.onStateChange(info, t);
        });
    }

    /**
     * Sets up the download of one file.
     */
    public static class Builder {
        private String url;
        private String savePath;
        private DownloadListener<DownloadInfo> listener;

        public Builder setFileInfo(String url, String savePath) {
            this.url = url;
            this.savePath = savePath;
            return this;
        }

        public Builder setListener(DownloadListener<DownloadInfo> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The worker, not yet started.
         */
        public DownloadWorker<DownloadInfo> build() {
            return new DownloadWorker<>(url, savePath, new DownloadInfo(), listener);
        }

        /**
         * The worker, started.
         */
        public DownloadWorker<DownloadInfo> buildAndDownload() {
            DownloadWorker<DownloadInfo> worker = build();
            worker.start();
            return worker;
        }
    }
}
