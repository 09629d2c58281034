/*
 * Embeds the shop as a fragment with four tabs (home, category, cart and personal center) that a
 * radio group switches inside R.id.content. The tab fragments are managed by the hosting
 * activity's support FragmentManager, not a child manager, and each is tagged with the string form
 * of its radio button id. initView, run from onViewCreated, wires the switching and places the
 * home tab on a fresh start. onViewStateRestored then shows the fragment of whichever button is
 * checked and hides the rest, so visibility matches the restored radio selection.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;

public class MallFragment extends BaseFragment {
    private RadioGroup radioGroup;
    RadioButton mine, cart,classfy,home;
    Fragment mineFragment,cartFragment,classifyFragment,homeFragment;
    private FrameLayout content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to container.
        return inflater.inflate(R.layout.fragment_mall,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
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
                // Uses the activity's manager, so the tab fragments sit beside this fragment there
                // and are found again by tag after the activity is recreated.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                 homeFragment = fragmentManager.findFragmentByTag(String.valueOf(home.getId()));
                 classifyFragment = fragmentManager.findFragmentByTag(String.valueOf(classfy.getId()));
                 cartFragment = fragmentManager.findFragmentByTag(String.valueOf(cart.getId()));
                 mineFragment = fragmentManager.findFragmentByTag(String.valueOf(mine.getId()));
                // Hides all four tabs that exist, then adds or shows only the selected one. A tab
                // is created once, on its first selection, and reused afterwards.
                if (homeFragment != null) transaction.hide( homeFragment);
                if (classifyFragment != null) transaction.hide( classifyFragment);
                if (cartFragment != null) transaction.hide( cartFragment);
                if (mineFragment != null) transaction.hide( mineFragment);

                switch (checkedId) {
                    case R.id.home:
                        if (homeFragment == null) {
                            homeFragment = new ShopHomePagerFragment();
                            transaction.add(R.id.content,  homeFragment, String.valueOf(home.getId()));
                        } else transaction.show( homeFragment);
                        break;
                    case R.id.classfy:
                        if (classifyFragment == null) {
                            classifyFragment = new ClassifyFragment();
                            transaction.add(R.id.content, classifyFragment,String.valueOf(classfy.getId()));
                        }else transaction.show(classifyFragment);
                        break;
                    case R.id.cart:
                        if (cartFragment == null) {
                            cartFragment = new ShopCartFragment();
                            transaction.add(R.id.content,  cartFragment, String.valueOf(cart.getId()));
                        }else transaction.show( cartFragment);
                        break;
                    case R.id.mine:
                        if (mineFragment == null) {
                            mineFragment = new ShopPersonalCenterFragment();
                            transaction.add(R.id.content,  mineFragment, String.valueOf(mine.getId()));
                        }else {
                            transaction.show( mineFragment);
                        }
                        break;

                }
                transaction.commit();
            }

        });
        // A null bundle means a fresh start. After recreation the restored tab fragments are kept,
        // and onViewStateRestored fixes which one is shown. The home fragment gets the home
        // button's tag so the listener reuses it.
        if (bundle == null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ShopHomePagerFragment fragmentHome = new ShopHomePagerFragment();
            fragmentManager.beginTransaction().replace(R.id.content, fragmentHome, String.valueOf(home.getId()))
                    .commit();
        }

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);
        // Every child of the radio group is cast to RadioButton, so the group must contain only
        // radio buttons. Each tab gets its own transaction, and a tab with no fragment gets an
        // empty commit. For example, with cart checked after restore, the cart fragment is shown
        // and the home, category and personal-center fragments, if present, are hidden.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(radioButton.getId()));
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (fragment != null) {
                if (!radioButton.isChecked())
                    transaction.hide(fragment);
                else
                    transaction.show(fragment);
            }

           transaction.commit();

        }
    }



}
