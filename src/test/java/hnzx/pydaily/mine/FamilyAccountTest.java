/*
 * Drives the family account under Robolectric, switching the logged-in member between steps.
 * Member 1 binds a home and invites member 41 by phone, 41 accepts, and 1 unlinks 41. Member 42's
 * relation add checks the phone; 41 reads a guide and refuses a seeded invitation; the guide list
 * recovers after failed pages. Results are read from screens, toasts and the relation records
 * ApiServer keeps, which the tests also seed and read back directly.
 */
package hnzx.pydaily.mine;

import static hnzx.pydaily.TestSupport.logIn;
import static hnzx.pydaily.TestSupport.withText;
import static hnzx.pydaily.mine.UserCentre.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.goverment.GovermentTabTest;
import standin.ApiServer;

/** The family account, from the "me" tab's family row. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAccountTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void bindInviteConfirmAndUnlink() throws Exception {
        MainActivity main = UserCentre.meTab(1);
        main.findViewById(R.id.family).performClick();
        AcivityHomeAccountAdd add = next(main, AcivityHomeAccountAdd.class);

        // bind: the confirm dialog, then the new home with its owner
        add.findViewById(R.id.add).performClick();
        // Binding goes through the confirm dialog's sure button. The new home then lists one
        // member, its owner.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ActivityHomerelationList list = next(add, ActivityHomerelationList.class);
        TestSupport.idleUntil(() -> list.homeList.getAdapter().getCount() == 1 && list.roleGrid.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, list.roleGrid.getVisibility());

        // add a relation: role "爸爸", the phone of member 41, confirm → waiting
        tap(list.roleGrid, 0);
        ActivitySetHomerelationAdd set = next(list, ActivitySetHomerelationAdd.class);
        // This phone belongs to member 41, who later finds the invitation.
        set.tel.setText("13800000041");
        set.addFamily.performClick();
        ActivityConfirmHomerelation confirm = next(set, ActivityConfirmHomerelation.class);
        assertEquals("爸爸", confirm.name.getText().toString());
        confirm.sureAddFamily.performClick();
        ActivityUpdateHomerelationAdd detail = next(confirm, ActivityUpdateHomerelationAdd.class);
        // Until the invitee answers, the relation shows the waiting state.
        assertEquals("等待对方确认", detail.state.getText().toString());

        // member 41 finds the invitation behind the family row's message icon and accepts it
        logIn(41);
        // After logIn switches the member, screens are built directly instead of going back
        // through the tab.
        AcivityHomeAccountAdd add2 = Robolectric.buildActivity(AcivityHomeAccountAdd.class).setup().get();
        add2.messageLayout.performClick();
        ActivityHomerelationCheck check = next(add2, ActivityHomerelationCheck.class);
        TestSupport.idleUntil(() -> check.inviteLayout.getVisibility() == View.VISIBLE);
        check.addHome.performClick();
        ActivityHomerelationList list2 = next(check, ActivityHomerelationList.class);
        TestSupport.idleUntil(() -> list2.homeList.getAdapter().getCount() == 2);
        // Member 41 joined the home rather than owning it, so its list shows both members but
        // hides the role grid.
        assertEquals(View.GONE, list2.roleGrid.getVisibility());

        // the owner unlinks member 41
        logIn(1);
        ActivityHomerelationList list3 = Robolectric.buildActivity(ActivityHomerelationList.class).setup().get();
        TestSupport.idleUntil(() -> list3.homeList.getAdapter().getCount() == 2);
        // Row 1 is member 41's relation, as the state check on 41 at the end confirms.
        tap(list3.homeList, 1);
        ActivityUpdateHomerelationAdd member = next(list3, ActivityUpdateHomerelationAdd.class);
        member.relieve.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The detail screen finishes asynchronously after the dialog's confirm, so the test waits
        // before reading the toast.
        TestSupport.idleUntil(member::isFinishing);
        assertEquals("已解除关联", ShadowToast.getTextOfLatestToast());
        // relation returns the stored row of member 41, updated to state "6".
        assertEquals("6", relation(41).getString("state"));
    }

    @Test
    public void addRelationChecksThePhone() throws Exception {
        logIn(42);
        ActivityHomerelationList list = Robolectric.buildActivity(ActivityHomerelationList.class).setup().get();
        // Member 42's home already has two members, and its role grid holds six cells.
        TestSupport.idleUntil(() -> list.homeList.getAdapter().getCount() == 2 && list.roleGrid.getAdapter().getCount() == 6);
        // The last cell, index 5, opens the full role list of eight. Its index 7 picks "外婆" and
        // leads to the same phone screen as a direct role.
        tap(list.roleGrid, 5);
        ActivityHomerelationroleList roles = next(list, ActivityHomerelationroleList.class);
        TestSupport.idleUntil(() -> roles.selectGridView.getAdapter().getCount() == 8);
        tap(roles.selectGridView, 7);
        ActivitySetHomerelationAdd set = next(roles, ActivitySetHomerelationAdd.class);
        assertEquals("外婆", set.name.getText().toString());

        set.addFamily.performClick();
        // An empty phone is refused at once with a toast. The unknown number below is refused only
        // once its request is answered, hence the wait.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        set.tel.setText("13900009999");
        set.addFamily.performClick();
        TestSupport.idleUntil(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        set.tel.setText("13800000043");
        set.addFamily.performClick();
        ActivityConfirmHomerelation confirm = next(set, ActivityConfirmHomerelation.class);
        confirm.sureAddFamily.performClick();
        // Member 43 already belongs to a family, so confirming shows a dialog with that message
        // instead of moving on.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("该账号已是家庭账户", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void guideAndRefuseAnInvitation() throws Exception {
        // The invitation of member 41 is added with state "2". The test keeps this very object, so
        // the refusal's change is read back from it.
        JSONObject invite = JSON.parseObject("{\"homeid\": 501, \"userid\": 41, \"username\": \"小明\", \"usermobile\": \"13800000041\","
                + " \"rolename\": \"儿子\", \"state\": \"2\", \"isowner\": \"0\", \"addtime\": \"2024/05/06 08:00:00\"}");
        ApiServer.records("get.homerelation.list").add(invite);
        logIn(41);
        AcivityHomeAccountAdd add = Robolectric.buildActivity(AcivityHomeAccountAdd.class).setup().get();
        add.question.performClick();
        ActivityBlockguideList guides = next(add, ActivityBlockguideList.class);
        View[] row = new View[1];
        // The one-element array lets the lambda pass the found text view out. The next line clicks
        // its parent, the row view.
        TestSupport.idleUntil(() -> (row[0] = withText(guides.recyclerview, "怎样邀请家人加入？")) != null);
        ((View) row[0].getParent()).performClick();
        ActivityBlockguideDetail guide = next(guides, ActivityBlockguideDetail.class);
        assertTrue(guide.content.getText().toString().startsWith("在家庭账户页面选择与家人的关系"));

        add.messageLayout.performClick();
        ActivityHomerelationCheck check = next(add, ActivityHomerelationCheck.class);
        TestSupport.idleUntil(() -> check.inviteLayout.getVisibility() == View.VISIBLE);
        // The owner's phone shows masked: the first three and last four digits around four stars.
        assertEquals("加入李阿姨(138****0042)的家庭账户", check.addHomeTxt.getText().toString());
        check.refuseHome.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ActivityHomerelationRefuse refuse = next(check, ActivityHomerelationRefuse.class);
        assertEquals("您已拒绝加入李阿姨的家庭账户", refuse.refuseTxt.getText().toString());
        // Refusing changed the kept record's state from "2" to "4".
        assertEquals("4", invite.getString("state"));
    }

    @Test
    public void guidePagesLoadAgainAfterAFailedPage() throws Exception {
        List<JSONObject> guides = ApiServer.records("get.blockguide.list");
        // i runs from 4 to 25, adding 22 guides, 问题4 to 问题25, after those already stored.
        for (int i = 4; i <= 25; i++) {
            guides.add(JSON.parseObject("{\"guidetitle\": \"问题" + i + "\", \"guidecontent\": \"解答\"}"));
        }
        // a later page that fails is asked for again
        ActivityBlockguideList list = Robolectric.buildActivity(ActivityBlockguideList.class).setup().get();
        shows(list, "问题20");
        TestSupport.goOffline();
        // Offline, this page request fails. The second loadMore, once ApiServer runs again, must
        // ask for that page again and reach 问题25.
        loadMore(list);
        ApiServer.start();
        loadMore(list);
        shows(list, "问题25");

        // after a failed first page, the next page is listed
        TestSupport.goOffline();
        ActivityBlockguideList offline = Robolectric.buildActivity(ActivityBlockguideList.class).setup().get();
        // The first page fails offline. The wait only needs the request answered, not any rows.
        TestSupport.idleUntil(TestSupport::answered);
        ApiServer.start();
        loadMore(offline);
        shows(offline, "问题25");
    }

    /** Asks the guides for their next page as the list's end does, and waits for the answer. */
    private static void loadMore(ActivityBlockguideList list) throws InterruptedException {
        // GovermentTabTest.loadMore triggers the request the list's end would make.
        GovermentTabTest.loadMore(list.recyclerview);
        TestSupport.idleUntil(TestSupport::answered);
    }

    /** Waits until the guides, all laid out, show the title. */
    private static void shows(ActivityBlockguideList list, String title) throws InterruptedException {
        // The first child must exist, so the list is laid out before the title search.
        TestSupport.idleUntil(() -> GovermentTabTest.at(list.recyclerview, 0) != null && withText(list.recyclerview, title) != null);
    }

    /**
     * Scans every stored relation and returns the last one of the member, or null when there is
     * none.
     */
    static JSONObject relation(int userid) {
        JSONObject found = null;
        for (JSONObject row : ApiServer.records("get.homerelation.list")) {
            if (row.getIntValue("userid") == userid) found = row;
        }
        return found;
    }

    /**
     * Builds the row at the position afresh, with no recycled view, and clicks it, so rows off
     * screen are reached too. The click works only through listeners the adapter sets on the row
     * view itself.
     */
    static void tap(android.widget.AbsListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
    }
}
