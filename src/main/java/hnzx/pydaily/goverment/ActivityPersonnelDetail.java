/*
 * Fills a person's header from the serialized bean in the intent. It then builds two pages, record
 * and news, that get the same governorid argument. A ViewPager holds the pages, and two tab
 * buttons with underlines follow it. Taps on the tabs move the pager, and each page change,
 * whether from a swipe or a tap, comes back through check() to update the tabs. The starting page
 * comes from the BEGIN_TYPE extra.
 */
package hnzx.pydaily.goverment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.adapter.FragmentStatePagerAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.responbean.GetInstitutionsGovernorListRsp;
import hnzx.pydaily.tools.GlideTools;

/**
 * 人员详情（"mResumeBean"、"governorid"）：履历和动态两页；BEGIN_TYPE 为 2 时先显示动态
 */
public class ActivityPersonnelDetail extends SlidingActivity implements View.OnClickListener {

    /**
     * Intent extra key. With no extra the value defaults to 1, which keeps the record page.
     */
    public static final String BEGIN_TYPE = "begin_type";

    ViewPager pager;
    CheckedTextView rb0, rb1;
    View line0, line1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_detail);
        GetInstitutionsGovernorListRsp mResumeBean = (GetInstitutionsGovernorListRsp) getIntent().getSerializableExtra("mResumeBean");
        String governorid = getIntent().getStringExtra("governorid");
        ((TextView) findViewById(R.id.topTitle)).setText(mResumeBean.governorname);
        ((TextView) findViewById(R.id.name)).setText(mResumeBean.governorname);
        ((TextView) findViewById(R.id.details)).setText(mResumeBean.details);
        GlideTools.GlideGif(this, mResumeBean.image, (ImageView) findViewById(R.id.img), R.drawable.channel_pic_moren);
        rb0 = (CheckedTextView) findViewById(R.id.rb0);
        rb1 = (CheckedTextView) findViewById(R.id.rb1);
        line0 = findViewById(R.id.line0);
        line1 = findViewById(R.id.line1);
        rb0.setOnClickListener(this);
        rb1.setOnClickListener(this);

        // One Bundle object is given to both fragments, so both get the same governorid.
        Bundle bundle = new Bundle();
        bundle.putString("governorid", governorid);
        Fragment record = new FragmentPersonnelRecord();
        record.setArguments(bundle);
        Fragment news = new FragmentPersonnelNews();
        news.setArguments(bundle);
        pager = (ViewPager) findViewById(R.id.pager);
        // The array order fixes the page indexes: 0 is record and 1 is news. check() and onClick
        // both rely on that.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), new Fragment[]{record, news}));
        // The listener is registered before setCurrentItem below, so the jump to page 1 also fires
        // onPageSelected and marks the news tab. Nothing calls check(0) at start, so the first tab
        // keeps the state the views start with.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position);
            }
        });
        // Only the value 2 opens on news. Any other value, or none, stays on page 0.
        if (getIntent().getIntExtra(BEGIN_TYPE, 1) == 2) {
            pager.setCurrentItem(1);
        }
    }

    /**
     * Exactly one tab is checked and one underline shown. INVISIBLE, not GONE, keeps the hidden
     * underline's space, so the row does not shift when switching.
     */
    void check(int position) {
        rb0.setChecked(position == 0);
        rb1.setChecked(position == 1);
        line0.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        line1.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than rb1 maps to page 0.
        pager.setCurrentItem(v.getId() == R.id.rb1 ? 1 : 0);
    }

    public void topBack(View v) {
        finish();
    }
}
