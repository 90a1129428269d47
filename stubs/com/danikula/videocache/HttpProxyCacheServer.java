// Stand-in for AndroidVideoCache 2.7 (com.danikula.videocache.HttpProxyCacheServer), which no registry serves.
// Much smaller than the original (no local HTTP proxy): the first getProxyUrl of a URL starts a background
// download into the cache directory and returns the URL itself; once the whole file is there, getProxyUrl
// returns that file's file:// URL, so players read it from disk.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {
    private static final String TAG = "HttpProxyCacheServer";

    private final File cacheRoot;
    private final FileNameGenerator nameGenerator;
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public HttpProxyCacheServer(Context context) {
        this(new Builder(context));
    }

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.nameGenerator = builder.nameGenerator;
    }

    /** The cached file's URL when the whole video is on disk; else the URL itself, while it is fetched. */
    public String getProxyUrl(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = new File(cacheRoot, nameGenerator.generate(url));
        if (cached.isFile()) {
            return Uri.fromFile(cached).toString();
        }
        // Unlike the library, which caches only the bytes a player actually reads through its
        // local proxy, this downloads the whole file at once in the background, whether or not it
        // is ever played.
        if (downloading.add(url)) {
            executor.execute(() -> {
                try {
                    download(url, cached);
                } finally {
                    downloading.remove(url);
                }
            });
        }
        return url;
    }

    private static void download(String url, File target) {
        File part = new File(target.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            if (!target.getParentFile().isDirectory() && !target.getParentFile().mkdirs()) {
                return;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (Exception e) {
            Log.w(TAG, "caching " + url + " failed: " + e);
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static final class Builder {
        private File cacheRoot;
        /**
         * The library's default name generator keeps the URL's file extension after the MD5 (for
         * example "<md5>.mp4"); this default gives the bare MD5 with no extension.
         */
        private FileNameGenerator nameGenerator = url -> ProxyCacheUtils.computeMD5(url);

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            nameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
