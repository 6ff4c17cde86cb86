/*
 * Plain holder with getters only and no constructor or setters, so its fields are written from
 * outside, such as by a reflective JSON reader, and any field the answer lacks stays at zero or
 * null.
 */
package screen.casting.com.treasure.entity;

import java.util.Map;

/**
 * The config server's answer to api/queryConfigByKey: its code, the settings map, and whether ads
 * are closed and the default ad mode.
 */
public class AdConfigModel {
    private int code;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", obj=" + obj + ", closeAd=" + closeAd + ", vacation=" + vacation + "}";
    }
}
