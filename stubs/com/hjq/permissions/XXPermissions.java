// Stand-in for XXPermissions 9.x (com.hjq.permissions.XXPermissions), which no registry serves: asks the framework
// for runtime permissions through a headless fragment and reports the outcome to an OnPermission.
// Storage names are read as the platform now grants them: from Android 13 READ_EXTERNAL_STORAGE stands for
// READ_MEDIA_IMAGES + READ_MEDIA_VIDEO, and from Android 11 WRITE_EXTERNAL_STORAGE grants nothing, so it counts as held.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private static int nextRequestCode = 0x4000;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isHasPermission(Context context, String... permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions not yet held; the answer arrives on the main thread. */
    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(activity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.hasPermission(new ArrayList<>(permissions), true);
            return;
        }
        List<String> asked = new ArrayList<>();
        for (String p : missing) {
            for (String platform : platformNames(p)) {
                if (!asked.contains(platform)) {
                    asked.add(platform);
                }
            }
        }
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.callback = callback;
        fragment.asked = asked.toArray(new String[0]);
        fragment.requestCode = nextRequestCode++ & 0xffff;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    private void report(RequestFragment fragment) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            (isGranted(activity, p) ? granted : denied).add(p);
        }
        boolean quick = false;
        for (String p : denied) {
            for (String platform : platformNames(p)) {
                // refused and the system will no longer ask: a "never ask again" refusal
                if (!activity.shouldShowRequestPermissionRationale(platform)) {
                    quick = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            fragment.callback.hasPermission(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            fragment.callback.noPermission(denied, quick);
        }
    }

    private static String[] platformNames(String permission) {
        if (Permission.READ_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{permission};
    }

    private static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (Permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= 30) {
            return true;
        }
        for (String platform : platformNames(permission)) {
            if (context.checkSelfPermission(platform) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Headless fragment that receives the system's answer for its activity. */
    public static class RequestFragment extends Fragment {
        XXPermissions owner;
        OnPermission callback;
        String[] asked;
        int requestCode;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // re-created by the system after a process death: the request is gone
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            if (code != requestCode || owner == null) {
                return;
            }
            XXPermissions o = owner;
            owner = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            o.report(this);
        }
    }
}
