/*
 * Holds one disclosure with its details and pulls image addresses out of HTML using the same
 * pattern as the news detail reply.
 */
package hnzx.pydaily.responbean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reply of GetSourceDetial: a disclosure with its details.
 */
public class GetSourceDetailsBean {
    public int sourceid;
    public String title;
    public String plnum;
    public String details;
    public String addtime;
    public String provideWay;

    /**
     * Returns each quoted src of an img tag in order, one per one-element array. The details field
     * is not read, so the HTML must be passed in. Empty or image-free input gives an empty list.
     */
    public List<String[]> getImageList(String html) {
        List<String[]> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE).matcher(html);
        while (matcher.find()) {
            list.add(new String[]{matcher.group(1)});
        }
        return list;
    }
}
