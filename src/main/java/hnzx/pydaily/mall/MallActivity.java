/*
 * Hosts a three-tab shop in which the home, category and cart fragments are swapped inside
 * R.id.content as the radio group selection changes. Each tab's fragment is stored in the support
 * FragmentManager under the string form of its radio button id, and that tag is the only link
 * between a button and its fragment. The fields are reassigned from tag lookups on each change. A
 * fresh start places the home fragment directly, pressing back finishes with result code
 * BackResult, and Glide image loading is paused and resumed along with the activity.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bumptech.glide.Glide;
import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;

public class MallActivity extends AutoLayoutActivity {
    private RadioGroup radioGroup;
    RadioButton home, classify, shopCart;
    Fragment fragmentHome,fragmentClassify,fragmentShopCart;
    /**
     * Result code sent to the caller when this screen is left with the back key.
     */
    public static final int BackResult=3;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        home = (RadioButton) findViewById(R.id.home);
        classify = (RadioButton) findViewById(R.id.classfy);
        shopCart = (RadioButton) findViewById(R.id.cart);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                 // Fragments are looked up by tag instead of being kept from the last change, so
                 // instances the FragmentManager restores after recreation are reused rather than
                 // duplicated.
                 fragmentHome = fragmentManager.findFragmentByTag(String.valueOf(home.getId()));
                 fragmentClassify = fragmentManager.findFragmentByTag(String.valueOf(classify.getId()));
                 fragmentShopCart = fragmentManager.findFragmentByTag(String.valueOf(shopCart.getId()));
                // Every existing tab is hidden first and then only the selected one is shown, so
                // at most one tab is visible after the commit. A tab is added the first time it is
                // chosen and kept afterwards with its state; choosing cart twice adds a
                // ShopCartFragment once and then only shows it.
                if (fragmentHome != null) transaction.hide( fragmentHome);
                if (fragmentClassify != null) transaction.hide( fragmentClassify);
                if (fragmentShopCart != null) transaction.hide( fragmentShopCart);

                switch (checkedId) {
                    case R.id.home:
                        if (fragmentHome == null) {
                            fragmentHome = new ShopHomePagerFragment();
                            transaction.add(R.id.content,  fragmentHome, String.valueOf(home.getId()));
                        } else transaction.show( fragmentHome);
                        break;
                    case R.id.classfy:
                        if (fragmentClassify == null) {
                            fragmentClassify = new ClassifyFragment();
                            transaction.add(R.id.content, fragmentClassify,String.valueOf(classify.getId()));
                        }else transaction.show(fragmentClassify);
                        break;
                    case R.id.cart:
                        if (fragmentShopCart == null) {
                            fragmentShopCart = new ShopCartFragment();
                            transaction.add(R.id.content,  fragmentShopCart, String.valueOf(shopCart.getId()));
                        }else transaction.show( fragmentShopCart);
                        break;

                }
                transaction.commit();
            }

        });
        // Runs only on a fresh start, because after recreation the FragmentManager restores the
        // tab fragments itself. The home fragment is tagged with the home button's id so the
        // listener later finds and hides it instead of adding a second one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ShopHomePagerFragment fragment=new ShopHomePagerFragment();
            fragmentManager.beginTransaction().replace(R.id.content, fragment, String.valueOf(home.getId()))
                    .commit();
        }



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets BackResult and finishes, and the event is still passed to the superclass.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            setResult(BackResult);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loads started through Glide for this activity wait while it is paused and resume
        // in onResume.
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }
}
