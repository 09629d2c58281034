/*
 * Tests the news tab in MainActivity: which column tabs it shows, how the column editor re-sorts
 * and adds them, and how the ORMLite table of kept columns changes. Further tests cover an offline
 * start, a column list's paging and refresh, and the picture and live pages. setUp empties that
 * table before each test, so only columns saved during a test are in it. The private helpers read
 * the tab titles and the DAO, and they find a page's fragment through the child fragment manager
 * of the fragment in R.id.content.
 */
package hnzx.pydaily.news;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.news.NewsUi.idle;
import static hnzx.pydaily.news.NewsUi.shows;
import static hnzx.pydaily.news.NewsUi.tap;
import static hnzx.pydaily.news.NewsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SlidingTabLayout;
import com.j256.ormlite.dao.Dao;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.column.helper.ItemDragHelperCallback;
import hnzx.pydaily.db.DataBaseHelper;
import hnzx.pydaily.mine.SearchActivity;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;
import hnzx.pydaily.square.LiveDetailsActivity;
import standin.ApiServer;

/** The news tab's columns, a column's list, the live and picture columns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class NewsTabTest {

    /**
     * Used both to seed kept columns before a start and to check what the app saved.
     */
    private Dao<GetNextcolumnListRsp, Integer> columns;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        // the columns kept on the phone: none yet
        columns = DataBaseHelper.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getDao(GetNextcolumnListRsp.class);
        columns.deleteBuilder().delete();
    }

    @Test
    public void columnTabsAreKeptAndReSortedInTheEditor() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The tabs are read only once the pager has exactly four pages.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        assertEquals("头条 本地 图集 直播", tabs(main));
        // There are five kept rows against four tabs, so the table also holds a column that is not
        // a tab.
        waitFor(() -> count(columns) == 5);

        main.findViewById(R.id.add).performClick();
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        RecyclerView editor = popup.getContentView().findViewById(R.id.recyclerview);
        idle();
        tap(editor, "编辑");
        // drag 直播 onto 头条, then add 体育 from the more columns
        new ItemDragHelperCallback().onMove(editor, editor.findViewHolderForAdapterPosition(4), editor.findViewHolderForAdapterPosition(1));
        idle();
        tap(editor, "体育");
        // The new order is read only after the popup is dismissed and a frame has passed.
        popup.dismiss();
        idle();
        assertEquals("直播 头条 本地 图集 体育", tabs(main));
        // The kept row with id 30 must end up with isdefault 1.
        waitFor(() -> shown(columns, 30));
    }

    @Test
    public void offlineStartShowsKeptColumnsAndRetryLoadsTheList() throws Exception {
        // Only columns 8 and 21 are written to the table before going offline, so the offline
        // start has just these two to show.
        for (JSONObject c : ApiServer.records("get.nextcolumn.list")) {
            if (c.getIntValue("mobilecolumnid") == 8 || c.getIntValue("mobilecolumnid") == 21) {
                columns.create(c.toJavaObject(GetNextcolumnListRsp.class));
            }
        }
        TestSupport.goOffline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Column 8's list must reach its state-1 view, whose retry button is pressed below.
        waitFor(() -> column(main, 8) != null && shows(column(main, 8).mMultiStateView, 1));
        assertEquals("头条 本地", tabs(main));

        // ApiServer is started again before the retry, so the retry's request gets an answer.
        ApiServer.start();
        column(main, 8).mMultiStateView.getView(1).findViewById(R.id.retry).performClick();
        waitFor(() -> texts(column(main, 8).getView()).contains("暴雨预警：今夜到明天有大雨"));
        // After the retry the state-0 view shows along with the list rows.
        assertTrue(shows(column(main, 8).mMultiStateView, 0));
    }

    @Test
    public void columnListShowsBannerTopAdsAndNewsLoadsMoreRefreshesAndSearches() throws Exception {
        List<JSONObject> news = ApiServer.records("get.news.list");
        JSONObject third = NewsUi.record("get.news.list", "newsid", 103);
        // 18 copies of news 103, numbered 4 to 21 with ids 1004 to 1021, are added to the news
        // list records; a fastjson clone is a new map, so each put leaves record 103 unchanged.
        for (int i = 4; i <= 21; i++) {
            JSONObject n = (JSONObject) third.clone();
            n.put("newsid", 1000 + i);
            n.put("tlilte", "快讯第" + i + "条");
            news.add(n);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> column(main, 8) != null && texts(column(main, 8).getView()).contains("快讯第20条"));
        NewsListFragment top = column(main, 8);
        String shown = texts(top.getView());
        for (String s : new String[]{"航拍：春天的田野", "今日要闻：全市重点项目集中开工", "市政府召开全市经济工作会议", "五一本地生活节", "家电以旧换新补贴"}) {
            assertTrue(s, shown.contains(s));
        }
        // The first load must stop before copy 21, which only a further page brings.
        assertFalse(shown.contains("快讯第21条"));

        XRecyclerView list = top.getView().findViewById(R.id.recyclerview);
        // The list's scroll-state callback is called with SCROLL_STATE_IDLE, as at the end of a
        // scroll, to ask for the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> texts(top.getView()).contains("快讯第21条"));

        // The title of record 101 is changed in place under the field name tlilte, and a pull to
        // refresh must then show the new title.
        NewsUi.record("get.news.list", "newsid", 101).put("tlilte", "市政府召开全市经济工作会议（更新）");
        list.setRefreshing(true);
        waitFor(() -> texts(top.getView()).contains("市政府召开全市经济工作会议（更新）"));

        top.getView().findViewById(R.id.searchLayout).performClick();
        next(main, SearchActivity.class);
    }

    @Test
    public void liveAndPictureColumnsListTheirItems() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Page 2 is the picture column and page 3 the live column, as the tab order 头条 本地 图集 直播
        // shows.
        pager.setCurrentItem(2);
        waitFor(() -> texts(pager).contains("春日花海"));
        tap(pager, "城市新貌");
        NewsPictureDetailsActivity pictures = next(main, NewsPictureDetailsActivity.class);
        waitFor(() -> texts(pictures.getWindow().getDecorView()).contains("新建的滨江大道"));

        pager.setCurrentItem(3);
        waitFor(() -> texts(pager).contains("春季马拉松"));
        tap(pager, "全市经济工作会议直播");
        // Only the started intent is checked here: live 801 is passed as the LiveID extra.
        assertEquals(801, shadowOf(main).getNextStartedActivity().getIntExtra("LiveID", 0));
    }

    @Test
    public void liveListKeepsItsFirstPageForTheNextStart() throws Exception {
        List<JSONObject> lives = ApiServer.records("get.live.online");
        JSONObject third = NewsUi.record("get.live.online", "LiveID", 803);
        // Only lives 801 to 803 are kept, and 18 copies of 803 with ids 904 to 921 are added,
        // giving at most 21 rows.
        lives.removeIf(l -> l.getIntValue("LiveID") < 801 || l.getIntValue("LiveID") > 803);
        for (int i = 4; i <= 21; i++) {
            JSONObject live = (JSONObject) third.clone();
            live.put("LiveID", 900 + i);
            live.put("LiveName", "直播第" + i + "场");
            lives.add(live);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        waitFor(() -> texts(pager).contains("直播第20场"));
        XRecyclerView list = live(main).getView().findViewById(R.id.recyclerview);
        // As in the news list, the idle scroll state asks for the next page, which holds 直播第21场.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> texts(pager).contains("直播第21场"));

        // the next start, with no rooms on the server any more, shows the first page it kept
        lives.clear();
        columns.deleteBuilder().delete();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager2 = again.findViewById(R.id.viewPager);
        waitFor(() -> pager2.getAdapter() != null && pager2.getAdapter().getCount() == 4);
        pager2.setCurrentItem(3);
        waitFor(() -> live(again) != null && shows(live(again).mMultiStateView, 0));
        String shown = texts(pager2);
        assertTrue(shown.contains("全市经济工作会议直播"));
        // The restart shows a first-page live but not copy 21, which only the second page brought.
        assertFalse(shown.contains("直播第21场"));
    }

    /**
     * Joins the text of tabs.a(i) for each pager page, with a space before each one but the first;
     * four pages give, for example, 头条 本地 图集 直播. The pager's adapter must already be set.
     */
    private static String tabs(MainActivity main) {
        SlidingTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            out.append(i == 0 ? "" : " ").append(tabs.a(i).getText());
        }
        return out.toString();
    }

    /**
     * Turns the checked exception that countOf declares into an unchecked IllegalStateException,
     * so callers need no try block.
     */
    private static long count(Dao<GetNextcolumnListRsp, Integer> dao) {
        try {
            return dao.countOf();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the kept row with this id has isdefault 1. If there is no such row, the field read
     * on null throws, and that exception is wrapped as an IllegalStateException.
     */
    private static boolean shown(Dao<GetNextcolumnListRsp, Integer> dao, int id) {
        try {
            return dao.queryForId(id).isdefault == 1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Expects a fragment in R.id.content; the news pages are that fragment's child fragments.
     */
    private static List<Fragment> pages(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments();
    }

    /**
     * Returns the first list fragment for this mobilecolumnid that has a view, or null, so that
     * getView on a returned fragment is not null at that point.
     */
    private static NewsListFragment column(MainActivity main, int id) {
        for (Fragment f : pages(main)) {
            if (f instanceof NewsListFragment && ((NewsListFragment) f).rsp.mobilecolumnid == id && f.getView() != null) {
                return (NewsListFragment) f;
            }
        }
        return null;
    }

    /**
     * Gives the first LiveListFragment with a view, or null while the live page has none.
     */
    private static LiveListFragment live(MainActivity main) {
        for (Fragment f : pages(main)) {
            if (f instanceof LiveListFragment && f.getView() != null) {
                return (LiveListFragment) f;
            }
        }
        return null;
    }
}
