/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: no ad network,
 * only a placeholder ad for the code ids the app names at init.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** The code ids that load; empty until init. */
    static final Set<String> codeIds = new HashSet<>();

    /**
     * Starts the SDK for the app's code ids and reports on the main thread. Personalised ads only
     * change which ads a network picks, so the placeholder ignores the flag.
     */
    public static void init(Context context, boolean personalized, Callback callback, String... ids) {
        codeIds.clear();
        codeIds.addAll(Arrays.asList(ids));
        codeIds.remove("");
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
