package hnzx.pydaily.square;

import static hnzx.pydaily.square.SquareTabTest.click;
import static hnzx.pydaily.square.SquareTabTest.next;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.requestbean.PrizeQrCodeActivity;
import hnzx.pydaily.responbean.GetDrawListRsp;
import standin.ApiServer;

/** The lucky draws from the square's float ball: list, detail, shop, winners, a shake, my prizes and a prize's QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class DrawsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        // the phone's shake and win sounds play (the media is the device's)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void aShakeWinsAPrizeThatShowsWithItsCode() throws Exception {
        TestSupport.logIn(54);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.findShakeLayout) != null
                && ((LinearLayout) main.findViewById(R.id.findShakeLayout)).getChildCount() > 0);
        View ball = ((LinearLayout) main.findViewById(R.id.findShakeLayout)).getChildAt(0);
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        ShakeListActivity list = open(ShakeListActivity.class);
        shows(list, "端午摇一摇：粽子礼盒等你拿", "进行中", "2024-09-10 09:00:00 开抢");

        click(list, "端午摇一摇：粽子礼盒等你拿");
        DrawDetailActivity detail = open(DrawDetailActivity.class);
        shows(detail, "粽子礼盒", "老城粽子铺", "华龙区人民路66号", "进行中!");
        detail.findViewById(R.id.winner).performClick();
        shows(open(WinnerActivity.class), "老城粽子铺", "示例用户", "中奖编号：DW61000001");
        detail.findViewById(R.id.merchantdetails).performClick();
        shows(open(DrawShopDetailActivity.class), "老城粽子铺", "08:00-21:00");
        detail.findViewById(R.id.other).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareNewsDialog);

        detail.findViewById(R.id.stateBtn).performClick();
        ShakeActivity shake = shakeScreen(next());
        jolt(shake);
        assertTrue(shake.soundShake.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        TestSupport.idleUntil(() -> shake.LuckSuccessDialog.isShowing());
        assertEquals("粽子礼盒", shake.goodsname.getText().toString());
        assertEquals("一等奖", shake.start.getText().toString());

        shake.btn_sure.performClick();
        PrizeContentActivity prize = open(PrizeContentActivity.class);
        shows(prize, "粽子礼盒", "领奖地址：华龙区人民路66号", "凭消费码到老城粽子铺领取");
        prize.findViewById(R.id.winnerqrcode).performClick();
        shows(open(PrizeQrCodeActivity.class), "老城粽子铺", "粽子礼盒");

        // one prize a draw: another shake only says so
        shake.LuckSuccessDialog.dismiss();
        shake(shake);
        TestSupport.idleUntil(() -> shake.LuckFailDialog.isShowing());
        assertEquals("已经中奖了哦", shake.title1.getText().toString());

        shake.findViewById(R.id.other).performClick();
        PrizeActivity prizes = open(PrizeActivity.class);
        shows(prizes, "粽子礼盒", "领取地址：华龙区人民路66号");
        click(prizes, "粽子礼盒");
        assertEquals(PrizeContentActivity.class.getName(), next().getComponent().getClassName());

        // a draw not yet started shows when it starts instead of its button
        click(list, "中秋摇一摇：月饼兑换券");
        shows(open(DrawDetailActivity.class), "2024-09-10 09:00:00 开抢");
    }

    @Test
    public void shakesThatMissCountDownTheChancesAndWaitForTheDialog() throws Exception {
        TestSupport.logIn(54);
        GetDrawListRsp draw = new GetDrawListRsp();
        draw.drawid = 62;
        draw.state = 1;
        draw.totalCount = 3;
        ShakeActivity shake = shakeScreen(new Intent().putExtra(ShakeActivity.DRAWLISTBEAN, draw));
        for (int left = 2; left >= 0; left--) {
            shake(shake);
            TestSupport.idleUntil(() -> shake.LuckFailDialog.isShowing());
            assertEquals("您还有" + left + "次摇奖机会", shake.title2.getText().toString());
            // while the result shows, shaking draws nothing
            shake(shake);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(3 - left, ApiServer.records("get.draw.lucky").size());
            shake.LuckFailDialog.dismiss();
        }
        shake(shake);
        TestSupport.idleUntil(() -> shake.LuckFailDialog.isShowing());
        assertEquals("本次摇奖机会已用尽", shake.title1.getText().toString());
    }

    /** The shake screen of a started intent, on a phone that has an accelerometer. */
    static ShakeActivity shakeScreen(Intent intent) {
        ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class, intent).create();
        shadowOf(controller.get().sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return controller.start().resume().visible().get();
    }

    /** A hard shake of the phone, and the wait for the shake animation (4.66 s) after which the draw is asked for. */
    static void shake(ShakeActivity shake) {
        jolt(shake);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
    }

    static void jolt(ShakeActivity shake) {
        shadowOf(Looper.getMainLooper()).idle();
        Sensor sensor = shake.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(shake.sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{18f, 3f, 9.8f}).setTimestamp(1).build());
    }

    /** The activity the last tap started, created and shown. */
    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, nextIntent(type)).setup().get();
    }

    /** The intent the last tap started (past the main screen's permission request), checked to be of the type. */
    static Intent nextIntent(Class<?> type) {
        Intent intent = next();
        while (intent.getComponent() == null) {
            intent = next(); // the main screen's permission request
        }
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity started once a reply came, created and shown. */
    static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen started, once it is. */
    static Intent started() throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestSupport.idleUntil(() -> {
            Intent intent = app.peekNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                app.getNextStartedActivity(); // the main screen's permission request
            }
            return intent != null && intent.getComponent() != null;
        });
        return next();
    }

    /** The stand-in's live record of a method whose field has the value, or null. */
    static JSONObject record(String method, String field, Object value) {
        for (JSONObject r : ApiServer.records(method)) {
            if (String.valueOf(value).equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }
}
