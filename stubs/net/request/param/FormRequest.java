/*
 * Stand-in for the HTTP library's form request (net.request.param): posts the form with OkHttp
 * off the main thread and parses the JSON answer with Gson.
 */
package net.request.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.param.RxHttp;
import screen.casting.com.treasure.App;
import screen.casting.com.treasure.R;

public class FormRequest extends HttpRequest {

    FormRequest(String path) {
        super(path);
    }

    public <T> ObservableCall<T> toObservable(Class<T> type) {
        return new ObservableCall<>(Observable.<T>create(emitter -> {
            try {
                emitter.onNext(new Gson().fromJson(execute(), type));
                emitter.onComplete();
            } catch (Exception e) {
                // A request whose screen has gone drops its failure instead of raising it.
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()));
    }

    /** The answer's body; when the network fails, the cached one if the cache mode allows. */
    private String execute() throws IOException {
        String url = App.getContext().getString(R.string.api_base_url) + path;
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        String key = RxHttpPlugins.key(url, params);
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = RxHttp.getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            String body = response.body().string();
            RxHttpPlugins.put(key, body);
            return body;
        } catch (IOException e) {
            String cached = RxHttpPlugins.get(key);
            if (cached == null) {
                throw e;
            }
            return cached;
        }
    }
}
