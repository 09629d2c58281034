/*
 * Hashes the bytes with MD5 and returns 32 lower-case hex characters, two per digest byte. Any
 * exception thrown while hashing yields null.
 */
package hnzx.pydaily.alipay.sdk.demo;

import java.security.MessageDigest;

/**
 * MD5 digest as lower-case hex (the WeChat pay request signature).
 */
public class MD5 {

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask maps the signed byte into 0 to 255, so for example -1 becomes 255 and
                // prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
