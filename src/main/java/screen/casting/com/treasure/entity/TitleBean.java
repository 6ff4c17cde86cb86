/*
 * Category entry whose name and icon are fixed at construction, while check is the only mutable
 * field and moves as the choice changes.
 */
package screen.casting.com.treasure.entity;

/**
 * A wallpaper category of the title row: its name, whether it is the chosen one, and its icon.
 */
public class TitleBean {
    private String typeStr;
    private boolean check;
    private int selImg;

    public TitleBean(String typeStr, boolean check, int selImg) {
        this.typeStr = typeStr;
        this.check = check;
        this.selImg = selImg;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Keeping a single entry checked is up to the caller; nothing here clears the others.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getSelImg() {
        return selImg;
    }
}
