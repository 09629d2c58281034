package hnzx.pydaily.adapter;

/**
 * The keyword grid of the show search screen: the same cells as the news search.
 */
public class ShowSearchAdapter extends SearchAdapter {
}
