/*
 * Serves a fixed set of prebuilt fragments to a ViewPager, taking each page's tab title and
 * fragment from the same FragmentArrayBean at that index.
 */
package hnzx.pydaily.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import hnzx.pydaily.responbean.FragmentArrayBean;

import java.util.ArrayList;
import java.util.List;

public class SquareViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The constructor replaces this with the caller's list, held by reference; its size sets the
     * page count.
     */
    List<FragmentArrayBean> fragmentArrayBeen = new ArrayList<>();

    public SquareViewPagerAdapter(FragmentManager fm, List<FragmentArrayBean> fragmentArrayBeen) {
        super(fm);
        this.fragmentArrayBeen = fragmentArrayBeen;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentArrayBeen.get(position).str;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating one, so the same fragment object is
        // handed back each time the pager asks for this position.
        return fragmentArrayBeen.get(position).fragment;
    }

    @Override
    public int getCount() {
        return fragmentArrayBeen.size();
    }
}
