/*
 * Shows the shop orders as six swipeable tabs, each an OrderListFragment for one order state,
 * under a title bar whose back text closes the screen.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import hnzx.pydaily.R;
import hnzx.pydaily.adapter.SquareViewPagerAdapter;
import hnzx.pydaily.responbean.FragmentArrayBean;

import java.util.ArrayList;
import java.util.List;

//商城订单
public class OnlineshopOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineshop_order);

        TextView back = (TextView) findViewById(R.id.back);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("商城订单");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        // Keeps one page on each side of the current tab alive, so neighbouring order lists keep
        // what they loaded while the user swipes.
        viewPager.setOffscreenPageLimit(1);

        List<FragmentArrayBean> data = new ArrayList<>();
        // The two arrays are paired by index: orderstates[i] is the state requested by tab i and
        // orderStateName[i] is its title, so both arrays must keep the same length.
        for (int i = 0; i < orderstates.length; i++) {
            FragmentArrayBean bean = new FragmentArrayBean();
            bean.fragment = new OrderListFragment(orderstates[i]);
            bean.str = orderStateName[i];
            data.add(bean);
        }
        SquareViewPagerAdapter adapter = new SquareViewPagerAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

    }

    /**
     * Field initializers run at construction, before onCreate, so both arrays are filled when the
     * loop reads them.
     */
    String[] orderstates = new String[]{"0","1","2","3","4","5"};
    String[] orderStateName = new String[]{"全部","待付款","待发货","待收货","待评价","退款"};
}
