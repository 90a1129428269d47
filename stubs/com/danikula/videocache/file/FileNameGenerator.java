// Stand-in for AndroidVideoCache 2.7 (com.danikula.videocache.file.FileNameGenerator): names a URL's cache file.
package com.danikula.videocache.file;

public interface FileNameGenerator {
    String generate(String url);
}
