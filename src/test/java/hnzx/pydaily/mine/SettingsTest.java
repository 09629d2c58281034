/*
 * Tests the settings screen reached from the me tab and the feedback screen reached from settings.
 * Each setting is checked outside the control that changed it. The push switch is read from a
 * second SettingActivity, the text size from the result TextSizeActivity returns, and feedback
 * from what the server received through ApiServer.records.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.network.GetData;
import standin.ApiServer;

/** Settings from the me tab (push switch, text size, cache, about) and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void pushSwitchTextSizeCacheAndAbout() throws Exception {
        SettingActivity settings = MineTabTest.tapOpens(MineTabTest.meTab(), R.id.setting, SettingActivity.class);
        CheckBox push = (CheckBox) settings.findViewById(R.id.checkBox);
        assertTrue(push.isChecked());
        push.performClick();
        // A newly built SettingActivity reads the switch state again, so its unchecked box shows
        // the change was kept beyond the first screen.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CheckBox) reopened.findViewById(R.id.checkBox)).isChecked());

        assertEquals("中", ((TextView) settings.findViewById(R.id.size)).getText().toString());
        settings.findViewById(R.id.textSize).performClick();
        // The text-size screen is started for a result. The test builds it from that intent and
        // hands its result back with receiveResult, because Robolectric does not run that round
        // trip itself.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        TextSizeActivity sizes = Robolectric.buildActivity(TextSizeActivity.class, asked.intent).setup().get();
        // Item 0 is the largest size: the label becomes "特大" and App.getSize returns 22.
        shadowOf((ListView) sizes.findViewById(R.id.list_setting)).performItemClick(0);
        shadowOf(settings).receiveResult(asked.intent, shadowOf(sizes).getResultCode(), shadowOf(sizes).getResultIntent());
        assertEquals("特大", ((TextView) settings.findViewById(R.id.size)).getText().toString());
        assertEquals(22, App.getInstance().getSize());

        settings.findViewById(R.id.cache).performClick();
        // Waits for the toast that reports the clear; after it the shown cache size is 0M.
        TestSupport.idleUntil(() -> "  清理完毕  ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0M", ((TextView) settings.findViewById(R.id.cacheSize)).getText().toString());

        AboutActivity about = MineTabTest.tapOpens(settings, R.id.about, AboutActivity.class);
        // contentLayout becomes visible once the about content has loaded, so the title is only
        // checked after that.
        TestSupport.idleUntil(() -> about.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.aboutorguidetitle)).getText().toString());
    }

    @Test
    public void feedbackIsSentUnlessEmpty() throws Exception {
        TestSupport.logIn(1);
        SettingActivity settings = MineTabTest.tapOpens(MineTabTest.meTab(), R.id.setting, SettingActivity.class);
        FeedBackActivity feedback = MineTabTest.tapOpens(settings, R.id.yijian, FeedBackActivity.class);
        feedback.findViewById(R.id.send).performClick();
        // Empty content is refused with a toast right away, and the screen stays open.
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.mail)).setText("10001");
        feedback.findViewById(R.id.send).performClick();
        // The received list is read only after the screen finishes, when the feedback request has
        // been answered.
        List<JSONObject> received = ApiServer.records(GetData.SetMnewFeedback);
        TestSupport.idleUntil(feedback::isFinishing);
        assertEquals("希望增加夜间模式", received.get(0).getString("userfeedback"));
        // The username sent is member 1's phone, not the "10001" typed in the mail field.
        assertEquals("13800000000", received.get(0).getString("username"));
    }
}
