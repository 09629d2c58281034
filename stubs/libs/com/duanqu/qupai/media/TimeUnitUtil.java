// Stand-in for the Qupai SDK's time unit utility (com.duanqu.qupai.media.TimeUnitUtil).
package com.duanqu.qupai.media;

public class TimeUnitUtil {

    public static double nanosToMilliseconds(long nanos) {
        return nanos / 1e6;
    }
}
