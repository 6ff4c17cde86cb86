/*
 * Serializable so it can travel in an Intent extra; content holds the raw HTML and may be null.
 */
package screen.casting.com.treasure.entity;

import java.io.Serializable;

/**
 * An article whose HTML travels with it, passed to ArticleDetailActivity as extra "model".
 */
public class DataModel implements Serializable {
    public String title;
    public String content;
}
