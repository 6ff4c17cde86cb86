/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: no ad network,
 * only a placeholder ad for the code ids the app names at init.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
