// Stand-in for the Doris media picker (com.doris.media.picker), which no registry serves:
// an activity result contract that hands on to the system content picker (GetContent).
package com.doris.media.picker.result.contract;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    private final ActivityResultContracts.GetContent picker = new ActivityResultContracts.GetContent();
    /** Request code of the last launch, reported with its result. */
    private int requestCode;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        requestCode = input.getRequestCode();
        return picker.createIntent(context, input.getMimeType());
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        Uri uri = picker.parseResult(resultCode, intent);
        return new MediaPickerResult(requestCode, uri == null ? null : uri.toString());
    }
}
