/*
 * Reads an institution bean and an ismediaself number from the launching intent and puts both in
 * static fields before FragmentInfo2 is attached, so the fragment can read them from there. It
 * then sets the institution's name as the title and attaches FragmentInfo2 to the info container.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.responbean.GetInstitutionsListRsp;

/**
 * 资讯列表（"Bean"、"ismediaself"），列表是 FragmentInfo2
 */
public class ActivityInfoList extends SlidingActivity {

    /**
     * FragmentInfo2 交给适配器的类型
     */
    public static int ismediaself;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GetInstitutionsListRsp bean = (GetInstitutionsListRsp) getIntent().getSerializableExtra("Bean");
        // When the extra is missing, the type falls back to 0.
        ismediaself = getIntent().getIntExtra("ismediaself", 0);
        // FragmentInfo2 取 ActivityInstituDetails.Bean 的机构
        ActivityInstituDetails.Bean = bean;
        setContentView(R.layout.activity_info_list);
        ((TextView) findViewById(R.id.topTitle)).setText(bean.name);
        // On re-creation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.infoContent, new FragmentInfo2()).commit();
        }
    }

    public void topBack(View v) {
        finish();
    }
}
