package hnzx.pydaily.live.view;

/**
 * Settings of the host's video recorder (ZhuchiActivity).
 */
public class Contant {
    /** Video bitrate, bits per second. */
    public static final int DEFAULT_BITRATE = 800 * 1000;
    /** Encoder speed preset. */
    public static final String DEFAULT_VIDEO_Preset = "faster";
    /** Constant rate factor of the encoder. */
    public static final int DEFAULT_VIDEO_RATE_CRF = 6;
    /** H.264 level 3.0. */
    public static final int DEFAULT_VIDEO_LEVEL = 30;
    public static final String DEFAULT_VIDEO_TUNE = "zerolatency";
    /** Muxer option that puts the index at the front, so the file plays while downloading. */
    public static final String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";
    public static final String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";
    /** Longest and shortest recording, in seconds. */
    public static final int DEFAULT_DURATION_MAX_LIMIT = 8;
    public static final int DEFAULT_DURATION_LIMIT_MIN = 2;
}
