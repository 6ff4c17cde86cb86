/*
 * Getter-only holder filled from outside; the page address sits one level down in Obj, so a caller
 * must check getObj for null before calling getPageUrl.
 */
package screen.casting.com.treasure.entity;

/**
 * The server's answer to api/getPolicyInfo: its code and the page of the asked document.
 */
public class PolicyInfoModel {
    private int code;
    private Obj obj;

    public int getCode() {
        return code;
    }

    public Obj getObj() {
        return obj;
    }

    public static class Obj {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
