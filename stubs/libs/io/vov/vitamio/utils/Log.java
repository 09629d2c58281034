// Stand-in for Vitamio's log (io.vov.vitamio.utils.Log): writes to the platform log.
package io.vov.vitamio.utils;

public class Log {

    public static void i(String message) {
        android.util.Log.i("Vitamio", message);
    }
}
