package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.aa;
import android.support.v4.app.Fragment;
import android.support.v4.app.am;
import android.support.v4.app.ax;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;

/**
 * Four-tab shop screen hosted as a fragment, using the same tag scheme as MallActivity plus a
 * personal-center tab.
 */
public class MallFragment extends BaseFragment {
    private RadioGroup radioGroup;
    RadioButton mine, cart,classfy,home;
    Fragment mineFragment,cartFragment,classifyFragment,homeFragment;
    private FrameLayout content;

    @aa
    @Override
    public View onCreateView(LayoutInflater inflater, @aa ViewGroup container, @aa Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall,container,false);
    }

    @Override
    public void onViewCreated(View view, @aa Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view,savedInstanceState);
    }

    void initView(View view,Bundle bundle){
        radioGroup=(RadioGroup) view.findViewById(R.id.radioGroup);
        mine=(RadioButton) view.findViewById(R.id.mine);
        cart=(RadioButton) view.findViewById(R.id.cart);
        classfy=(RadioButton) view.findViewById(R.id.classfy);
        home=(RadioButton) view.findViewById(R.id.home);
        content=(FrameLayout) view.findViewById(R.id.content);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Uses the host activity's fragment manager, not a child one, so tags share a
                // namespace with the activity's fragments, and this only works while attached,
                // when getActivity() is non-null.
                am fragmentManager = getActivity().getSupportFragmentManager();
                ax transaction = fragmentManager.a();
                 homeFragment = fragmentManager.a(String.valueOf(home.getId()));
                 classifyFragment = fragmentManager.a(String.valueOf(classfy.getId()));
                 cartFragment = fragmentManager.a(String.valueOf(cart.getId()));
                 mineFragment = fragmentManager.a(String.valueOf(mine.getId()));
                // All four existing tab fragments go through the same call before the selected one
                // is handled.
                if (homeFragment != null) transaction.b( homeFragment);
                if (classifyFragment != null) transaction.b( classifyFragment);
                if (cartFragment != null) transaction.b( cartFragment);
                if (mineFragment != null) transaction.b( mineFragment);

                switch (checkedId) {
                    case R.id.home:
                        // Created only when no fragment has this tag yet; otherwise the stored
                        // instance is reused.
                        if (homeFragment == null) {
                            homeFragment = new ShopHomePagerFragment();
                            transaction.a(R.id.content,  homeFragment, String.valueOf(home.getId()));
                        } else transaction.c( homeFragment);
                        break;
                    case R.id.classfy:
                        if (classifyFragment == null) {
                            classifyFragment = new ClassifyFragment();
                            transaction.a(R.id.content, classifyFragment,String.valueOf(classfy.getId()));
                        }else transaction.c(classifyFragment);
                        break;
                    case R.id.cart:
                        if (cartFragment == null) {
                            cartFragment = new ShopCartFragment();
                            transaction.a(R.id.content,  cartFragment, String.valueOf(cart.getId()));
                        }else transaction.c( cartFragment);
                        break;
                    case R.id.mine:
                        if (mineFragment == null) {
                            mineFragment = new ShopPersonalCenterFragment();
                            transaction.a(R.id.content,  mineFragment, String.valueOf(mine.getId()));
                        }else {
                            transaction.c( mineFragment);
                        }
                        break;

                }
                transaction.h();
            }

        });
        // Only with no saved state; on restore the manager already holds the fragments and
        // onViewStateRestored realigns them.
        if (bundle == null) {
            am fragmentManager = getActivity().getSupportFragmentManager();
            ShopHomePagerFragment fragmentHome = new ShopHomePagerFragment();
            fragmentManager.a().b(R.id.content, fragmentHome, String.valueOf(home.getId()))
                    .h();
        }

    }

    /**
     * Also runs on first creation with a null bundle.
     */
    @Override
    public void onViewStateRestored(@aa Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
        // Every child of the group is cast to RadioButton, so the group must hold nothing else.
        // Each button's tagged fragment gets the call matching its checked state, bringing the
        // fragments back in line with the restored selection.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            am fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.a(String.valueOf(radioButton.getId()));
            // One transaction per button; a button without a fragment still commits an empty one.
            ax transaction = fragmentManager.a();

            if (fragment != null) {
                if (!radioButton.isChecked())
                    transaction.b(fragment);
                else
                    transaction.c(fragment);
            }

           transaction.h();

        }
    }



}
