/*
 * Checks a governor's detail screen, opened from the personnel list of the government tab, with
 * its two ViewPager pages: career on page 0 and news on page 1. openGovernor returns the
 * ActivityController rather than the activity, so a test can later drive pause and resume on it.
 * page reads a page's list through the pager adapter's fragment, so its view must already exist.
 * One test adds 22 news records to check that resuming drops the extra pages loaded and shows page
 * one again.
 */
package hnzx.pydaily.goverment;

import static hnzx.pydaily.goverment.GovermentTabTest.loadMore;
import static hnzx.pydaily.goverment.GovermentTabTest.row;
import static hnzx.pydaily.goverment.GovermentTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.adapter.FragmentStatePagerAdapter;
import standin.ApiServer;

/** A governor's details with the career and news tabs. */
@RunWith(RobolectricTestRunner.class)
public class GovermentPersonnelTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /** Taps the first governor's "more" (or the row) in the government tab's governor list. */
    static ActivityController<ActivityPersonnelDetail> openGovernor(int view) throws Exception {
        // A fresh GovermentTabTest is used only for openTab and its main and tab fields.
        GovermentTabTest tab = new GovermentTabTest();
        tab.openTab();
        // The governor list exists only after rbPersonnel switches the tab's content, so its
        // recycler is found after the wait below.
        tab.tab.findViewById(R.id.rbPersonnel).performClick();
        TestSupport.idleUntil(() -> tab.tab.findViewById(R.id.recyclerview) != null);
        XRecyclerView governors = tab.tab.findViewById(R.id.recyclerview);
        // Three governors give 1 + 3 + 1 rows; row 1 is the first governor.
        TestSupport.idleUntil(() -> governors.getAdapter().getItemCount() == 1 + 3 + 1);
        // view picks what is tapped in that row, R.id.more or R.id.layout; the first test shows
        // more opens the screen on page 1.
        row(governors, 1).findViewById(view).performClick();
        Intent intent = shadowOf(tab.main).getNextStartedActivity();
        // The intent is built as started, without next's class check.
        return Robolectric.buildActivity(ActivityPersonnelDetail.class, intent).setup();
    }

    static XRecyclerView page(ActivityPersonnelDetail detail, int position) {
        ViewPager pager = detail.findViewById(R.id.pager);
        // getItem(position) must give the fragment already shown, since its view is read; call
        // this only after setup.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.recyclerview);
    }

    @Test
    public void governorMoreOpensNewsThenCareer() throws Exception {
        ActivityPersonnelDetail detail = openGovernor(R.id.more).get();
        assertEquals("张明", text(detail.getWindow().getDecorView(), R.id.name));
        ViewPager pager = detail.findViewById(R.id.pager);
        // Opened through more, the pager starts on page 1 with rb1 checked.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((CheckedTextView) detail.findViewById(R.id.rb1)).isChecked());
        XRecyclerView news = page(detail, 1);
        TestSupport.idleUntil(() -> news.getAdapter().getItemCount() == 1 + 1 + 1);
        assertEquals("市长调研城市公园建设", text(row(news, 1), R.id.title));
        assertEquals("356", text(row(news, 1), R.id.num));

        detail.findViewById(R.id.rb0).performClick();
        // rb0 switches the pager at once, without idling, while page 0's career list loads by
        // request.
        assertEquals(0, pager.getCurrentItem());
        XRecyclerView career = page(detail, 0);
        TestSupport.idleUntil(() -> career.getAdapter().getItemCount() == 1 + 2 + 1);
        // Two career entries give 1 + 2 + 1; row 2 is the second, the mayor's post.
        assertEquals("任市人民政府市长", text(row(career, 2), R.id.content));
    }

    @Test
    public void newsReloadsFromTheFirstPageOnResume() throws Exception {
        // 22 more news records plus the governor's one give 23: a first page of 20, and 3 more
        // after loadMore.
        for (int i = 0; i < 22; i++) {
            JSONObject item = JSONObject.parseObject("{\"governorid\":1,\"option\":1,\"createtime\":\"2024/02/01 10:00:00\","
                    + "\"visitcount\":1,\"indeximg\":\"\",\"infoid\":101}");
            item.put("title", "调研" + i);
            ApiServer.records("get.institutions.governordetail").add(item);
        }
        ActivityController<ActivityPersonnelDetail> controller = openGovernor(R.id.layout);
        XRecyclerView news = page(controller.get(), 1);
        TestSupport.idleUntil(() -> news.getAdapter().getItemCount() == 1 + 20 + 1);
        // the first page is asked for twice as the screen opens (created, then resumed): let both answers arrive
        TestSupport.idleUntil(TestSupport::answered);
        loadMore(news);
        TestSupport.idleUntil(() -> news.getAdapter().getItemCount() == 1 + 23 + 1);

        // Pausing and resuming reloads the news from page one, so the 23 rows go back to 1 + 20 +
        // 1.
        controller.pause().resume();
        TestSupport.idleUntil(() -> news.getAdapter().getItemCount() == 1 + 20 + 1);
    }
}
