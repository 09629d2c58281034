/*
 * Builds the public-request screen. It keeps the top frame and the pager, inflates an indicator
 * layout into the tab container, and registers the fragment itself as the add button's click
 * handler, so onClick dispatches by view id.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import hnzx.pydaily.R;

/**
 * 公众诉求
 */

public class FragmentGoverment extends Fragment implements View.OnClickListener{

    FrameLayout topFrame;
    ViewPager pager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goverment, container, false);
        topFrame = (FrameLayout) view.findViewById(R.id.topFrame);
        view.findViewById(R.id.add).setOnClickListener(this);
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.tab);
        // Inflating with the tab container as parent but without attaching gives the indicator the
        // container's layout params before addView inserts it.
        viewGroup.addView(LayoutInflater.from(getActivity()).inflate(R.layout.demo_indicator_trick1, viewGroup, false));
        pager = (ViewPager) view.findViewById(R.id.pager);
        return view;
    }

    private void initView() {



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add://添加事件

                break;

        }

    }
}
