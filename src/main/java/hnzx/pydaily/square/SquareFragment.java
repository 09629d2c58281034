/*
 * Builds the square tab screen: onCreateView inflates the layout and stores the pager, tab strip
 * and scan icon, and onViewCreated, which runs after it, wires them together. Two pages,
 * SquareFindFragment and RecommendFragment, are wrapped in FragmentArrayBean entries whose str
 * values become the tab titles, handed to SquareViewPagerAdapter and bound to the
 * SlidingTabLayout. The scan icon opens QRCodeActivity.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;

import hnzx.pydaily.R;
import hnzx.pydaily.adapter.SquareViewPagerAdapter;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.mine.QRCodeActivity;
import hnzx.pydaily.responbean.FragmentArrayBean;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView saoyisao;

    public SquareFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_square, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        saoyisao = (ImageView) view.findViewById(R.id.saoyisao);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With only two pages, a limit of one keeps the neighbour of the visible page, and so both
        // pages, alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);
        List<FragmentArrayBean> fragmentArrayBeans = new ArrayList<>();

        FragmentArrayBean fragmentArrayBean = new FragmentArrayBean();
        fragmentArrayBean.fragment = new SquareFindFragment();
        fragmentArrayBean.str = "发现";
        fragmentArrayBeans.add(fragmentArrayBean);

        FragmentArrayBean fragmentArrayBean1 = new FragmentArrayBean();
        fragmentArrayBean1.fragment = new RecommendFragment();
        fragmentArrayBean1.str = "推荐";
        fragmentArrayBeans.add(fragmentArrayBean1);


        // The child fragment manager is used because the pages live inside this fragment; list
        // order sets tab order, so "发现" comes first.
        SquareViewPagerAdapter adapter = new SquareViewPagerAdapter(getChildFragmentManager(), fragmentArrayBeans);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter, since the tab strip reads its tabs from the pager's adapter.
        tabLayout.setViewPager(viewPager);

        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, QRCodeActivity.class);
                startActivity(intent);
            }
        });

    }
}
