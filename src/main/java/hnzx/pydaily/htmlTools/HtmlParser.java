package hnzx.pydaily.htmlTools;

/**
 * Names shared by the article pages and their script bridge.
 */
public class HtmlParser {
    /** Name under which Js2JavaInterface is added to a page's scripts. */
    public static final String Js2JavaInterfaceName = "Js2JavaInterface";
}
