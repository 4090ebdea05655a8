/*
 * Runtime-permission helpers for Android M and above. They request only the permissions not yet
 * granted, check permissions, or throw with the denied ones, and they can show the settings
 * dialog. Below M every check passes and nothing is requested. Requests use request code 16 and go
 * through Fragment.requestPermissions for fragment hosts, so the result reaches the fragment's
 * callback. Other hosts go through ActivityCompat.
 */
package com.jaltalor.platform.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Android 6.0 权限申请
     */
    public static <T> boolean requestPermissions(T host, Permission... permissions) {
        // Maps each Permission to its manifest name, keeping the order.
        List<String> list = new ArrayList<>(permissions.length);
        for (Permission permission : permissions) {
            list.add(permission.name);
        }
        return requestPermissions(host, list.toArray(new String[list.size()]));
    }

    /**
     * Returns true only when a system request was started. It returns false when everything is
     * already granted, when running below M, or when any exception occurs, for example the
     * ClassCastException from a host that is neither a Fragment nor an Activity.
     */
    public static <T> boolean requestPermissions(T host, String... permissions) {
        // 判断系统版本，申请权限
        boolean isFragment = host instanceof Fragment;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> list = new ArrayList<>();
                for (String permission : permissions) {
                    // A fragment host is checked against its activity, because the permission
                    // check needs a Context.
                    if (ActivityCompat.checkSelfPermission(isFragment ? ((Fragment) host).getActivity() : (Activity) host, permission) != PackageManager.PERMISSION_GRANTED) {
                        list.add(permission);
                    }
                }
                if(!list.isEmpty()){
                    String[] permissionsDenied = new String[list.size()];
                    list.toArray(permissionsDenied);
                    //请求权限
                    if (isFragment) {
                        ((Fragment) host).requestPermissions(permissionsDenied, 16);
                    } else {
                        ActivityCompat.requestPermissions((Activity) host, permissionsDenied, 16);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true below M or for an empty array. Otherwise it returns false at the first
     * permission that is not granted.
     */
    public static boolean hasPermissions(Activity host, String... permissions) {
        int permissionsDeniedCount = 0;
        // 判断系统版本，申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(host, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsDeniedCount++;
                    // Because of this break the count never exceeds 1, so it acts as a flag.
                    break;
                }
            }
        }
        return permissionsDeniedCount == 0;
    }

    /**
     * Unlike hasPermissions, this collects every denied permission before throwing. It returns
     * normally when all are granted or when running below M.
     */
    public static void ensurePermissions(Activity host, Permission... permissions) throws PermissionDeniedException {
        int permissionsDeniedCount = 0;
        // 判断系统版本，申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<Permission> denyPermissions = new ArrayList<>();
            for (Permission permission : permissions) {
                if (ActivityCompat.checkSelfPermission(host, permission.name)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsDeniedCount++;
                    denyPermissions.add(permission);
                }
            }

            //权限禁止
            if (permissionsDeniedCount != 0) {
                // sneakyThrow throws by itself, so this outer throw never runs; it only tells the
                // compiler the method ends here.
                throw sneakyThrow(new PermissionDeniedException(denyPermissions.toArray(new Permission[denyPermissions.size()])));
            }
        }
    }

    public static void showPermissionDialog(Activity host, Permission... permissions) {
        new PermissionDialog(host, permissions).show();
    }

    public static void showPermissionDialog(Fragment host, Permission... permissions) {
        new PermissionDialog(host, permissions).show();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the given Throwable is thrown as-is, without wrapping.
        throw (T) thrown;
    }
}
