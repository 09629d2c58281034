package hnzx.pydaily.tools;

import java.util.regex.Pattern;

/**
 * Regular expression checks.
 */
public class MatcherPattern {

    /** True when some part of str matches regex. */
    public static boolean mathcher(String regex, String str) {
        return Pattern.compile(regex).matcher(str).find();
    }

    /** True when the whole ID number matches regex. */
    public static boolean mathcherIDNum(String regex, String idNum) {
        return Pattern.compile(regex).matcher(idNum).matches();
    }
}
