/*
 * Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: no ad network,
 * only a placeholder ad for the code ids the app names at init.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A placeholder ad: a coloured view with the word 广告 and a close control. It closes when the
 * control is tapped (close type 1) or after a few seconds (close type 2).
 */
public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private SplashAdListener listener;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.rgb(255, 183, 77));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        TextView label = new TextView(context);
        label.setText("广告");
        view.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> close(1));
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        handler.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        handler.postDelayed(() -> close(2), 5000);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    private void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
