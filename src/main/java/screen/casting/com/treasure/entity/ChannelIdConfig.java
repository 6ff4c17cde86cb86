/*
 * Reads the channel name from resources on every call, so it works only once App.getContext
 * returns a context.
 */
package screen.casting.com.treasure.entity;

import screen.casting.com.treasure.App;
import screen.casting.com.treasure.R;

/**
 * The channel of this build, the string channel_name.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getContext().getString(R.string.channel_name);
    }
}
