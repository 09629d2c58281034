/*
 * Walks the tip-off flow of the square tab with Robolectric. openList reaches the list from the
 * main screen, and addPhoto adds a photo to the form. Submitted text is checked both on screen and
 * in the API server's records. One test submits a tip-off, rereads the list, and follows an
 * answered tip-off to its detail, share and replies. Another test searches by hot key, and the
 * last checks the order of the form's checks and its nine-photo limit. addPhoto is shared with the
 * live room test, so it takes the button id and expects a grid with id mylistView.
 */
package hnzx.pydaily.square;

import static hnzx.pydaily.square.DrawsTest.open;
import static hnzx.pydaily.square.SquareTabTest.click;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static hnzx.pydaily.square.SquareTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.ShareNewsDialog;
import standin.ApiServer;

/** Tip-offs from the square tab: list, search, submit with a photo, detail with answers, replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class DiscloseTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void submitTipOffWithPhotoThenReadItsAnswersAndReply() throws Exception {
        TestSupport.logIn(71);
        ActivityMoveDiscloseList list = openList();
        // The list's header prompt and two existing tip-offs must show before the add button is
        // used.
        shows(list, "身边有新鲜事？拍下来告诉我们，一经采用有积分奖励。", "小区门口路灯坏了", "雨后道路积水严重");

        list.findViewById(R.id.img_btn).performClick();
        MoveAddBaseActivity form = open(MoveAddBaseActivity.class);
        shows(form, "拨打热线：0391-1234567");
        form.findViewById(R.id.agreement).performClick();
        AgreementActivity agreement = open(AgreementActivity.class);
        // The third text on the agreement screen is the agreement body.
        assertTrue(texts(agreement).get(2).startsWith("报料协议：报料人应保证所报内容真实"));
        addPhoto(form, R.id.mPic);
        ((EditText) form.findViewById(R.id.mContentTitle)).setText("公园健身器材损坏");
        ((EditText) form.findViewById(R.id.mContent)).setText("人民公园东门的健身器材坏了好几件。");
        // The other button submits the form, and the test then waits for the form to close itself.
        form.findViewById(R.id.other).performClick();
        TestSupport.idleUntil(form::isFinishing);
        assertEquals("报料成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The first get.source.list record holds the new tip-off; its /upload/ path shows the
        // photo was uploaded and sent along with the text.
        String row = ApiServer.records("get.source.list").get(0).toJSONString();
        assertTrue(row, row.contains("公园健身器材损坏") && row.contains("/upload/"));

        // the list shows it; an answered tip-off shows its state, answers and replies
        ActivityMoveDiscloseList again = openList();
        shows(again, "公园健身器材损坏", "人民公园东门的健身器材坏了好几件。");
        click(again, "小区门口路灯坏了");
        MoveDiscloseContentActivity detail = open(MoveDiscloseContentActivity.class);
        shows(detail, "小区门口路灯坏了", "已受理", "受理部门：市城市管理局", "已安排维修人员，三日内修复。");
        detail.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareNewsDialog);
        detail.findViewById(R.id.comment).performClick();
        DiscloseCommentsActivity replies = open(DiscloseCommentsActivity.class);
        shows(replies, "我们小区也有这个问题。");
        // The shuo button opens the reply input that sendComment fills and sends.
        replies.findViewById(R.id.shuo).performClick();
        TestSupport.sendComment("希望尽快修好。");
        shows(replies, "希望尽快修好。", "我们小区也有这个问题。");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsTipOffsByHotKeyAndAsksForAKey() throws Exception {
        ActivityMoveDiscloseList list = openList();
        shows(list, "小区门口路灯坏了");
        list.findViewById(R.id.topiclistKey).performClick();
        MoveSearchActivity search = open(MoveSearchActivity.class);
        // A search with an empty key is refused with a toast, and the hot keys are then checked
        // below it.
        search.findViewById(R.id.search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        shows(search, "路灯", "积水", "噪音");
        click(search, "积水");
        shows(search, "雨后道路积水严重");
        // The hot-key search filters the results: the street-light tip-off is absent.
        assertFalse(texts(search).contains("小区门口路灯坏了"));
    }

    @Test
    public void formAsksForAgreementAndContentAndTakesNinePhotosAtMost() throws Exception {
        TestSupport.logIn(71);
        ActivityMoveDiscloseList list = openList();
        shows(list, "小区门口路灯坏了");
        list.findViewById(R.id.img_btn).performClick();
        MoveAddBaseActivity form = open(MoveAddBaseActivity.class);
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(false);
        form.findViewById(R.id.other).performClick();
        assertEquals("请同意并阅读《报料协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        form.findViewById(R.id.other).performClick();
        // Once the agreement is accepted, empty content is the next refusal.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 9; i++) {
            addPhoto(form, R.id.mPic);
        }
        // A tenth tap is refused with a toast, and the static path list stays at nine entries.
        form.findViewById(R.id.mPic).performClick();
        assertEquals("最多只能上传9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(9, MoveAddBaseActivity.path.size());
    }

    private static ActivityMoveDiscloseList openList() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        // The tip-off entry exists only once the square tab has been built, so its presence is
        // awaited.
        TestSupport.idleUntil(() -> main.findViewById(R.id.layout_baoliao) != null);
        main.findViewById(R.id.layout_baoliao).performClick();
        return open(ActivityMoveDiscloseList.class);
    }

    /** Picks a photo from the gallery with the button; it is uploaded and shows in the screen's grid. */
    static void addPhoto(Activity form, int button) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GridView grid = form.findViewById(R.id.mylistView);
        // The grid's count before the pick, so the wait below ends when exactly one more photo
        // shows.
        int count = grid.getAdapter().getCount();
        form.findViewById(button).performClick();
        // The photo button opens a dialog whose gallery choice starts a picker for a result.
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".png");
        // The temp file begins with the first four bytes of the PNG signature.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The picker's result comes back as RESULT_OK with the file's URI as data, the way a
        // gallery returns it.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo joins the grid only after its upload, so the grid is polled until it grows by
        // one.
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == count + 1);
    }
}
