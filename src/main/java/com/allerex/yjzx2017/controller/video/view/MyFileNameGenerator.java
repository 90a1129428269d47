/*
 * Maps a video URL to a cache file name, keeping the URL's tail when the URL is long enough and
 * otherwise using an MD5 of the URL; PreloadTask reuses it to find a cache file.
 */
package com.allerex.yjzx2017.controller.video.view;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator{

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int lastDot = url.lastIndexOf('.');
        // Example: ".../abcdefghijklmnopqr.mp4" yields
        // "abcdefghijklmnopqr.mp4", the 18 characters before the dot plus everything after it.
        if (url.length() > 18 && lastDot > 18) {
            return url.substring(lastDot - 18);
        } else {
            String name = ProxyCacheUtils.computeMD5(url);
            return TextUtils.isEmpty(extension) ? name : name + "." + extension;
        }
    }

    /**
     * Returns the text after the last dot only when that dot follows the last slash and at most 4
     * characters follow it, e.g. "a/b.mp4" gives "mp4" and "a/b.webm5" gives "".
     */
    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }
}
