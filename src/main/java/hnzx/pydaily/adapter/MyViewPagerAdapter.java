/*
 * Builds one tab page per column from a list of column beans, keeping only the beans whose
 * isdefault equals 1. That filtered list drives the titles, the page count and fragment creation,
 * so a position means the same column in all three. getItem chooses the fragment class from the
 * column id and passes the whole column bean as a serializable argument. notifyData filters a new
 * list, and getItemPosition reports every page as gone, so the pager rebuilds all pages instead of
 * keeping ones tied to old positions.
 */
package hnzx.pydaily.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.news.LiveListFragment;
import hnzx.pydaily.news.NewsListFragment;
import hnzx.pydaily.news.NewsPictureListFragment;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;

import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<GetNextcolumnListRsp> rsps = new ArrayList<>();

    /**
     * Filtering happens here, so a column with any isdefault other than 1 never gets a page; a
     * null list throws in the loop inside showList.
     */
    public MyViewPagerAdapter(FragmentManager fm, List<GetNextcolumnListRsp> rsps) {
        super(fm);
        this.rsps = showList(rsps);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rsps.get(position).mobilecolumnname;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable(BaseConstant.BEAN, rsps.get(position));
        // Column id 97 gets a LiveListFragment, 84 a NewsPictureListFragment and any other id a
        // NewsListFragment; each one receives the same bundle.
        switch (rsps.get(position).mobilecolumnid){
            case 97:
                fragment = new LiveListFragment();
                fragment.setArguments(bundle);
                break;
            case 84:
                fragment = new NewsPictureListFragment();
                fragment.setArguments(bundle);
                break;
            default:
                fragment = new NewsListFragment();
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return rsps.size();
    }

    public void notifyData(List<GetNextcolumnListRsp> rsps) {
        this.rsps = showList(rsps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: forces pages to be recreated on notifyDataSetChanged
        return -2;
    }

    /**
     * Builds and returns a new list in the original order, so the caller's list is left as it was.
     */
    private List<GetNextcolumnListRsp> showList(List<GetNextcolumnListRsp> rsps) {
        List<GetNextcolumnListRsp> newRsps = new ArrayList<>();
        for (GetNextcolumnListRsp rsp : rsps) {
            if (rsp.isdefault == 1) {
                newRsps.add(rsp);
            }
        }
        return newRsps;
    }
}
