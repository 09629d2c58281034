/*
 * Declares an empty package-private class with no fields or methods.
 */
package hnzx.pydaily.mine;

class FeedBackActivity$1 {
}
