// Stand-in for the Doris media picker (com.doris.media.picker), which no registry serves:
// the outcome of one pick, with the request code it was launched with.
package com.doris.media.picker.result;

public class MediaPickerResult {

    private final int requestCode;
    private final String firstPath;

    public MediaPickerResult(int requestCode, String firstPath) {
        this.requestCode = requestCode;
        this.firstPath = firstPath;
    }

    /** True when an item was picked. */
    public boolean isPicker() {
        return firstPath != null;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** The picked item's uri string, or null when nothing was picked. */
    public String getFirstPath() {
        return firstPath;
    }
}
