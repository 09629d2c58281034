/*
 * Robolectric tests of the mall. They cover the shell started from MainActivity, with its home,
 * category and cart tabs and its back result, and goods search with sorting, a layout toggle and
 * SQLite-backed history. They also cover paged goods lists and goods details with specs, stock,
 * collecting, reviews and the cart. Each test restarts the API in setUp and works through clicks,
 * waitFor polling, and checks against ApiServer SHOP records and the SearchHistoryDao table.
 * clearedHistory empties that table before the tests that count its rows.
 */
package hnzx.pydaily.mall;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.mall.MallUi.rowWith;
import static hnzx.pydaily.mall.MallUi.text;
import static hnzx.pydaily.mall.MallUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.db.table.SearchHistoryDao;
import hnzx.pydaily.responbean.SearchHistory;
import hnzx.pydaily.view.banner.Banner;
import standin.ApiServer;

/** The mall shell, goods search and lists, goods details. */
@RunWith(RobolectricTestRunner.class)
public class MallShopTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /** Mall button → home list, categories with their banner, cart; back returns to the last tab. */
    @Test
    public void mallShellShowsHomeCategoriesAndCartAndBackReturnsToTheLastTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mall).performClick();
        // MainActivity starts the mall for a result with request code 3. MallActivity is built
        // from that Intent so its result can be fed back to main later.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        assertEquals(MallActivity.class.getName(), started.intent.getComponent().getClassName());
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, started.intent).setup().get();

        // home: goods sorted by sales
        RecyclerView home = (RecyclerView) mall.findViewById(R.id.recyclerview);
        waitFor(() -> text(mall, "蓝牙耳机") != null);
        // texts returns names in row order, so index 0 is the goods ranked first by sales.
        assertEquals("蓝牙耳机 降噪版", texts(home, R.id.name).get(0));

        // categories: first class checked, its sub-classes and (class 推荐) the ad banner; every ad list
        // asked for has arrived, so none shows the banner after the switch below
        mall.findViewById(R.id.classfy).performClick();
        // Waiting for answered as well means every ad list request has its reply before the class
        // switch, so no late reply can bring the banner back.
        waitFor(() -> text(mall, "进口食品") != null && TestSupport.answered());
        RadioGroup classes = (RadioGroup) mall.findViewById(R.id.classfyRadioGroup);
        assertEquals(4, classes.getChildCount());
        Banner banner = (Banner) mall.findViewById(R.id.banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        // Banner page 0 opens goods 1. Page 1 opens the search screen with GoodsListId -1.
        pages.getChildAt(0).performClick();
        Intent ad = shadowOf(mall).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("goodsid", 0));
        pages.getChildAt(1).performClick();
        ad = shadowOf(mall).getNextStartedActivity();
        assertEquals(MallSearchActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(-1, ad.getIntExtra(MallListFragment.GoodsListId, 0));
        ((RadioButton) classes.getChildAt(3)).performClick();
        waitFor(() -> text(mall, "家居日用") != null);
        assertEquals(View.GONE, banner.getVisibility());

        mall.findViewById(R.id.cart).performClick();
        waitFor(() -> text(mall, "合计：¥0.00") != null);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.noData).getVisibility());

        // Back finishes the mall with MallActivity.BackResult. Handing that result to main checks
        // the news tab. The looper is idled so the fragment change runs before its visibility is
        // checked.
        mall.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(mall.isFinishing());
        assertEquals(MallActivity.BackResult, shadowOf(mall).getResultCode());
        shadowOf(main).receiveResult(started.intent, shadowOf(mall).getResultCode(), null);
        assertTrue(((RadioButton) main.findViewById(R.id.news)).isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.news)).isVisible());
    }

    /** Hot words, empty keyword, search, sort tabs, grid/list, history kept in SQLite and cleared after asking. */
    @Test
    public void searchSortsTogglesLayoutAndKeepsHistory() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        mall.findViewById(R.id.search).performClick();
        MallSearchActivity search = next(mall, MallSearchActivity.class);
        waitFor(() -> text(search.findViewById(R.id.hotLayout), "毛尖") != null);
        // The history is cleared so that the single-entry count below holds.
        SearchHistoryDao history = clearedHistory(search);

        search.findViewById(R.id.search).performClick();
        // An empty keyword only gives a toast.
        assertEquals("还未输入关键词~", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_values)).setText("红枣");
        search.findViewById(R.id.search).performClick();
        waitFor(() -> search.findViewById(R.id.recyclerview) != null);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recyclerview);
        waitFor(() -> texts(list, R.id.name).size() == 2);
        // With the default sort the two hits come in this order. rb1 puts the other one first, and
        // rb3 brings 新郑红枣 back to the top with price ¥29.90.
        assertEquals(Arrays.asList("新郑红枣 精选大枣", "红枣夹核桃 礼盒装"), texts(list, R.id.name));
        search.findViewById(R.id.rb1).performClick();
        waitFor(() -> texts(list, R.id.name).get(0).startsWith("红枣夹核桃"));
        search.findViewById(R.id.rb3).performClick();
        waitFor(() -> texts(list, R.id.name).get(0).startsWith("新郑红枣"));
        assertEquals("¥29.90", texts(list, R.id.price).get(0));

        // Results start in a grid. arrangeStyle switches to a non-grid layout manager and becomes
        // checked.
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        search.findViewById(R.id.arrangeStyle).performClick();
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(((CheckedTextView) search.findViewById(R.id.arrangeStyle)).isChecked());

        // The saved keyword is polled for. A second search screen then lists it in its history.
        waitFor(() -> history.queryAll().size() == 1);
        MallSearchActivity again = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        waitFor(() -> text(again.findViewById(R.id.historyLayout), "红枣") != null);
        again.findViewById(R.id.delete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否清空搜索记录?", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        // Confirming the dialog deletes every history row and shows the no_history view.
        ask.findViewById(R.id.sure).performClick();
        assertEquals(0, history.queryAll().size());
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_history).getVisibility());

        // a second search without hits empties the list and shows the no-data view
        ((EditText) search.findViewById(R.id.search_values)).setText("榴莲");
        // The first search screen is still in use. A keyword with no hits leaves the fragment's
        // adapter empty and shows noData.
        search.findViewById(R.id.search).performClick();
        waitFor(TestSupport::answered);
        assertEquals(0, TestSupport.fragment(search, MallListFragment.class).adapter.getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.noData).getVisibility());
    }

    /** Paging: a full page asks for the next one on scrolling to the end; a short page is the last. */
    @Test
    public void goodsListLoadsTheNextPageAtTheEnd() throws Exception {
        List<JSONObject> goods = ApiServer.records(ApiServer.SHOP, "get.goods.detial");
        for (int i = 0; i < 20; i++) {
            // Twenty copies of goods 6 get ids 100 to 119 and keep its other fields. Class 11 then
            // yields 22 goods in all, as the counts below show.
            JSONObject more = ApiServer.copy(MallOrderTest.record("get.goods.detial", "goodsid", 6));
            more.put("goodsid", 100 + i);
            goods.add(more);
        }
        Intent intent = new Intent().putExtra(MallSearchActivity.IsFromSearch, false)
                .putExtra(MallListFragment.FromeWhere, MallListFragment.FromClassify).putExtra(MallListFragment.ClassifyType, 11);
        MallSearchActivity classList = Robolectric.buildActivity(MallSearchActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) classList.findViewById(R.id.recyclerview);
        // The first page holds 20 goods plus two extra adapter rows. Scrolling to the end fetches
        // the remaining 2. A further scroll fetches nothing, even after a second of idling,
        // because the short page was the last.
        waitFor(() -> list.getAdapter().getItemCount() == 20 + 2);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 22 + 2);
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(22 + 2, list.getAdapter().getItemCount());
    }

    /** History: leaving the search screen keeps the 20 newest keywords. */
    @Test
    public void searchHistoryKeepsTheTwentyNewest() throws Exception {
        MallSearchActivity search = Robolectric.buildActivity(MallSearchActivity.class).setup().get();
        SearchHistoryDao history = clearedHistory(search);
        // Twenty-five keywords go straight into the table, oldest first.
        for (int i = 1; i <= 25; i++) {
            SearchHistory h = new SearchHistory();
            h.searchStr = "关键词" + i;
            history.add(h);
        }
        ActivityController<MallSearchActivity> controller = Robolectric.buildActivity(MallSearchActivity.class).setup();
        waitFor(() -> text(controller.get().findViewById(R.id.historyLayout), "关键词25") != null
                && text(controller.get().findViewById(R.id.hotLayout), "耳机") != null);
        // Destroying the screen trims the table to 20 rows, dropping keywords 1 to 5. queryAll
        // then lists the oldest kept keyword, 关键词6, first.
        controller.pause().stop().destroy();
        waitFor(() -> history.queryAll().size() == 20);
        assertEquals("关键词6", history.queryAll().get(0).searchStr);
    }

    /** Attributes and stock, reviews, collect, add to cart (and the cart), buy. */
    @Test
    public void goodsDetailChecksStockShowsReviewsCollectsAndFillsTheCart() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        RecyclerView home = (RecyclerView) mall.findViewById(R.id.recyclerview);
        waitFor(() -> text(home, "新郑红枣") != null);
        rowWith(home, "新郑红枣").performClick();
        GoodsDetailsActivity detail = next(mall, GoodsDetailsActivity.class);
        // The specs have loaded once the 1000g label exists.
        waitFor(() -> text(detail, "1000g") != null);
        assertEquals("新郑红枣 精选大枣", ((TextView) detail.findViewById(R.id.name)).getText().toString());

        // Adding to the cart needs a spec. With none chosen there is a toast; 1000g shows stock 0
        // and is refused; 500g shows stock 50 and is added.
        detail.findViewById(R.id.addCart).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        text(detail, "1000g").performClick();
        assertEquals("库存：0", ((TextView) detail.findViewById(R.id.stock)).getText().toString());
        detail.findViewById(R.id.addCart).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        text(detail, "500g").performClick();
        assertEquals("库存：50", ((TextView) detail.findViewById(R.id.stock)).getText().toString());
        detail.findViewById(R.id.addCart).performClick();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

        // Collecting needs a login. After it, the button is checked and exactly one collection
        // record links user 1 and goods 1.
        detail.findViewById(R.id.collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        MallUi.login();
        detail.findViewById(R.id.collect).performClick();
        waitFor(() -> ((CheckedTextView) detail.findViewById(R.id.collect)).isChecked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiServer.records(ApiServer.SHOP, "get.onlineshop.mycollection").stream()
                .filter(c -> c.getIntValue("userid") == 1 && c.getIntValue("goodsid") == 1).count());

        detail.findViewById(R.id.rbComment).performClick();
        // comments returns null until the review tab's child fragment and its view exist, so both
        // tabs are polled. All reviews count 3 plus two extra rows, and the picture tab 1 plus
        // two.
        waitFor(() -> comments(detail, R.id.rb0) != null && comments(detail, R.id.rb0).getAdapter().getItemCount() == 3 + 2);
        assertNotNull(text(detail, "全部评价(3)"));
        detail.findViewById(R.id.rb1).performClick();
        waitFor(() -> comments(detail, R.id.rb1) != null && comments(detail, R.id.rb1).getAdapter().getItemCount() == 1 + 2);
        assertNotNull(text(comments(detail, R.id.rb1), "枣子很甜"));
        assertNotNull(text(detail, "有图(1)"));

        detail.findViewById(R.id.cart).performClick();
        GoodsCartActivity cart = next(detail, GoodsCartActivity.class);
        waitFor(() -> text(cart, "新郑红枣") != null);
        // Settling needs a selection. choice selects the cart's goods for a total of 29.90, and
        // the Intent to SubmitOrderActivity carries them as JSON in intro with skuid 101.
        cart.findViewById(R.id.settle).performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.choice).performClick();
        assertEquals("合计：¥29.90", ((TextView) cart.findViewById(R.id.total)).getText().toString());
        cart.findViewById(R.id.settle).performClick();
        assertTrue(next(cart, SubmitOrderActivity.class).getIntent().getStringExtra("intro").contains("\"skuid\":101"));

        // Buy on the details page opens SubmitOrderActivity directly.
        detail.findViewById(R.id.buy).performClick();
        assertEquals(SubmitOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The search history table is kept by the app's database helper across tests: start each from none. */
    private static SearchHistoryDao clearedHistory(Context context) {
        // Deletes the rows one by one so the test starts from an empty table. The DAO is returned
        // for the test's later checks.
        SearchHistoryDao history = new SearchHistoryDao(context);
        for (SearchHistory h : history.queryAll()) {
            history.delete(h);
        }
        return history;
    }

    /** The comment list of a tab (rb0 all, rb1 with pictures) of the goods detail's review page. */
    private static RecyclerView comments(GoodsDetailsActivity detail, int tab) {
        // The reviews live in the fragment in commentContent. Each tab's list is a child fragment
        // tagged with its radio button's id.
        Fragment reviews = detail.getSupportFragmentManager().findFragmentById(R.id.commentContent);
        Fragment list = reviews.getChildFragmentManager().findFragmentByTag(String.valueOf(tab));
        return list == null || list.getView() == null ? null : (RecyclerView) list.getView().findViewById(R.id.recyclerview);
    }
}
