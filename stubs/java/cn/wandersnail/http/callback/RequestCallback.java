// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http.callback;

import androidx.annotation.Nullable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Result of a request, called on the main thread.
 */
public interface RequestCallback<T> {
    /**
     * @param response    the raw response
     * @param successBody the body converted by the request's converter; null when the response failed or the body could not be converted
     * @param errorBody   the body of a failed response
     */
    void onResponse(Response<ResponseBody> response, @Nullable T successBody, @Nullable ResponseBody errorBody);

    /**
     * The request could not be made or no response came.
     */
    void onError(Throwable t);
}
