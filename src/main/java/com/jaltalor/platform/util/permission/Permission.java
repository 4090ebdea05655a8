/*
 * Pairs an Android manifest permission name with a Chinese display label used in permission
 * prompts. Shared constants cover camera, external storage writes and audio recording.
 */
package com.jaltalor.platform.util.permission;

import android.Manifest;

public class Permission {
    public static Permission CAMERA = new Permission(Manifest.permission.CAMERA, "相机");
    public static Permission STORAGE = new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
    public static Permission AUDIO = new Permission(Manifest.permission.RECORD_AUDIO, "录音");

    public final String name;
    public final String label;//权限名称
    /**
     * The only constructor sets this to null.
     */
    public final String group;

    public Permission(String name, String label) {
        this.name = name;
        this.label = label;
        this.group = null;
    }
}
