/*
 * Mutable row holder filled one column at a time through its setters. content and type can be
 * written but have no getter, so only id, title, img and des can be read back, and anything not
 * set stays null or zero.
 */
package screen.casting.com.treasure.entity;

/**
 * A row of ScreenProjectionTechnique in data.db: a tutorial whose HTML is in des.
 */
public class TPDataModel {
    /**
     * A long, which matches the 64-bit row ids of a database table.
     */
    private long id;
    private String title;
    private String img;
    private String content;
    private String des;
    private String type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setType(String type) {
        this.type = type;
    }
}
