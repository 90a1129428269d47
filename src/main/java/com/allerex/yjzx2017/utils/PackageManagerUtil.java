/*
 * Wraps a PackageManager so callers can switch one app component on or off at runtime. Both calls
 * pass DONT_KILL_APP, so the app's process keeps running after the change.
 */
package com.allerex.yjzx2017.utils;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class PackageManagerUtil {
    private PackageManager mPackageManager;

    public PackageManagerUtil(PackageManager mPackageManager) {
        this.mPackageManager = mPackageManager;
    }

    /**
     * Sets the enabled state explicitly rather than returning to the manifest default.
     */
    public void enableComponent(ComponentName componentName){
        mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    public void disableComponent(ComponentName componentName){
        mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

    }
}
