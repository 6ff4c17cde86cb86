/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: no ad network,
 * only a placeholder ad for the code ids the app names at init.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
