/*
 * showAd either shows a full-screen ad or runs onDeferredInit immediately. It skips the ad when
 * ads are closed, when the SDK has not initialised, or when this is not a cold start and the
 * interval has not yet passed. The check time is always recorded, but the show time is recorded
 * only when an ad is requested. Full-screen and feed ads both go through loadAd, and only the
 * full-screen request passes deferred as true. So only that request runs onDeferredInit, when the
 * ad closes or fails.
 */
package screen.casting.com.treasure.ad;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;

import screen.casting.com.treasure.base.BaseFragment;

/**
 * Base of the tabs that show ads: a full-screen ad before a pending step, and feed ads.
 */
public abstract class AdFragment extends BaseFragment {

    /**
     * Shows a full-screen ad when ads are on and the interval has passed, then runs
     * onDeferredInit once it closes; with no ad, onDeferredInit runs at once.
     */
    protected void showAd() {
        // For example, with a 60000 ms interval and the last ad at 100000: a check at 130000 sees
        // 30000 < 60000, skips the ad and runs onDeferredInit. A check at 170000 sees 70000 and
        // shows one.
        long now = System.currentTimeMillis();
        AdActivity.lastAdCheckTime = now;
        if (AppConfig.adClosed || !AdPrefs.isInitSuccess()
                || (!AdActivity.coldStart && now - AdActivity.lastAdShowTime < AdActivity.adInterval)) {
            onDeferredInit();
            return;
        }
        // Recorded before loading, so even a load that fails counts as a show and restarts the
        // interval.
        AdActivity.coldStart = false;
        AdActivity.lastAdShowTime = now;
        // The activity's content view covers the window, so the ad fills the screen.
        loadAd(AppConfig.FULL_SCREEN_CODE_ID,
                (ViewGroup) requireActivity().findViewById(android.R.id.content), true);
    }

    /** The step that waits for the full-screen ad. */
    protected void onDeferredInit() {
    }

    /** A feed ad in the container unless ads are closed. */
    protected void showFeedAd(ViewGroup container) {
        if (!AppConfig.adClosed && AdPrefs.isInitSuccess()) {
            loadAd(AppConfig.FEED_CODE_ID, container, false);
        }
    }

    private void loadAd(String codeId, ViewGroup container, boolean deferred) {
        // The express size is the container's current size converted to dp, while the image size
        // stays in pixels. For example, 1080 px at density 3 gives 360 dp.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(AdSizeUtils.pxToDp(container.getContext(), container.getWidth()),
                        AdSizeUtils.pxToDp(container.getContext(), container.getHeight()))
                .setImageAcceptedSize(container.getWidth(), container.getHeight())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The final argument is the load timeout in milliseconds.
        AdPrefs.getAdManager().createAdNative(container.getContext()).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // A failed full-screen ad still runs the pending step, so it never waits on an ad
                // that won't come.
                if (deferred) {
                    onDeferredInit();
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // The ad view goes into the container, and the close listener is attached right
                // after.
                csjSplashAd.showSplashView(container);
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        // Closing the full-screen ad is what releases the pending step.
                        if (deferred) {
                            onDeferredInit();
                        }
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // A render failure takes the same path as a load failure.
                onSplashLoadFail(csjAdError);
            }
        }, 5000);
    }
}
