// Stand-in for ArtPlayer 0.6 (org.salient.artplayer.ScaleType): how the video picture is fitted into its view.
package org.salient.artplayer;

public enum ScaleType {
    /** Scaled to fit inside the view, aspect ratio kept. */
    DEFAULT,
    /** At the video's own pixel size, centred (shrunk only when larger than the view). */
    SCALE_ORIGINAL
}
