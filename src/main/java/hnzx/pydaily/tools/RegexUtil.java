package hnzx.pydaily.tools;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class RegexUtil {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isCellphone(String str) {
        return Pattern.matches("^1\\d{10}$", str);
    }
}
