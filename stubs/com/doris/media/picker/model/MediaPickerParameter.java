// Stand-in for the Doris media picker (com.doris.media.picker), which no registry serves:
// what to pick (mime filter) and the request code reported back with the result.
package com.doris.media.picker.model;

public class MediaPickerParameter {

    private String mimeType = "*/*";
    private int requestCode = 0;

    public MediaPickerParameter() {
    }

    /** Pick images only. */
    public MediaPickerParameter image() {
        mimeType = "image/*";
        return this;
    }

    public MediaPickerParameter requestCode(int code) {
        requestCode = code;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
