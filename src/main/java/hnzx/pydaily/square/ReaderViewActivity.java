package hnzx.pydaily.square;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.am;
import android.support.v4.app.ax;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zhy.autolayout.AutoLayoutActivity;

import android.util.Log;

import hnzx.pydaily.R;

public class ReaderViewActivity extends AutoLayoutActivity {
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
                am fm = getSupportFragmentManager();
                ax ft = fm.a();
                //隐藏所有fragment，防止重叠
                fragmentTurn = fm.a(String
                        .valueOf(readerturn
                                .getId()));
                fragmentMy = fm.a(String.valueOf(readermy.getId()));
                Bundle bundle = new Bundle();
                Log.d("CD","url=="+url);
                bundle.putString("url", url);
                if (fragmentTurn != null) {
                    ft.b(fragmentTurn);
                }
                if (fragmentMy != null) {
                    ft.b(fragmentMy);
                }
                switch (checkedId) {
                    case R.id.readerturn:
                        if (fragmentTurn == null) {
                            fragmentTurn = new ReaderTurnFragment();
                            fragmentTurn.setArguments(bundle);
                            ft.a(R.id.content, fragmentTurn,
                                    String.valueOf(readerturn
                                            .getId()));
                        } else {
                            ft.c(fragmentTurn);
                        }
                        break;
                    case R.id.readermy: //我的
                        if (fragmentMy == null) {
                            fragmentMy = new ReaderMyFragment();
                            fragmentMy.setArguments(bundle);
                            ft.a(R.id.content, fragmentMy,
                                    String.valueOf(readermy.getId()));
                        } else {
                            ft.c(fragmentMy);
                        }
                        break;
                }
                ft.h();
            }
        });
        //判断屏幕旋转后，是否创建fragment
        if (savedInstanceState == null) {
            am fm = getSupportFragmentManager();
            ax ft = fm.a();
            Fragment fragment = new ReaderTurnFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            fragment.setArguments(bundle);
            ft.b(R.id.content, fragment,
                    String.valueOf(readerturn
                            .getId()));
            ft.h();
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
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            am fm = getSupportFragmentManager();
            Fragment mFragment = fm.a(String.valueOf(radioButton
                    .getId()));
            ax ft = fm.a();
            if (mFragment != null) {
                if (radioButton.isChecked()) {
                    ft.c(mFragment);
                } else {
                    ft.b(mFragment);
                }
            }
            ft.h();
        }
    }

}
