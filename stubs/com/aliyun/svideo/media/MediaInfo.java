/* Stand-in for MediaInfo of Aliyun's short-video demo media module (com.aliyun.svideo.media, never published): one picture or video on the device. */
package com.aliyun.svideo.media;

public class MediaInfo {
    public String filePath;
    public String mimeType;
    /** Milliseconds, 0 for a picture. */
    public int duration;
    /** Seconds since the epoch. */
    public long addTime;
}
