/*
 * Covers tipping a reporter for user 11, who setUp logs in before each test. The first test goes
 * from an article's reporter panel to ReporterAwardActivity and checks the amount rules. It then
 * pays by Alipay with the payment failing, tries the rb1 option, and lists the user's tips. The
 * second builds the screen from an intent alone and checks that the bill recorded for a paid read
 * reward matches the order id that was requested.
 */
package hnzx.pydaily.news;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.waitFor;
import static hnzx.pydaily.news.NewsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import standin.ApiServer;

/** Tipping an article's reporter, from its reporter panel; my tips. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class ReporterAwardTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        TestSupport.logIn(11);
    }

    @Test
    public void tipIsCheckedThenUnpaidByAlipayAndWeChatAndMyTipsAreListed() throws Exception {
        NewsDetailsActivity article = NewsDetailsTest.openArticle();
        article.zan.getRootView().findViewById(R.id.reporter_layout).performClick();
        ReporterAwardActivity award = next(article, ReporterAwardActivity.class);
        View page = award.getWindow().getDecorView();
        assertTrue(texts(page).contains("王记者"));

        GridView amounts = award.findViewById(R.id.gridView);
        // Grid position 5, the sixth item, is clicked before amounts are typed.
        amounts.performItemClick(amounts.getChildAt(5), 5, 5);
        EditText money = award.findViewById(R.id.money);
        // Each of 300, 05 and the 11-digit 99999999999 must give the same wrong-amount toast, and
        // no payment screen opens.
        for (String wrong : new String[]{"300", "05", "99999999999"}) {
            money.setText(wrong);
            award.findViewById(R.id.sure).performClick();
            assertEquals("输入金额有误！", ShadowToast.getTextOfLatestToast());
        }
        money.setText("20");
        award.findViewById(R.id.sure).performClick();
        // A typed 20 passes the checks; the payment fails and the result screen shows the failure.
        ReporterAwardResoultActivity result = TestSupport.started(award, ReporterAwardResoultActivity.class);
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(result.getWindow().getDecorView()).contains("赞赏失败"));
        List<JSONObject> alipay = ApiServer.records("get.reporter.alipayurl");
        // The Alipay request carries total_fee 20 from the input and reporterid 7, the reporter of
        // article 101.
        assertEquals(20, alipay.get(0).getIntValue("total_fee"));
        assertEquals(7, alipay.get(0).getIntValue("reporterid"));

        shadowOf(award).clearNextStartedActivities(); // the screens started so far are seen
        award.findViewById(R.id.rb1).performClick();
        award.findViewById(R.id.sure).performClick();
        waitFor(() -> award.loadingBtn.getVisibility() == View.GONE);
        assertEquals(1, ApiServer.records("get.reporter.wxpayurl").size());
        // The rb1 option must make exactly one wxpayurl request and start no screen; the clear
        // above keeps screens from the Alipay attempt out of this check.
        assertNull(shadowOf(award).getNextStartedActivity());

        award.findViewById(R.id.other).performClick();
        MyAwardActivity mine = next(award, MyAwardActivity.class);
        waitFor(() -> texts(mine.getWindow().getDecorView()).contains("您赞赏了王记者"));
        // The tip list shows the rows ApiServer returns, so -￥5 is not the 20 tried above.
        assertTrue(texts(mine.getWindow().getDecorView()).contains("-￥5"));
    }

    @Test
    public void paidReadRewardRecordsTheBillItsOrderWasMadeWith() throws Exception {
        // Only reporterid 5, reportername and succesUrl are passed; the article screen is not
        // involved.
        Intent intent = new Intent().putExtra("reporterid", 5).putExtra("reportername", "作者")
                .putExtra("succesUrl", "http://wap.news.example/read/5");
        ReporterAwardActivity award = Robolectric.buildActivity(ReporterAwardActivity.class, intent).setup().get();
        // With b_2.paid set to true, a press on sure is expected to finish the activity.
        b_2.paid = true;
        award.findViewById(R.id.sure).performClick();
        waitFor(award::isFinishing);
        String ordered = ApiServer.records("get.read.alipayurl").get(0).getString("ordersid");
        // The bill id sent to set.reward.pay must equal the ordersid that was sent to
        // get.read.alipayurl.
        assertEquals(ordered, ApiServer.records("set.reward.pay").get(0).getString("billid"));
    }
}
