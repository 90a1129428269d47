// Stand-in for PictureSelector v3 (com.luck.picture.lib.utils.SandboxTransformUtils): copies a picked file (a
// content:// URI or a file path) into the app's own storage.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class SandboxTransformUtils {
    private SandboxTransformUtils() {
    }

    /** The copy's absolute path, or null when url cannot be read. */
    public static String copyPathToSandbox(Context context, String url, String mineType) {
        if (url == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("Sandbox");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Sandbox");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String ext = mineType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType);
        File target = new File(dir, "SANDBOX_" + System.currentTimeMillis() + "_" + Math.abs(url.hashCode())
                + (ext == null ? "" : "." + ext));
        try (InputStream in = url.startsWith("content://") || url.startsWith("file://")
                ? context.getContentResolver().openInputStream(Uri.parse(url)) : new FileInputStream(url);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            target.delete();
            return null;
        }
    }
}
