package hnzx.pydaily.responbean;

/**
 * A file that the user adds to a disclosure.
 */
public class SourceBean {
}
