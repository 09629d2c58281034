/*
 * Covers the question screens: a hall question's details and comments, asking a question with
 * class, field, department, a photo and a voice note, and the order in which the form rejects a
 * submit. Each test starts ApiServer and installs a default uncaught-exception handler that keeps
 * what a background thread threw. noCrash restores the previous handler and fails the test if
 * anything was kept, so such a crash is not lost. pick drives a picker screen the question screen
 * started for a result and hands the result back by hand, since Robolectric records such a start
 * but does not run it.
 */
package hnzx.pydaily.goverment;

import static hnzx.pydaily.TestSupport.next;
import static hnzx.pydaily.TestSupport.sendComment;
import static hnzx.pydaily.goverment.GovermentTabTest.at;
import static hnzx.pydaily.goverment.GovermentTabTest.row;
import static hnzx.pydaily.goverment.GovermentTabTest.signIn;
import static hnzx.pydaily.goverment.GovermentTabTest.tap;
import static hnzx.pydaily.goverment.GovermentTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import standin.ApiServer;

/** Question details with comments; asking a question. */
@RunWith(RobolectricTestRunner.class)
public class GovermentQuestionTest {

    Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    /** What a background thread (an upload's callback) threw: on a phone it ends the app. */
    volatile Throwable crash;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
        // Installed after startApi; the lambda writes the volatile crash field read in noCrash.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
    }

    @After
    public void noCrash() {
        // Restored before the assertion, so a failing test does not leave this handler for the
        // next one.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertNull(crash);
    }

    @Test
    public void questionDetailsAnswersAndComments() throws Exception {
        GovermentTabTest tab = new GovermentTabTest();
        tab.openTab();
        RecyclerView hallQuestions = tab.tab.findViewById(R.id.hallQuestion);
        row(hallQuestions, 0).findViewById(R.id.layout).performClick();
        ActivityRequestDetails details = next(tab.main, ActivityRequestDetails.class);
        // iTitle, state, filename, time and recyclerview are the screen's own fields, read
        // directly; the title arrives by request and is awaited.
        TestSupport.idleUntil(() -> details.iTitle.getText().toString().equals("小区路灯坏了很久没人修"));
        assertEquals("处理中", details.state.getText().toString());
        assertEquals("城乡建设·投诉", details.filename.getText().toString());
        assertEquals("您反映的问题已转交属地街道，将于一周内修复。", text(row(details.recyclerview, 1), R.id.content));
        XRecyclerView list = details.findViewById(R.id.list);
        // Awaited as 1 + 1 + 2 + 1 rows; row 3 holds the second stored comment.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1 + 1 + 2 + 1);
        assertEquals("已转交属地街道处理。", text(row(list, 3), R.id.comment));
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.comments));

        details.findViewById(R.id.comments).performClick();
        ActivityInstituComment comments = next(details, ActivityInstituComment.class);
        assertEquals("处理中", text(comments.getWindow().getDecorView(), R.id.state));
        // The comment screen shows the same time text as the details screen it came from.
        assertEquals(details.time.getText().toString(), text(comments.getWindow().getDecorView(), R.id.timer));
        comments.findViewById(R.id.write).performClick();
        sendComment("路灯今晚已经亮了");
        // After sending, the details screen underneath shows 2 comments and one more list row;
        // both are awaited together.
        TestSupport.idleUntil(() -> text(details.getWindow().getDecorView(), R.id.comments).equals("2")
                && list.getAdapter().getItemCount() == 1 + 1 + 3 + 1);
        // The new comment is the item at position 2.
        assertEquals("路灯今晚已经亮了", text(at(list, 2), R.id.comment));
    }

    /** Picks the first row of a picker screen that the question screen started, and hands its result back. */
    static void pick(ActivityQuestion question, int button) throws Exception {
        // The button starts a picker for a result; its class is read from the started intent and
        // built with that intent.
        question.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(question).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // The institution picker lists 3 entries and is answered by tapping isorder in row 2; the
        // other pickers are ListViews of 3 entries, answered through position 1.
        if (picker instanceof ActivityAllInstitu2) {
            XRecyclerView institutions = picker.findViewById(R.id.instituList);
            TestSupport.idleUntil(() -> institutions.getAdapter().getItemCount() == 1 + 3 + 1);
            row(institutions, 2).findViewById(R.id.isorder).performClick();
        } else {
            ListView list = picker.findViewById(R.id.list);
            TestSupport.idleUntil(() -> list.getAdapter().getCount() == 3);
            list.getAdapter().getView(1, null, list).performClick();
        }
        // The picker must finish after the tap, or it has set no result; its result code and
        // intent are then fed to the question screen.
        assertTrue(picker.isFinishing());
        shadowOf(question).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void askAQuestionWithPhotoAndVoice() throws Exception {
        signIn();
        GovermentTabTest tab = new GovermentTabTest();
        tab.openTab();
        tab.tab.findViewById(R.id.add).performClick();
        ActivityQuestion question = next(tab.main, ActivityQuestion.class);
        ((EditText) question.findViewById(R.id.qTitle)).setText("公交站台缺少遮阳棚");
        // The three picks fill the class, field and department texts checked below.
        pick(question, R.id.qClass);
        pick(question, R.id.qInstiton);
        pick(question, R.id.qDepartment);
        assertEquals("投诉", text(question.getWindow().getDecorView(), R.id.qClass));
        assertEquals("教育医疗", text(question.getWindow().getDecorView(), R.id.qInstiton));
        assertEquals("市发展和改革委员会", text(question.getWindow().getDecorView(), R.id.qDepartment));

        // the agreement
        tap(question, "《发布规定》");
        // The agreement screen is built from the intent started for a result, and its text arrives
        // by request.
        ActivityMoileProtocal protocol = Robolectric.buildActivity(ActivityMoileProtocal.class,
                shadowOf(question).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.idleUntil(() -> text(protocol.getWindow().getDecorView(), R.id.content).startsWith("提问使用条例"));

        // a photo from the gallery
        tap(question, "添加图片");
        // The image dialog's gallery button must start ACTION_PICK; the reply is a file Uri to
        // bytes written into the cache dir, which adds one attachment.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(question).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = new File(question.getCacheDir(), "bus.jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes());
        shadowOf(question).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idleUntil(() -> question.mAdapter.getCount() == 1);

        // a voice note
        tap(question, "添加语音");
        Dialog voice = ShadowDialog.getLatestDialog();
        // Two taps on record start and stop it, after which a different dialog replaces the
        // recorder, hence the wait on dialog identity.
        voice.findViewById(R.id.record).performClick();
        voice.findViewById(R.id.record).performClick();
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != voice);
        // The file at question.filePath is given content before btn_sure confirms it, after which
        // the adapter holds both photo and voice (2).
        Files.write(new File(question.filePath).toPath(), "amr bytes".getBytes());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TestSupport.idleUntil(() -> question.mAdapter.getCount() == 2);

        ((EditText) question.findViewById(R.id.qContent)).setText("三号路公交站台夏天很晒，建议加装遮阳棚。");
        ((EditText) question.findViewById(R.id.qName)).setText("陈先生");
        ((EditText) question.findViewById(R.id.qTel)).setText("13912345678");
        tap(question, "提交");
        // A successful submit finishes the screen and shows the review toast; the new question is
        // the last questiondetail record.
        TestSupport.idleUntil(question::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        List<JSONObject> asked = ApiServer.records("get.institutions.questiondetail");
        JSONObject added = asked.get(asked.size() - 1);
        assertEquals("公交站台缺少遮阳棚", added.getString("title"));
        assertEquals("教育医疗", added.getString("filedname"));
        assertTrue(added.getString("images").endsWith("bus.jpg"));
        assertTrue(added.getString("audios").endsWith(".amr"));
        // The expected 0 in ischecked means a new question starts out unchecked.
        assertEquals(0, ApiServer.records("get.institutions.questionlist").get(0).getIntValue("ischecked"));
    }

    @Test
    public void questionChecksEachFieldBeforeSending() throws Exception {
        signIn();
        ActivityQuestion question = Robolectric.buildActivity(ActivityQuestion.class).setup().get();
        // Each submit fails on the first unmet check, so the toasts show the order: title, field
        // (qInstiton), class, department, content, name, phone, phone format, agreement.
        tap(question, "提交");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.qTitle)).setText("标题");
        tap(question, "提交");
        assertEquals("请选择领域", ShadowToast.getTextOfLatestToast());
        pick(question, R.id.qInstiton);
        tap(question, "提交");
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        pick(question, R.id.qClass);
        tap(question, "提交");
        assertEquals("请选择部门", ShadowToast.getTextOfLatestToast());
        pick(question, R.id.qDepartment);
        tap(question, "提交");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.qContent)).setText("内容");
        tap(question, "提交");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.qName)).setText("姓名");
        tap(question, "提交");
        assertEquals("请输入联系号码", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.qTel)).setText("0371-6555");
        tap(question, "提交");
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.qTel)).setText("13912345678");
        question.findViewById(R.id.illustrate).performClick();
        tap(question, "提交");
        // After the illustrate tap, the agreement is the only rejection left.
        assertEquals("请先同意发布同意规定", ShadowToast.getTextOfLatestToast());
        // 3 records are expected, so none of these rejected submits may have stored a question.
        assertEquals(3, ApiServer.records("get.institutions.questiondetail").size());
    }
}
