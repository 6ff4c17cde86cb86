/*
 * Serializable so it can travel in an Intent extra; both fields are public and stay null until
 * set.
 */
package screen.casting.com.treasure.entity;

import java.io.Serializable;

/**
 * An article stored as an asset file, passed to ArticleDetailActivity as extra "articleModel".
 */
public class ArticleModel implements Serializable {
    public String title;
    public String filePath;
}
