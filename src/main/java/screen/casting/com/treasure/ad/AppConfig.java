/*
 * Holds static settings: this build's slot ids, the flags and mode set from the config answer, and
 * per-channel values. Each channel setter stores its value under its own fixed key.
 * isChannelRestricted looks up the value for the channel name read from a string resource and
 * compares it to a fixed version text, ignoring case.
 */
package screen.casting.com.treasure.ad;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import screen.casting.com.treasure.App;

/**
 * Ad settings of this build and the values the config server answers with.
 */
public class AppConfig {

    /** Code ids of this build's ad slots; an empty splash id closes ads. */
    public static final String SPLASH_CODE_ID = "888100001";
    public static final String FULL_SCREEN_CODE_ID = "888100002";
    public static final String FEED_CODE_ID = "888100003";

    /**
     * AdFragment checks this before every full-screen or feed ad.
     */
    public static boolean adClosed;
    public static int adMode;
    public static boolean showSplashAd;
    public static String umengKey = "5f3a1b2c3d4e5f6a7b8c9d0e";

    private static String appName;
    /** The per-store values of the config answer, keyed by channel name. */
    private static final Map<String, String> channelConfigs = new HashMap<>();

    public static String getConfigKey() {
        return "screen_casting_ad";
    }

    public static String getSplashCodeId() {
        return SPLASH_CODE_ID;
    }

    public static void setAppName(String name) {
        appName = name;
    }

    public static void setHuaweiConfig(String value) {
        channelConfigs.put("huawei", value);
    }

    public static void setVivoConfig(String value) {
        channelConfigs.put("vivo", value);
    }

    public static void setXiaomiConfig(String value) {
        channelConfigs.put("xiaomi", value);
    }

    public static void setOppoConfig(String value) {
        channelConfigs.put("oppo", value);
    }

    public static void setThreeConfig(String value) {
        channelConfigs.put("three", value);
    }

    /**
     * True when the value kept for this build's channel names this version, as the status/version
     * check of the config answer reads it.
     */
    public static boolean isChannelRestricted() {
        // A channel with no stored value gives null, and equalsIgnoreCase(null) is false, so that
        // channel is not restricted.
        return "1.0.6".equalsIgnoreCase(channelConfigs.get(App.getContext().getString(2131755044)));
    }

    public static boolean isInRestrictedPeriod() {
        // The restricted period is the weekend (Saturday and Sunday, local time).
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }
}
