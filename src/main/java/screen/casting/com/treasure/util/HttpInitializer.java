package screen.casting.com.treasure.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.ssl.HttpsUtils;

public class HttpInitializer {
    static {
        new OkHttpClient.Builder().build();
    }

    /**
     * Sets the shared client with a cookie store under the external cache dir, 10 s connect, read
     * and write timeouts and the platform's TLS settings, then turns on logging and a cache
     * limited to 100 * 1000.
     */
    public static void init(Application context) {
        int connectTimeout = 10;  // 连接超时时长 10s
        int readTimeout = 10;  // 读取超时时长 10s
        int writeTimeout = 10;  // 写入超时时长 10s
        // cookie
        File cookieCache = new File(context.getExternalCacheDir(), "RxHttpCookie");
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        RxHttp.init(
                new OkHttpClient.Builder()
                        .cookieJar(new CookieStore(cookieCache))  // cookie
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)  // 连接超时时长
                        .readTimeout(readTimeout, TimeUnit.SECONDS)        // 读取超时时长
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)      // 写入超时时长
                        .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)   // https配置
                        .build()
        );

        // 是否打印日志，true则为打印日志、false则不打印日志
        RxHttp.setDebug(true, true);

        // 缓存
        RxHttpPlugins.setCache(new File(context.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
