package hnzx.pydaily.tools;

import android.text.Html;

/**
 * Helpers for the HTML text of articles.
 */
public class SingleUtil {

    /** The readable text of an HTML fragment, without tags (e.g. for reading aloud). */
    public static String HtmlToText(String html) {
        return Html.fromHtml(html).toString();
    }

    /** Wraps an HTML fragment as a page laid out in one column of the screen's width. */
    public static String getSing_Column(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;width:auto;height:auto;}body{word-wrap:break-word;}</style>"
                + "</head><body>" + html + "</body></html>";
    }
}
