// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import cn.wandersnail.http.download.DownloadWorker;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * Entry point: requesters for GET, POST and DELETE, and download workers, on OkHttp and Retrofit.
 */
public class EasyHttp {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Map<Integer, HttpService> services = new ConcurrentHashMap<>();
    private static Handler mainHandler;

    public static Requester<ResponseBody> getRequester() {
        return new Requester<>("GET");
    }

    public static Requester<ResponseBody> postRequester() {
        return new Requester<>("POST");
    }

    public static Requester<ResponseBody> deleteRequester() {
        return new Requester<>("DELETE");
    }

    public static DownloadWorker.Builder singleDownloadWorkerBuilder() {
        return new DownloadWorker.Builder();
    }

    /**
     * The service whose calls time out after the given seconds (0 or less: no call timeout). Its callbacks run on
     * OkHttp's threads; the requesters hand the results to the main thread themselves.
     */
    public static HttpService service(int callTimeoutSeconds) {
        int timeout = Math.max(callTimeoutSeconds, 0);
        return services.computeIfAbsent(timeout, t -> new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client.newBuilder().callTimeout(t, TimeUnit.SECONDS).build())
                .callbackExecutor(Runnable::run)
                .build()
                .create(HttpService.class));
    }

    public static void runOnMain(Runnable runnable) {
        synchronized (EasyHttp.class) {
            if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }
}
