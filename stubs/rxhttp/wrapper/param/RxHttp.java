/*
 * Stand-in for the HTTP library's settings (rxhttp.wrapper.param.RxHttp): the OkHttp client that
 * every request of net.request.param uses, and request logging.
 */
package rxhttp.wrapper.param;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RxHttp {
    private static OkHttpClient client = new OkHttpClient();

    /** Sets the client all requests use. */
    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** When debug is on, logs each request and answer, with their bodies when body is on too. */
    public static void setDebug(boolean debug, boolean body) {
        if (debug) {
            client = client.newBuilder().addInterceptor(new HttpLoggingInterceptor().setLevel(
                    body ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC)).build();
        }
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
