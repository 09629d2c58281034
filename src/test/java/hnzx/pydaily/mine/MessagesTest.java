/*
 * Checks the message screen that user 14 opens from the me tab. Taps on two push rows open a news
 * article and a draw detail, each with the id its row carries. Switching to the second tab lists
 * system notices, including one with no time field, which is added to the server's notices before
 * the screen opens.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.square.DrawDetailActivity;
import standin.ApiServer;

/** The messages from the "me" tab: push list rows open their screens; system notices. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void pushRowsOpenTheirScreensAndNoticesList() throws Exception {
        // Added before the screen opens so it is among user 14's notices; it has no time field,
        // which the last assertion relies on.
        ApiServer.records("get.member.notify").add(JSON.parseObject("{\"userid\": 14, \"message\": \"系统维护通知\"}"));
        MessageNoticeActivity messages = UserCentre.open(UserCentre.meTab(14), R.id.message, MessageNoticeActivity.class);
        View pushes = TestSupport.fragment(messages, PushListFragment.class).getView().findViewById(R.id.listView);
        UserCentre.awaitRow(pushes, "市政府召开全市经济工作会议").findViewById(R.id.layout).performClick();
        // The news row's start is only read as an intent here, while the draw row's screen is
        // fetched through UserCentre.next so its extras can be read.
        Intent news = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(101, news.getIntExtra("newsId", 0));
        UserCentre.awaitRow(pushes, "端午摇一摇抽奖开始啦").findViewById(R.id.layout).performClick();
        DrawDetailActivity draw = UserCentre.next(messages, DrawDetailActivity.class);
        assertEquals(7, draw.getIntent().getIntExtra(DrawDetailActivity.DRAWID, 0));

        // rb1 switches to the system-notice tab; that fragment's view is looked up only after the
        // tap.
        messages.findViewById(R.id.rb1).performClick();
        View notices = TestSupport.fragment(messages, SystemNoticeFragment.class).getView().findViewById(R.id.mListview);
        UserCentre.awaitRow(notices, "您的提现申请已受理，请留意到账信息。");
        // a notice without a time
        assertEquals("0分钟前", ((TextView) UserCentre.awaitRow(notices, "系统维护通知").findViewById(R.id.time)).getText().toString());
    }
}
