/*
 * Hosts two tabs chosen by a RadioGroup: ReaderTurnFragment and ReaderMyFragment. Each tab gets
 * the intent's "url" extra as its "url" argument. Each fragment is tagged with its radio button's
 * id, and the tab listener, the first-launch setup and the state restore all find fragments by
 * that tag. Changing tabs hides every existing fragment, then shows the chosen one or adds it the
 * first time.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zhy.autolayout.AutoLayoutActivity;

import android.util.Log;

import hnzx.pydaily.R;

public class ReaderViewActivity extends AutoLayoutActivity {
    /**
     * Intent extra key under which callers pass the address that goes to both fragments.
     */
    public static String URl = "url";

    RadioButton readerturn, readermy;
    private RadioGroup radioGroup;
    private Fragment fragmentBooks;
    Fragment fragmentTurn, fragmentMy;
    private FrameLayout content;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_view);
        url = getIntent().getStringExtra(URl);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        readermy = (RadioButton) findViewById(R.id.readermy);
        readerturn = (RadioButton) findViewById(R.id.readerturn);
        content = (FrameLayout) findViewById(R.id.content);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                //隐藏所有fragment，防止重叠
                fragmentTurn = fm.findFragmentByTag(String
                        .valueOf(readerturn
                                .getId()));
                fragmentMy = fm.findFragmentByTag(String.valueOf(readermy.getId()));
                // The bundle is built on every change, but it is used only when a fragment is
                // first created.
                Bundle bundle = new Bundle();
                Log.d("CD","url=="+url);
                bundle.putString("url", url);
                if (fragmentTurn != null) {
                    ft.hide(fragmentTurn);
                }
                if (fragmentMy != null) {
                    ft.hide(fragmentMy);
                }
                switch (checkedId) {
                    case R.id.readerturn:
                        // A fragment is created only once per tag. Later selections just show the
                        // instance the FragmentManager already holds.
                        if (fragmentTurn == null) {
                            fragmentTurn = new ReaderTurnFragment();
                            fragmentTurn.setArguments(bundle);
                            ft.add(R.id.content, fragmentTurn,
                                    String.valueOf(readerturn
                                            .getId()));
                        } else {
                            ft.show(fragmentTurn);
                        }
                        break;
                    case R.id.readermy: //我的
                        if (fragmentMy == null) {
                            fragmentMy = new ReaderMyFragment();
                            fragmentMy.setArguments(bundle);
                            ft.add(R.id.content, fragmentMy,
                                    String.valueOf(readermy.getId()));
                        } else {
                            ft.show(fragmentMy);
                        }
                        break;
                }
                ft.commit();
            }
        });
        //判断屏幕旋转后，是否创建fragment
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Added with the readerturn tag so that the tab listener later finds this instance
            // instead of adding a second one. After recreation the FragmentManager restores the
            // existing fragment, so this is skipped.
            Fragment fragment = new ReaderTurnFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            ft.replace(R.id.content, fragment,
                    String.valueOf(readerturn
                            .getId()));
            ft.commit();
        }
    }

    /**
     * 用于屏幕旋转后恢复fragment
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Every child of radioGroup is cast to RadioButton; any other child type would throw
        // ClassCastException. Each button's fragment is shown if the button is checked and hidden
        // otherwise, each in its own transaction.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            FragmentManager fm = getSupportFragmentManager();
            Fragment mFragment = fm.findFragmentByTag(String.valueOf(radioButton
                    .getId()));
            FragmentTransaction ft = fm.beginTransaction();
            if (mFragment != null) {
                if (radioButton.isChecked()) {
                    ft.show(mFragment);
                } else {
                    ft.hide(mFragment);
                }
            }
            ft.commit();
        }
    }

}
