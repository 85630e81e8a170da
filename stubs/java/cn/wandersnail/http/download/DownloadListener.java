// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http.download;

import androidx.annotation.Nullable;

/**
 * Download events, called on the main thread.
 */
public interface DownloadListener<T> {
    void onProgress(T info);

    /**
     * @param t the cause when the state is ERROR
     */
    void onStateChange(T info, @Nullable Throwable t);
}
