/*
 * Inflates the shop personal-center layout and, once the view exists, sends clicks from the order
 * row, the four numbered text views, the collect, red-packet, coupon, address, call and help rows,
 * the login prompt and the avatar to one onClick. The login prompt, avatar and name views are kept
 * in fields so that onClick can check the name view's visibility. The order row's shared item
 * title and hint are filled in from code here.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.view.CircularImage;

/**
 * Description  商城个人中心
 */
public class ShopPersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These three fields are assigned only in onViewCreated, so they are null until the fragment's
     * view has been created.
     */
    TextView goLogin;
    CircularImage head;
    TextView name;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_shop_personal_center, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every listener below is this fragment, so the click target can only be told apart by its
        // view id in onClick's switch.
        view.findViewById(R.id.order).setOnClickListener(this);             //全部订单
        view.findViewById(R.id.textview1).setOnClickListener(this);
        view.findViewById(R.id.textview2).setOnClickListener(this);
        view.findViewById(R.id.textview3).setOnClickListener(this);
        view.findViewById(R.id.textview4).setOnClickListener(this);
        view.findViewById(R.id.collect).setOnClickListener(this);           //我的收藏
        view.findViewById(R.id.redpacket).setOnClickListener(this);         //我的红包
        view.findViewById(R.id.coupon).setOnClickListener(this);            //我的优惠券
        view.findViewById(R.id.address).setOnClickListener(this);           //我的收货地址

        view.findViewById(R.id.call).setOnClickListener(this);
        view.findViewById(R.id.help).setOnClickListener(this);              //帮助中心

        goLogin = (TextView) view.findViewById(R.id.goLogin);
        goLogin.setOnClickListener(this);

        head = (CircularImage) view.findViewById(R.id.iamgeView);
        head.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.name);

        ((TextView) view.findViewById(R.id.itemName)).setText("我的订单");
        ((TextView) view.findViewById(R.id.itemHint)).setText("查看所有订单");
    }

    @Override
    public void onClick(View v) {
        // Only the avatar id has a case, so clicks on the other registered views pass through with
        // no effect. For the avatar, a name view that is hidden or gone makes it return early.
        switch (v.getId()) {
            case R.id.iamgeView:
                if (name.getVisibility() != View.VISIBLE) {
                    return;
                }
                break;
        }
    }
}
