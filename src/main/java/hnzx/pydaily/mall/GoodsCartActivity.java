/*
 * Hosts a ShopCartFragment in R.id.content, passing isFromGoodsDetails set to 1 as its argument.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;

public class GoodsCartActivity extends AutoLayoutActivity {

    public static final int ResultCode = 2;
    public static final String isFromGoodsDetails = "isFromGoodsDetails";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_cart);
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = new ShopCartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(isFromGoodsDetails, 1);
        fragment.setArguments(bundle);
        fm.beginTransaction().replace(R.id.content, fragment).commit();
    }
}
