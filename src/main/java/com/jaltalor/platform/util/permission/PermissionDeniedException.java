/*
 * Checked exception holding just the permissions found not granted, so callers can prompt for
 * exactly those.
 */
package com.jaltalor.platform.util.permission;

public class PermissionDeniedException extends Exception {
    private final Permission[] permissions;

    public PermissionDeniedException(Permission... permissions) {
        this.permissions = permissions;
    }

    public Permission[] getPermissions() {
        return permissions;
    }
}
