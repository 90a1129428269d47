// Stand-in for XXPermissions 9.x (com.hjq.permissions.Permission): the permission names the app asks for.
package com.hjq.permissions;

import android.Manifest;

/**
 * Holds only six names, whereas XXPermissions' Permission class declares many more.
 */
public final class Permission {
    public static final String CAMERA = Manifest.permission.CAMERA;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;

    private Permission() {
    }
}
