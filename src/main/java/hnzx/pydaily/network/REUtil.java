/*
 * Classifies Volley errors and turns a server error into a short string. isServerProblem and
 * isNetworkProblem test only the runtime type of the object passed in. handleServerError reads the
 * HTTP status from the error's response.
 */
package hnzx.pydaily.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

public class REUtil {

    public static boolean isServerProblem(Object object) {
        return object instanceof ServerError || object instanceof AuthFailureError;
    }

    public static boolean isNetworkProblem(Object object) {
        return object instanceof NetworkError || object instanceof NoConnectionError;
    }

    public static String handleServerError(VolleyError error) {
        String result = null;
        NetworkResponse response = error.networkResponse;

        if (response != null) {
            // For 404, 422 and 401 the error's own message is returned, which can be null. Any
            // other status returns its number as text, so 500 gives "500".
            switch (response.statusCode) {
                case 404:
                case 422:
                case 401:
                    result = error.getMessage();
                    break;
                default:
                    result = String.valueOf(response.statusCode);
                    break;
            }

        } else {
            // Without a response there is no status to report, so a fixed marker string is
            // returned.
            result = "generic_error";
        }
        return result;
    }
}
