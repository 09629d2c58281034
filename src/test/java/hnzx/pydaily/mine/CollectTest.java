/*
 * Drives the favourites screen under Robolectric as member 14: opening a news favourite, then
 * delete mode, removing one news and one goods favourite, checked against the records ApiServer
 * keeps. A second test seeds extra goods favourites and scrolls to load a second page.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import standin.ApiServer;

/** The favourites from the "me" tab: news and goods, the delete mode. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void newsAndGoodsFavouritesWithDeleteMode() throws Exception {
        CollectActivity collect = UserCentre.open(UserCentre.meTab(14), R.id.collect, CollectActivity.class);
        RecyclerView news = TestSupport.fragment(collect, NewsCollectFragment.class).getView().findViewById(R.id.recyclerview);
        UserCentre.awaitRow(news, "市政府召开全市经济工作会议").findViewById(R.id.item2).performClick();
        // Tapping the row's item2 starts the news screen with that favourite's newsId, here 101.
        assertEquals(101, shadowOf(collect).getNextStartedActivity().getIntExtra("newsId", 0));

        TextView edit = collect.findViewById(R.id.edit);
        edit.performClick();
        // The edit button switches on delete mode and relabels itself "完成" while it lasts.
        assertEquals("完成", edit.getText().toString());
        deleteButton(news, "新建城市公园今日开放").performClick();
        // The delete is checked on the stored news favourites, which must end with one entry, and
        // then in the list, which rebinds asynchronously.
        TestSupport.idleUntil(() -> ApiServer.records("get.member.collection").size() == 1);
        TestSupport.idleUntil(() -> UserCentre.row(news, "新建城市公园今日开放") == null);

        ((ViewPager) collect.findViewById(R.id.viewPager)).setCurrentItem(1);
        RecyclerView goods = TestSupport.fragment(collect, GoodsCollectFragment.class).getView().findViewById(R.id.recyclerview);
        deleteButton(goods, "信阳毛尖 明前新茶").performClick();
        // The goods page confirms the delete with a toast before its record and row are checked.
        TestSupport.idleUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ApiServer.records(ApiServer.SHOP, "get.onlineshop.mycollection").size());
        TestSupport.idleUntil(() -> UserCentre.row(goods, "信阳毛尖 明前新茶") == null);
    }

    @Test
    public void goodsFavouritesAppendTheNextPage() throws Exception {
        List<JSONObject> saved = ApiServer.records(ApiServer.SHOP, "get.onlineshop.mycollection");
        // Nineteen favourites of member 14, with collectid 2000 to 2018, are added to the stored
        // list before the screen opens. Together with the stored ones they make 21 rows.
        for (int i = 0; i < 19; i++) {
            JSONObject goods = JSONObject.parseObject("{\"userid\":14,\"goodsid\":5,\"goodsimg\":\"\",\"goodsprice\":\"59\"}");
            goods.put("collectid", 2000 + i);
            goods.put("goodstitle", "保温杯" + i);
            saved.add(goods);
        }
        TestSupport.logIn(14);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ((ViewPager) collect.findViewById(R.id.viewPager)).setCurrentItem(1);
        GoodsCollectFragment goods = TestSupport.fragment(collect, GoodsCollectFragment.class);
        TestSupport.idleUntil(() -> goods.adapter.getItemCount() == 20);
        ((RecyclerView) goods.getView().findViewById(R.id.recyclerview)).scrollBy(0, 100000);
        // The scroll went far beyond the content to reach the list's end. The first page stopped
        // at 20 rows, so the 21st can only come from the next page.
        TestSupport.idleUntil(() -> goods.adapter.getItemCount() == 21);
    }

    /** The delete button of a row, once the delete mode shows it. */
    private static View deleteButton(View list, String text) throws InterruptedException {
        // Rows rebind after the mode switch, so the wait needs both the row and its visible delete
        // button.
        TestSupport.idleUntil(() -> UserCentre.row(list, text) != null
                && UserCentre.row(list, text).findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        // The row is looked up again rather than kept from the wait, since the list may have
        // rebound it meanwhile.
        return UserCentre.row(list, text).findViewById(R.id.delete);
    }
}
