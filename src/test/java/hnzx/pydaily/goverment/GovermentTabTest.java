/*
 * Robolectric tests that drive the government tab of MainActivity by clicks. They open the tab,
 * switch its radio buttons between hall, institutions, subscriptions, governors and questions, and
 * check list contents, toasts, started activities and the calls recorded by ApiServer. The static
 * helpers lay out a RecyclerView tall enough to fetch rows by adapter position. Polling with
 * TestSupport.idleUntil lets replies arrive after a click. setUp starts the API before each test,
 * and the tests that need a member call signIn before openTab.
 */
package hnzx.pydaily.goverment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import hnzx.pydaily.App;
import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.mine.LoginActivity;
import hnzx.pydaily.responbean.SetMemberLoginRsp;
import standin.ApiServer;

/** The government tab of MainActivity (hall, subscriptions, institutions by class, governors, questions). */
@RunWith(RobolectricTestRunner.class)
public class GovermentTabTest {

    /**
     * Set by openTab. tab is the root view of the government fragment, and every test looks its
     * widgets up through it rather than through the activity.
     */
    MainActivity main;
    View tab;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    /** Opens the government tab of MainActivity as a person would. */
    void openTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.goverment).performClick();
        // The fragment is found by the tag String.valueOf(R.id.goverment), so the button id also
        // names the fragment. The lookup is polled because the fragment may not be attached right
        // after the click.
        TestSupport.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.goverment)) != null);
        tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.goverment)).getView();
    }

    static void signIn() {
        // Puts a member with userid 1 on the App singleton. guestIsSentToLoginToSubscribeOrAsk
        // leaves it out so that it acts as a guest.
        SetMemberLoginRsp user = new SetMemberLoginRsp();
        user.userid = 1;
        user.userName = "13800000000";
        App.getInstance().setUser(user);
    }

    /** The row view at an adapter position of a list, laid out tall enough to hold it (XRecyclerView: row 0 is the refresh header). */
    public static View at(RecyclerView list, int position) {
        // Measuring at 480 by 6000 pixels and laying out binds rows far down the list.
        // findViewByPosition returns null for a position that is not laid out, for example while
        // the adapter is still empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static View row(RecyclerView list, int position) throws InterruptedException {
        // Polls until the row exists, then calls at once more to return the view bound by that
        // latest layout.
        TestSupport.idleUntil(() -> at(list, position) != null);
        return at(list, position);
    }

    /** Scrolls a list to its end, which asks its loading listener for more. */
    public static void loadMore(XRecyclerView list) {
        // The return value is dropped: at is called here only so the tall layout brings the last
        // rows on screen before the idle scroll state is reported.
        at(list, 0);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Taps the view of a screen that shows the label. */
    static void tap(Activity screen, String label) {
        // found.get(0) throws IndexOutOfBoundsException when no view shows the label. When several
        // do, the first one found is tapped.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void hallInstitutionsSubscriptionsGovernorsAndQuestions() throws Exception {
        signIn();
        openTab();
        GridView grid = tab.findViewById(R.id.hallGrid);
        ListView info = tab.findViewById(R.id.hallInfo);
        RecyclerView hallQuestions = tab.findViewById(R.id.hallQuestion);
        // The hall is ready once its grid has 4 entries, its info list 3 and its question list 2.
        TestSupport.idleUntil(() -> grid.getAdapter().getCount() == 4 && info.getAdapter().getCount() == 3
                && hallQuestions.getAdapter().getItemCount() == 2);
        assertEquals("小区路灯坏了很久没人修", text(row(hallQuestions, 0), R.id.title));

        // institutions of the first class; subscribe to the second one
        tab.findViewById(R.id.rbInstitu).performClick();
        // The institutions list only exists once its tab is chosen, so the lookup is polled before
        // use.
        TestSupport.idleUntil(() -> tab.findViewById(R.id.instituList) != null);
        RecyclerView institutions = tab.findViewById(R.id.instituList);
        // Row 0 is the refresh header and rows 1 to 3 are the three institutions of the first
        // class; the sum also counts two further rows. Row 2 is therefore the second institution.
        TestSupport.idleUntil(() -> institutions.getAdapter().getItemCount() == 1 + 3 + 1 + 1);
        View second = row(institutions, 2);
        assertEquals("市发展和改革委员会", text(second, R.id.name));
        second.findViewById(R.id.isorder).performClick();
        // Subscribing shows a toast and refreshes the row, whose order count goes to 59. The
        // records already hold one subscription, as the guest test sees, so this tap makes two.
        TestSupport.idleUntil(() -> "订阅成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        TestSupport.idleUntil(() -> text(at(institutions, 2), R.id.ordernum).equals("订阅量：59"));
        assertEquals(2, ApiServer.records("set.institutions.memberorder").size());

        // another class
        RecyclerView classes = tab.findViewById(R.id.classList);
        // Tapping the class at position 2 replaces the institutions. Position 1 then holds that
        // class's first institution.
        row(classes, 2).findViewById(R.id.classname).performClick();
        TestSupport.idleUntil(() -> text(at(institutions, 1), R.id.name).equals("市教育局"));

        // the subscriptions now hold both institutions with their information
        tab.findViewById(R.id.rbBook).performClick();
        RecyclerView book = tab.findViewById(R.id.bookList);
        // Rows 1 and 4 carry the two subscribed institutions, matching the two records counted
        // above.
        TestSupport.idleUntil(() -> book.getAdapter().getItemCount() == 1 + 3 + 1 + 1);
        assertEquals("市政府办公室", text(row(book, 1), R.id.name));
        assertEquals("市发展和改革委员会", text(row(book, 4), R.id.name));

        // governors with their news
        tab.findViewById(R.id.rbPersonnel).performClick();
        TestSupport.idleUntil(() -> tab.findViewById(R.id.recyclerview) != null);
        RecyclerView governors = tab.findViewById(R.id.recyclerview);
        // The count is the header, three governors and one further row.
        TestSupport.idleUntil(() -> governors.getAdapter().getItemCount() == 1 + 3 + 1);
        assertEquals("张明", text(row(governors, 1), R.id.name));

        // the questions
        tab.findViewById(R.id.rbAnswer).performClick();
        RecyclerView answers = tab.findViewById(R.id.answerList);
        TestSupport.idleUntil(() -> answers.getAdapter().getItemCount() == 1 + 3 + 1);
        // Position 3 is the third question. Its layout click starts ActivityRequestDetails with
        // questionid 203 as an extra.
        row(answers, 3).findViewById(R.id.layout).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityRequestDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(203, details.getIntExtra("questionid", 0));

        // the way to ask a question
        tab.findViewById(R.id.add).performClick();
        // For a member the add button opens ActivityQuestion; the guest test shows it opens
        // LoginActivity instead.
        assertEquals(ActivityQuestion.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestIsSentToLoginToSubscribeOrAsk() throws Exception {
        // Without signIn, both the add button and the subscribe button open LoginActivity. No
        // subscription call is made, so the records keep only the one already there.
        openTab();
        tab.findViewById(R.id.add).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.rbInstitu).performClick();
        TestSupport.idleUntil(() -> tab.findViewById(R.id.instituList) != null);
        RecyclerView institutions = tab.findViewById(R.id.instituList);
        TestSupport.idleUntil(() -> institutions.getAdapter().getItemCount() == 1 + 3 + 1 + 1);
        row(institutions, 1).findViewById(R.id.isorder).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ApiServer.records("set.institutions.memberorder").size());
    }

    @Test
    public void subscribingReloadsTheFirstPageOfInstitutionsAndUnsubscribing() throws Exception {
        // Adds twelve institutions to class 1, making 15 with the three already there. The first
        // page shows 10, so loading more brings the remaining 5.
        for (int i = 0; i < 12; i++) {
            JSONObject institution = new JSONObject();
            institution.put("id", 100 + i);
            institution.put("cid", 1);
            institution.put("name", "街道办事处" + i);
            institution.put("icon", "");
            institution.put("ordernum", "0");
            ApiServer.records("get.institutions.list").add(institution);
        }
        signIn();
        openTab();
        tab.findViewById(R.id.rbInstitu).performClick();
        TestSupport.idleUntil(() -> tab.findViewById(R.id.instituList) != null);
        XRecyclerView institutions = tab.findViewById(R.id.instituList);
        TestSupport.idleUntil(() -> institutions.getAdapter().getItemCount() == 1 + 10 + 1 + 1);
        loadMore(institutions);
        TestSupport.idleUntil(() -> institutions.getAdapter().getItemCount() == 1 + 15 + 1 + 1);

        row(institutions, 2).findViewById(R.id.isorder).performClick();
        TestSupport.idleUntil(() -> "订阅成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        TestSupport.idleUntil(() -> text(at(institutions, 2), R.id.ordernum).equals("订阅量：59"));
        // After subscribing, the list is back to 10 institutions instead of 15: the first page was
        // reloaded.
        assertEquals(1 + 10 + 1 + 1, institutions.getAdapter().getItemCount());

        // the reloaded row shows the subscription, so the next tap unsubscribes
        at(institutions, 2).findViewById(R.id.isorder).performClick();
        // A second tap on the same row unsubscribes, lowering the order count from 59 to 58.
        TestSupport.idleUntil(() -> "已取消订阅".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        TestSupport.idleUntil(() -> text(at(institutions, 2), R.id.ordernum).equals("订阅量：58"));
    }
}
