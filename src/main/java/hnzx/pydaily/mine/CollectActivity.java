/*
 * Hosts the user's collected items in two swipeable tabs, news first and goods second, built from
 * FragmentArrayBean entries and joined to a SlidingTabLayout. The edit button toggles a delete
 * mode. Each tap flips the button's label and colour and broadcasts the action "CollectDelect"
 * with a boolean "delete" extra for any registered receiver.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import hnzx.pydaily.R;
import hnzx.pydaily.adapter.SquareViewPagerAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.responbean.FragmentArrayBean;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends SlidingActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    private TextView back, edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);

        back = (TextView) findViewById(R.id.back);
        edit = (TextView) findViewById(R.id.edit);
        back.setOnClickListener(this);
        edit.setOnClickListener(this);


        // List order fixes tab order, and the indices used with a below follow it.
        List<FragmentArrayBean> lists = new ArrayList<>();
        FragmentArrayBean fragmentArrayBean = new FragmentArrayBean();
        fragmentArrayBean.fragment = new NewsCollectFragment();
        fragmentArrayBean.str = "新闻";
        lists.add(fragmentArrayBean);
        FragmentArrayBean fragmentArrayBean1 = new FragmentArrayBean();
        fragmentArrayBean1.fragment = new GoodsCollectFragment();
        fragmentArrayBean1.str = "商品";
        lists.add(fragmentArrayBean1);

        SquareViewPagerAdapter viewPagerAdapter = new SquareViewPagerAdapter(getSupportFragmentManager(), lists);
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setViewPager(viewPager);

        // Indices 0 and 1 are the news and goods tabs added above; both get 16sp text.
        tabLayout.a(0).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tabLayout.a(1).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:

                // The button's current label is the only record of the mode. The label "编辑" means
                // not editing, so a tap enters delete mode with delete=true; any other label
                // leaves it with delete=false.
                String isEdit = edit.getText().toString();
                Intent intent = new Intent("CollectDelect");
                if (isEdit.equals("编辑")) {
                    edit.setText("完成");
                    edit.setTextColor(getResources().getColor(R.color.redtext));
                    intent.putExtra("delete", true);
                } else {
                    edit.setText("编辑");
                    edit.setTextColor(getResources().getColor(R.color.textGray));
                    intent.putExtra("delete", false);
                }
                // Sent on every tap, so receivers see each change of mode as it happens.
                sendBroadcast(intent);
                break;
        }
    }
}
