package hnzx.pydaily.responbean;

import android.support.v4.app.Fragment;

/**
 * A pager page: the fragment and its tab title.
 */
public class FragmentArrayBean {
    public Fragment fragment;
    public String str;
}
