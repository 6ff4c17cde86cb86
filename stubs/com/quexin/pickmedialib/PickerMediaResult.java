/*
 * Stand-in for the answer of the media picker library (com.quexin.pickmedialib), which no registry
 * serves: what was picked for which request.
 */
package com.quexin.pickmedialib;

import java.util.List;

public class PickerMediaResult {

    private final int requestCode;
    private final List<MediaModel> resultData;
    private final boolean success;

    PickerMediaResult(int requestCode, List<MediaModel> resultData, boolean success) {
        this.requestCode = requestCode;
        this.resultData = resultData;
        this.success = success;
    }

    /** Whether anything was picked (false for a cancelled pick). */
    public boolean isPicker() {
        return !resultData.isEmpty();
    }

    /** Whether something was picked and the count is within the request's bounds. */
    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
