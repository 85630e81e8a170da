// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http.download;

import cn.wandersnail.http.TaskInfo;

/**
 * Progress and state of one download.
 */
public class DownloadInfo extends TaskInfo {
    volatile long contentLength = -1;
    volatile long completionLength;

    /**
     * The file's length in bytes, 0 or less while unknown.
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * The bytes written so far.
     */
    public long getCompletionLength() {
        return completionLength;
    }

    void setState(State state) {
        this.state = state;
    }
}
