/*
 * Stand-in for the picked-item model of the media picker library (com.quexin.pickmedialib), which
 * no registry serves.
 */
package com.quexin.pickmedialib;

public class MediaModel {

    private final String path;
    private final String name;

    public MediaModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
