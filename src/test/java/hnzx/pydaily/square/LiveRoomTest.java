/*
 * Exercises live rooms with Robolectric: a viewer reaches a room from the square's live list, and
 * a host reaches it from the news pager's last page. The room holds a ZhiboFragment speech list
 * and a HudongFragment comment list. A comment or speech sent through the API comes back into them
 * by the room's socket, so the tests wait on the fragments' lists and rows rather than on the
 * send. The host composer ZhuchiActivity opens from the room for audio, picture and video
 * speeches, and recorder and gallery results are fed back by hand. Each room's controller is kept
 * so the test can destroy the room at its end.
 */
package hnzx.pydaily.square;

import static hnzx.pydaily.square.DrawsTest.nextIntent;
import static hnzx.pydaily.square.DrawsTest.open;
import static hnzx.pydaily.square.SquareTabTest.click;
import static hnzx.pydaily.square.SquareTabTest.next;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static hnzx.pydaily.square.SquareTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.duanqu.qupai.recorder.RecorderActivity;
import com.nmbb.oplayer.ui.player.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.FlowerDialog;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.tools.DensityUtils;
import standin.ApiServer;

/** Live rooms from the square's and the news tab's live lists; the room's socket; the host composer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp-xhdpi")
public class LiveRoomTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        // the host binds the player service, as Android does
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class),
                Robolectric.setupService(PlayerService.class).onBind(null));
    }

    @Test
    public void viewerWatchesCommentsRepliesAndGivesAFlower() throws Exception {
        TestSupport.logIn(62);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.live) != null);
        main.findViewById(R.id.live).performClick();
        SquareLivelistActivity list = open(SquareLivelistActivity.class);
        shows(list, "全市经济工作会议直播", "春季马拉松");
        click(list, "全市经济工作会议直播");
        // The controller is kept so the room can be destroyed at the end of the test.
        ActivityController<LiveDetailsActivity> controller = Robolectric.buildActivity(LiveDetailsActivity.class, nextIntent(LiveDetailsActivity.class)).setup();
        LiveDetailsActivity room = controller.get();
        // speeches, comments with the host's answer, the guests' tab
        shows(room, "【置顶】主持人小林", "【嘉宾】王主任", "今年全市重点项目投资稳步增长。", "现场直播很清楚，点赞！", "【主持人】主持人小林");
        // Clicking the 嘉宾 text switches to the guests' tab.
        click(room, "嘉宾");
        shows(room, "嘉宾王主任：市发展改革委主任。");

        // the member's one flower goes to the room; with none left the flower dialog shows
        room.findViewById(R.id.layout_flower).performClick();
        TextView flowers = room.findViewById(R.id.txt_flowerNumber);
        // The flower count drops to 0 once the server accepts the gift.
        TestSupport.idleUntil(() -> flowers.getText().toString().equals("0"));
        // The first get.live.flowers record counts one flower given.
        assertEquals(1, ApiServer.records("get.live.flowers").get(0).getIntValue("given"));
        room.findViewById(R.id.layout_flower).performClick();
        // The second tap, with no flower left, opens the flower dialog instead of giving one.
        assertTrue(ShadowDialog.getLatestDialog() instanceof FlowerDialog);
        // five minutes of watching earn another
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        TestSupport.idleUntil(() -> flowers.getText().toString().equals("1"));
        click(room, "分享");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareNewsDialog);

        // a comment comes back through the room's socket as danmaku, then shows among the comments
        ZhiboFragment zhibo = TestSupport.fragment(room, ZhiboFragment.class);
        HudongFragment hudong = TestSupport.fragment(room, HudongFragment.class);
        room.findViewById(R.id.talk).performClick();
        // submit waits for both the success toast and the talk dialog closing.
        submit("会议什么时候结束？", "评论成功");
        // The danmaku list holds exactly this one comment once the socket echoes it back.
        TestSupport.idleUntil(() -> hudong.danmuList.size() == 1 && hudong.danmuList.get(0).livespeak.equals("会议什么时候结束？"));

        // a reply to a speech; its danmaku round keeps the danmaku paddings at 3dp
        List<?> before = hudong.danmuList;
        row(zhibo, "今年全市重点项目投资稳步增长。").performClick();
        // The speech row's dialog offers 回复, after which the talk hint names the guest being
        // replied to.
        tap("回复");
        assertEquals("回复王主任:", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment)).getHint().toString());
        submit("投资增长主要在哪些领域？", "评论成功");
        // This compares identity: a new danmaku round installs a new list object rather than
        // adding to the old one.
        TestSupport.idleUntil(() -> hudong.danmuList != before);
        // Under this class's xhdpi qualifier (density 2), 3dp is about 6 px; the padding must
        // still equal that after the round.
        assertEquals(DensityUtils.dip2px(room, 3), room.DANMU_PADDING_LEFT);
        // Three seconds on the looper clock let the comment list refresh before both texts are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shows(room, "会议什么时候结束？", "投资增长主要在哪些领域？");

        // each comment row has its own choices: the member deletes their own, reports another's
        row(hudong, "会议什么时候结束？").performClick();
        tap("删除评论");
        TestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted comment is gone from every get.live.speak record.
        assertFalse(JSON.toJSONString(ApiServer.records("get.live.speak")).contains("会议什么时候结束？"));
        row(hudong, "现场直播很清楚，点赞！").performClick();
        tap("举报");
        // Reporting another member's comment starts the report screen.
        assertEquals(ShowReportActivity.class.getName(), next().getComponent().getClassName());

        // a speech's video opens the video screen
        ViewGroup speech = row(zhibo, "今年全市重点项目投资稳步增长。");
        speech.findViewById(R.id.videoPlaylayout).performClick();
        Intent video = next();
        // The speech's video address is passed to the video screen under
        // DanVideoActivity.VIDEOPATH.
        assertEquals("http://203.0.113.10:5001/upload/live801-2.mp4", video.getStringExtra(DanVideoActivity.VIDEOPATH));
        // The video screen is built from that intent to check that it starts.
        Robolectric.buildActivity(DanVideoActivity.class, video).setup();
        // Destroying the room runs its teardown within the test.
        controller.destroy();
    }

    @Test
    public void hostPublishesPictureAndVideoSpeechesThatReachTheRoomBySocket() throws Exception {
        TestSupport.logIn(61);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news pager needs its four pages before page index 3, which holds the live list, can
        // be shown.
        ViewPager pager = main.findViewById(R.id.viewPager);
        TestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(3);
        // The live title appears in the pager once the live page has loaded its list.
        TestSupport.idleUntil(() -> TestSupport.withText(pager, "全市经济工作会议直播") != null);
        click(main, "全市经济工作会议直播");
        ActivityController<LiveDetailsActivity> controller = Robolectric.buildActivity(LiveDetailsActivity.class, nextIntent(LiveDetailsActivity.class)).setup();
        LiveDetailsActivity room = controller.get();
        // the audio button listens once for its recording, however often it is tapped, and stops with the composer
        TestSupport.idleUntil(() -> room.findViewById(R.id.zhuchi).isShown());
        room.findViewById(R.id.zhuchi).performClick();
        ActivityController<ZhuchiActivity> audio = Robolectric.buildActivity(ZhuchiActivity.class, nextIntent(ZhuchiActivity.class)).setup();
        // Two taps on img4, each followed by dismissing the recording dialog, must still leave one
        // registered receiver.
        for (int tap = 0; tap < 2; tap++) {
            audio.get().findViewById(R.id.img4).performClick();
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertEquals(1, voiceReceivers());
        // Destroying the composer must unregister that receiver.
        audio.destroy();
        assertEquals(0, voiceReceivers());

        // a picture speech with an emoji; a video can't join pictures
        ZhuchiActivity composer = compose(room);
        // a recording given up leaves nothing to send
        composer.findViewById(R.id.img2).performClick();
        // recordedVideo is only set later in this test, so this recorder run is the case where the
        // recording is given up.
        ShadowActivity.IntentForResult cancelled = shadowOf(composer).getNextStartedActivityForResult();
        Activity noRecording = Robolectric.buildActivity(RecorderActivity.class, cancelled.intent).setup().get();
        shadowOf(composer).receiveResult(cancelled.intent, shadowOf(noRecording).getResultCode(), shadowOf(noRecording).getResultIntent());
        composer.findViewById(R.id.other).performClick();
        // With no text, picture or video, publishing is refused.
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());
        composer.findViewById(R.id.img3).performClick();
        ViewPager emojis = composer.findViewById(R.id.columPager);
        TestSupport.idleUntil(() -> emojis.getChildCount() > 0);
        ((ViewGroup) emojis.getChildAt(0)).getChildAt(0).findViewById(R.id.expression).performClick();
        assertTrue(((EditText) composer.findViewById(R.id.content)).length() > 0);
        // The picture goes through the same gallery flow as a tip-off photo, started here by img1.
        DiscloseTest.addPhoto(composer, R.id.img1);
        composer.findViewById(R.id.img2).performClick();
        assertEquals("图片和视频不能同时上传", ShadowToast.getTextOfLatestToast());
        publish(composer, "会场图片");
        // The first get.live.speak record is the new speech, with one image.
        assertEquals(1, ApiServer.records("get.live.speak").get(0).getJSONArray("image").size());
        // the room learns of it by its socket and shows it as new
        ZhiboFragment zhibo = TestSupport.fragment(room, ZhiboFragment.class);
        // The new speech reaches the speech list by socket rather than by a reload, so the test
        // polls for it.
        TestSupport.idleUntil(() -> row(zhibo, "会场图片") != null);
        int highlight = room.getResources().getColor(R.color.zhibo_bg);
        // A newly arrived speech row gets the zhibo_bg highlight, and an older row does not.
        assertEquals(highlight, ((ColorDrawable) row(zhibo, "会场图片").getBackground()).getColor());
        assertNotEquals(highlight, ((ColorDrawable) row(zhibo, "今年全市重点项目投资稳步增长。").getBackground()).getColor());

        // a video speech from the recorder; pictures can't join a video
        composer = compose(room);
        File video = File.createTempFile("speech", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Both the video and its thumbnail point at the same temp file, which the recorder returns
        // as its result.
        RecorderActivity.recordedVideo = video.getPath();
        RecorderActivity.recordedThumbnail = video.getPath();
        composer.findViewById(R.id.img2).performClick();
        ShadowActivity.IntentForResult record = shadowOf(composer).getNextStartedActivityForResult();
        Activity recorder = Robolectric.buildActivity(RecorderActivity.class, record.intent).setup().get();
        shadowOf(composer).receiveResult(record.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        // The video layout showing means the composer took the recorder's result.
        assertEquals(View.VISIBLE, composer.findViewById(R.id.videoLayout).getVisibility());
        composer.findViewById(R.id.img1).performClick();
        assertEquals("图片和视频不能同时上传", ShadowToast.getTextOfLatestToast());
        publish(composer, "会议进入第二项议程");
        JSONObject published = ApiServer.records("get.live.speak").get(0);
        // The thumbnail was uploaded, so its stored path holds /upload/.
        assertTrue(published.getString("speakvideoimg").contains("/upload/"));
        // the host pins it from its row
        TestSupport.idleUntil(() -> row(zhibo, "会议进入第二项议程") != null);
        row(zhibo, "会议进入第二项议程").performClick();
        tap("置顶");
        // published is the record object the server keeps, so the wait sees istop change when the
        // pin request lands.
        TestSupport.idleUntil(() -> published.getIntValue("istop") == 1);
        // Pinning moves the speech under the pinned host header, so the text right after the
        // header ends with the speech.
        TestSupport.idleUntil(() -> texts(room).indexOf("【置顶】主持人小林") >= 0
                && texts(room).get(texts(room).indexOf("【置顶】主持人小林") + 1).endsWith("会议进入第二项议程"));
        controller.destroy();
    }

    private static long voiceReceivers() {
        // Counts the registered receivers whose filter listens for the voice file path action.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction(ZhuchiActivity.ACTION_RECORD_VOICE_FILEPATH_NAME)).count();
    }

    private static ZhuchiActivity compose(LiveDetailsActivity room) throws InterruptedException {
        // The zhuchi button is tapped only once it is shown, and the composer is then built from
        // the intent it started.
        TestSupport.idleUntil(() -> room.findViewById(R.id.zhuchi).isShown());
        room.findViewById(R.id.zhuchi).performClick();
        return open(ZhuchiActivity.class);
    }

    /** Adds the text, sends the speech and waits for the composer to close. */
    private static void publish(ZhuchiActivity composer, String text) throws InterruptedException {
        ((EditText) composer.findViewById(R.id.content)).append(text);
        composer.findViewById(R.id.other).performClick();
        TestSupport.idleUntil(composer::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    /** Types into the open talk dialog, sends it and waits for the answer. */
    private static void submit(String text, String answer) throws InterruptedException {
        Dialog talk = ShadowDialog.getLatestDialog();
        TestSupport.sendComment(text);
        // The toast alone is not enough: the talk dialog must also have closed.
        TestSupport.idleUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()) && !talk.isShowing());
    }

    /** The list row that shows a text ending with this one (after an emoji, say), or null. */
    private static ViewGroup row(Fragment list, String text) {
        View view = ending(list.getView(), text);
        // Climbs from the matched text to the RecyclerView's direct child, so the whole row is
        // returned and clicked.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (ViewGroup) view;
    }

    private static View ending(View view, String text) {
        // Only shown views count, so text in a hidden tab is skipped; endsWith lets a leading
        // emoji or prefix pass.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().endsWith(text)) {
            return view;
        }
        // Searches depth first in child order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = ending(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the choice of the open dialog. */
    private static void tap(String choice) {
        // Finds the choice by its text in the latest dialog's window and clicks it.
        TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice).performClick();
    }
}
