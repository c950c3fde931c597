/*
 * Runs the runtime-permission flow. requestPermission checks each permission through the one
 * static requester and calls the callback at once if all are held. Otherwise it shows the reason
 * and asks the system. SystemPermissionRequester keeps the pending ConfirmCallback until its
 * onRequestPermissionsResult runs, and that method turns the system's answer into onConfirm or
 * onReject. Because the requester is static, its pending callback is shared by every caller in the
 * process.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callback.ConfirmCallback;
import app.callback.PermissionRequester;

/**
 * 权限申请：先说明用途，再向系统申请；结果由 AdActivity 转给 requester。
 */
public class PermissionUtils {

    public interface Callback {
        void onGranted();
    }

    /**
     * A single instance holds the pending callback, so system results must be delivered to this
     * same object.
     */
    public static final PermissionRequester requester = new SystemPermissionRequester();

    public static boolean hasPermission(Context context, String permission) {
        return requester.hasPermission(context, permission);
    }

    public static void requestPermission(Activity activity, String reason, Callback callback, String... permissions) {
        // With no permissions passed the loop never runs and granted stays true, so the callback
        // fires immediately.
        boolean granted = true;
        for (String permission : permissions) {
            // &= checks every permission even after one is missing; the result is true only if all
            // are held.
            granted &= hasPermission(activity, permission);
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
        requester.requestPermissions(activity, permissions, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                callback.onGranted();
            }

            @Override
            public void onReject(String reason) {
                // On denial the reject message is shown rather than the original reason, and
                // onGranted is not called.
                Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 系统运行时权限，一次只等待一个请求 */
    private static class SystemPermissionRequester implements PermissionRequester {
        private static final int REQUEST_CODE = 0x2001;
        private ConfirmCallback pending;

        @Override
        public boolean hasPermission(@NonNull Context context, @NonNull String permission) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, ConfirmCallback callback) {
            // A second request made before the first result arrives replaces this callback, so the
            // earlier caller never hears back.
            pending = callback;
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            // pending is cleared before calling out, so a repeated result for the same code is
            // ignored and the callback may itself start a new request.
            ConfirmCallback callback = pending;
            pending = null;
            // Empty grantResults means the request was interrupted and counts as denied. Otherwise
            // every entry must be PERMISSION_GRANTED, so one denial in a batch rejects the whole
            // request.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                callback.onConfirm();
            } else {
                callback.onReject("权限被拒绝");
            }
        }
    }
}
