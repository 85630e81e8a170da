// Replacement for the outside HTTP library cn.wandersnail.http (not served), written from the app's callers.
package cn.wandersnail.http;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import cn.wandersnail.http.callback.RequestCallback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

/**
 * One request being set up: URL, configuration (call timeout, headers), parameters or a JSON body, and the
 * converter of the success body. GET sends the parameters in the query, POST and DELETE as a form body.
 */
public class Requester<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String method;
    private String url;
    private Configuration configuration = new Configuration();
    private Map<String, ?> params;
    private String jsonBody;
    private Converter<ResponseBody, ?> converter;

    Requester(String method) {
        this.method = method;
    }

    public Requester<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public Requester<T> setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    public Requester<T> setParams(Map<String, ?> params) {
        this.params = params;
        return this;
    }

    public Requester<T> setJsonBody(String jsonBody) {
        this.jsonBody = jsonBody;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> Requester<R> setConverter(Converter<ResponseBody, R> converter) {
        this.converter = converter;
        return (Requester<R>) this;
    }

    /**
     * Sends the request; the callback is called on the main thread.
     */
    public void enqueue(RequestCallback<T> callback) {
        Call<ResponseBody> call;
        try {
            call = createCall();
        } catch (Throwable t) {
            EasyHttp.runOnMain(() -> callback.onError(t));
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                T successBody = null;
                ResponseBody errorBody = null;
                if (response.isSuccessful()) {
                    successBody = convert(response.body());
                } else {
                    errorBody = response.errorBody();
                }
                T body = successBody;
                ResponseBody error = errorBody;
                EasyHttp.runOnMain(() -> callback.onResponse(response, body, error));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                EasyHttp.runOnMain(() -> callback.onError(t));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private T convert(ResponseBody body) {
        if (body == null) {
            return null;
        }
        if (converter == null) {
            return (T) body;
        }
        try {
            return (T) converter.convert(body);
        } catch (Throwable t) {
            Log.e("EasyHttp", "响应数据转换失败：" + url, t);
            return null;
        }
    }

    private Call<ResponseBody> createCall() {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Invalid url: " + url);
        }
        Map<String, String> headers = new HashMap<>();
        if (configuration.getHeaders() != null) {
            headers.putAll(configuration.getHeaders());
        }
        HttpService service = EasyHttp.service(configuration.getCallTimeout());
        switch (method) {
            case "GET":
                if (params != null && !params.isEmpty()) {
                    HttpUrl.Builder builder = httpUrl.newBuilder();
                    for (Map.Entry<String, ?> entry : params.entrySet()) {
                        if (entry.getValue() != null) {
                            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                    httpUrl = builder.build();
                }
                return service.get(httpUrl.toString(), headers);
            case "POST":
                return service.post(httpUrl.toString(), headers, body(true));
            default:
                RequestBody body = body(false);
                return body == null ? service.delete(httpUrl.toString(), headers) : service.delete(httpUrl.toString(), headers, body);
        }
    }

    /**
     * The JSON body if set, otherwise the parameters as a form body; with neither, an empty body or none.
     */
    private RequestBody body(boolean required) {
        if (jsonBody != null) {
            return RequestBody.create(JSON, jsonBody);
        }
        if (params != null && !params.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.build();
        }
        return required ? RequestBody.create(null, new byte[0]) : null;
    }
}
