package screen.casting.com.treasure.util;

import android.app.Application;

import i.e_2;
import i.f.b.b_2;
import i.f.i.o;
import i.f.l.a;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpInitializer {
    static {
        new OkHttpClient.Builder().build();
    }

    /**
     * Sets the shared client with a cookie store under the external cache dir, 10 s connect, read
     * and write timeouts and the TLS settings from a.c(), then turns on logging and a cache
     * limited to 100 * 1000.
     */
    public static void init(Application context) {
        int connectTimeout = 10;  // 连接超时时长 10s
        int readTimeout = 10;  // 读取超时时长 10s
        int writeTimeout = 10;  // 写入超时时长 10s
        // cookie
        File cookieCache = new File(context.getExternalCacheDir(), "RxHttpCookie");
        a.c_2 info = a.c();
        o.m(
                new OkHttpClient.Builder()
                        .cookieJar(new i.f.e.a(cookieCache))  // cookie
                        .connectTimeout(connectTimeout, TimeUnit.SECONDS)  // 连接超时时长
                        .readTimeout(readTimeout, TimeUnit.SECONDS)        // 读取超时时长
                        .writeTimeout(writeTimeout, TimeUnit.SECONDS)      // 写入超时时长
                        .sslSocketFactory(info.a, info.b)   // https配置
                        .build()
        );

        // 是否打印日志，true则为打印日志、false则不打印日志
        o.p(true, true);

        // 缓存
        e_2.h(new File(context.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, b_2.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
