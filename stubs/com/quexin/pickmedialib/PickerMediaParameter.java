/*
 * Stand-in for the request of the media picker library (com.quexin.pickmedialib), which no
 * registry serves: the media type, how many items (1 unless set) and the request code.
 */
package com.quexin.pickmedialib;

public class PickerMediaParameter {

    String mimeType = "image/*";
    int minCount = 1;
    int maxCount = 1;
    int requestCode;

    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter video() {
        mimeType = "video/*";
        return this;
    }

    public PickerMediaParameter audio() {
        mimeType = "audio/*";
        return this;
    }

    public PickerMediaParameter minCount(int minCount) {
        this.minCount = minCount;
        return this;
    }

    public PickerMediaParameter maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Same as maxCount. */
    public PickerMediaParameter max(int max) {
        return maxCount(max);
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
