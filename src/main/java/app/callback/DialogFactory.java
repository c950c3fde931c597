/*
 * Builds a dialog from a DialogInfo, or shows one chosen by an int type for an optional context
 * and download task, with a path, drawable and alignment.
 */
package app.callback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.DownloadTask;
import model.DialogInfo;

public interface DialogFactory {
    Dialog createDialog(@NonNull DialogInfo info);

    void showDialog(int type, @Nullable Context activity, @Nullable DownloadTask task, String path, Drawable drawable, int align);
}
