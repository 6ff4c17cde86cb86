/*
 * Stand-in for the player manager of the NiceVideoPlayer library (com.xiao.nicevideoplayer), which
 * no registry serves: keeps the one player that is playing, so starting another or leaving the
 * screen frees it.
 */
package com.xiao.nicevideoplayer;

public class f_2 {

    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return INSTANCE;
    }

    /** Makes player the current one, releasing the one before. */
    void c(NiceVideoPlayer player) {
        if (current != player) b();
        current = player;
    }

    /** Releases the current player. */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
