/*
 * Tests UserActivity, the profile screen opened from the me tab's user row, with user 1 logged in
 * before each test. It covers the head picture: an upload, a failed upload and an upload whose
 * member update is refused. It also covers the sex, nickname and password screens, sharing the
 * referral code, logout, changing the bound phone with SMS codes for the old and new numbers, and
 * the ID check and level screens. Each test checks both what the screens show and what the
 * server's member record holds, read through TestSupport.member. pickHead presets
 * PhotoPickerActivity.pickedPhotos and passes the picker's result back to the profile.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.network.GetData;
import hnzx.pydaily.network.GetOnlineshopData;
import me.iwf.photopicker.PhotoPickerActivity;
import standin.ApiServer;

/** Profile, change of the bound phone and ID status and level, from the me tab's user row. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set by openProfile, which each test calls first; text, pickHead and the assertions read it.
     */
    private UserActivity user;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        // Every test here runs as user 1, whose phone is 13800000000 and whose old password is
        // 123456.
        TestSupport.logIn(1);
    }

    private void openProfile() throws InterruptedException {
        // The user row opens UserActivity instead of login because setUp logged in.
        user = MineTabTest.tapOpens(MineTabTest.meTab(), R.id.login, UserActivity.class);
    }

    private String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the head, "chooses" a photo in the picker and hands its answer back to the profile. */
    private void pickHead(String path) {
        // The camera permission is granted up front so the head tap can go on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Preset before the picker is built below; the result the picker then sets is what reaches
        // the profile.
        PhotoPickerActivity.pickedPhotos = new ArrayList<>(Collections.singletonList(path));
        user.findViewById(R.id.layoutHead).performClick();
        // The head tap starts the picker for a result; its intent is reused to build the picker
        // with the same extras.
        ShadowActivity.IntentForResult pick = shadowOf(user).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        // Hands the picker's result code and intent to the profile, as the result of the request
        // started by the head tap.
        shadowOf(user).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void headPictureIsUploadedToThePictureHostAndSaved() throws Exception {
        openProfile();
        // A real file is needed here, unlike the failed case, which points into a directory that
        // doesn't exist.
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pickHead(photo.getPath());
        // The member record gets the uploaded address first, then the success toast follows; the
        // session copy is compared only after both waits.
        TestSupport.idleUntil(() -> TestSupport.member(1).getString("portrait").startsWith(GetData.picForUrl + "upload/"));
        TestSupport.idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(TestSupport.member(1).getString("portrait"), App.getInstance().getLoginUser().portrait);
        // The dialog the upload shows must be closed on success, as it must on failure.
        assertFalse(user.pDialog.isShowing());
    }

    @Test
    public void failedUploadSaysSoAndClosesItsDialog() throws Exception {
        openProfile();
        // The file doesn't exist, so the upload fails and the member keeps its earlier portrait
        // address.
        pickHead(new File(System.getProperty("java.io.tmpdir"), "no-such-dir/head.png").getPath());
        TestSupport.idleUntil(() -> "上传图片失败!".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(user.pDialog.isShowing());
        assertEquals("http://203.0.113.10:5001/upload/head1.png", TestSupport.member(1).getString("portrait"));

        // an upload whose member update the server refuses
        ApiServer.records("set.member.login").remove(TestSupport.member(1));
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pickHead(photo.getPath());
        TestSupport.idleUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(user.pDialog.isShowing());
    }

    @Test
    public void sexNicknameAndPasswordScreensSaveTheMember() throws Exception {
        openProfile();
        assertEquals("男", text(user, R.id.sex));
        // Choosing female saves at once; the member's usersex then reads false.
        MineTabTest.tapOpens(user, R.id.layoutSex, UpdateUsersexActivity.class).findViewById(R.id.female).performClick();
        TestSupport.idleUntil(() -> "女".equals(text(user, R.id.sex)));
        assertFalse(TestSupport.member(1).getBooleanValue("usersex"));

        UpdateLockeActivity nickname = MineTabTest.tapOpens(user, R.id.layoutUsername, UpdateLockeActivity.class);
        ((EditText) nickname.findViewById(R.id.locke)).setText("新昵称");
        // Saving returns to the profile, whose username shows the new nickname once the reply is
        // in.
        nickname.findViewById(R.id.sure).performClick();
        TestSupport.idleUntil(() -> "新昵称".equals(text(user, R.id.username)));
        assertEquals("新昵称", TestSupport.member(1).getString("Locke"));

        UpdatePwdActivity password = MineTabTest.tapOpens(user, R.id.layoutPwd, UpdatePwdActivity.class);
        ((EditText) password.findViewById(R.id.oldPwd)).setText("000000");
        ((EditText) password.findViewById(R.id.password)).setText("abc123");
        ((EditText) password.findViewById(R.id.passwordTwo)).setText("abc123");
        // The wrong old password is refused by the server and the screen stays open, so the same
        // screen is reused with 123456.
        password.findViewById(R.id.sure).performClick();
        TestSupport.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.oldPwd)).setText("123456");
        password.findViewById(R.id.sure).performClick();
        // The screen finishes only after a successful change, so waiting for that marks that the
        // new password was saved.
        TestSupport.idleUntil(password::isFinishing);
        assertEquals("abc123", TestSupport.member(1).getString("password"));
    }

    @Test
    public void inviteIsSharedWithTheReferralCodeAndLogoutEndsTheSession() throws Exception {
        openProfile();
        // tuijianma shows the referral code that the share text must carry as yqcode=A1B2C3.
        assertEquals("A1B2C3", text(user, R.id.tuijianma));
        // Granted so the share can go on past the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        user.findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        Intent chooser = shadowOf(user).getNextStartedActivity();
        // The wechat item starts a chooser; the intent to send is wrapped in it as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("yqcode=A1B2C3"));

        // Logout ends the session and closes the profile without waiting on any reply.
        user.findViewById(R.id.logout).performClick();
        assertFalse(App.getInstance().isLogin());
        assertTrue(user.isFinishing());
    }

    @Test
    public void boundPhoneIsChangedAfterTheOldOneIsConfirmed() throws Exception {
        openProfile();
        ConfigPhoneActivity confirm = MineTabTest.tapOpens(user, R.id.layoutPhone, ConfigPhoneActivity.class);
        // The old number is masked, keeping its first three and last four digits: 13800000000
        // becomes 138****0000.
        assertEquals("138****0000", text(confirm, R.id.tel));
        confirm.findViewById(R.id.sendCode).performClick();
        TestSupport.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) confirm.findViewById(R.id.code)).setText("1");
        confirm.findViewById(R.id.config).performClick();
        // A wrong code gets an immediate toast and opens no new screen.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.code)).setText(MineTabTest.codeSentTo("13800000000"));
        // With the right code, config opens SetNewPhoneActivity, where the new number needs its
        // own code.
        SetNewPhoneActivity newPhone = MineTabTest.tapOpens(confirm, R.id.config, SetNewPhoneActivity.class);

        ((EditText) newPhone.findViewById(R.id.phoneNum)).setText("13655556666");
        newPhone.findViewById(R.id.sendCode).performClick();
        TestSupport.idleUntil(() -> !newPhone.findViewById(R.id.sendCode).isEnabled()); // the code came
        ((EditText) newPhone.findViewById(R.id.code)).setText(MineTabTest.codeSentTo("13655556666"));
        newPhone.findViewById(R.id.confirm).performClick();
        // The profile shows the new number once the change reply is handled; the server record and
        // the session copy must then agree.
        TestSupport.idleUntil(() -> "13655556666".equals(text(user, R.id.phoneNum)));

        assertEquals("13655556666", TestSupport.member(1).getString("usermobile"));
        assertEquals("13655556666", App.getInstance().getLoginUser().usermobile);
        assertTrue(newPhone.isFinishing());
    }

    @Test
    public void checkedIdIsShownMaskedAndLevelScreenExplainsLevels() throws Exception {
        // An approved ID check (state 1) for user 1 is added before the profile opens, so the
        // screen loads it.
        ApiServer.records(ApiServer.SHOP, GetOnlineshopData.GetOnlineshopMyIDCardCheck).add(JSON.parseObject(
                "{\"userid\":1,\"state\":1,\"realname\":\"张小明\",\"IdCard\":\"410101199001011234\"}"));
        openProfile();
        // mIdCardRsp is set when the ID-check reply arrives, so the badge is checked only after
        // that.
        TestSupport.idleUntil(() -> user.mIdCardRsp != null);
        assertEquals(R.drawable.renzheng_yellow, shadowOf(user.findViewById(R.id.idcarimg).getBackground()).getCreatedFromResId());

        IDAuthenticationActivity id = MineTabTest.tapOpens(user, R.id.layoutidcard, IDAuthenticationActivity.class);
        // All but the last character of the name become asterisks, and the ID keeps its first and
        // last four digits: 410101199001011234 becomes 4101**********1234.
        assertEquals("**明", text(id, R.id.name));
        assertEquals("4101**********1234", text(id, R.id.id));
        assertEquals(View.VISIBLE, id.findViewById(R.id.layout2).getVisibility());

        UserLevelActivity level = MineTabTest.tapOpens(user, R.id.layoutLevel, UserLevelActivity.class);
        // The level text comes from a reply; nextLevel shows LV2, the level above the Lv1 the me
        // tab shows for user 1.
        TestSupport.idleUntil(() -> text(level, R.id.memberupgrade).startsWith("每日签到"));
        assertEquals("LV2", text(level, R.id.nextLevel));
    }
}
