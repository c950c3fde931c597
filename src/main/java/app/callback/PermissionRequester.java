package app.callback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Permission checking and requesting; results from the system must be forwarded to
 * onRequestPermissionsResult so the callback passed to requestPermissions can fire.
 */
public interface PermissionRequester {
    /**
     * 检查权限是否已授予
     */
    boolean hasPermission(@NonNull Context context, @NonNull String permission);

    /**
     * 申请权限
     *
     * @param activity    Activity 用于请求权限
     * @param permissions 需要申请的权限集合
     * @param callback    统一的回调，包含成功和失败情况
     */
    void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, ConfirmCallback callback);

    /**
     * 处理权限请求结果
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果
     */
    void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
