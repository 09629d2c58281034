/*
 * Lists the members of a family account and, for the main account, shows a grid of roles for
 * inviting someone. The role list is fetched once in onCreate, while the member list is fetched on
 * every onResume. The member response fills both adapters, and selfinfo.isowner decides whether
 * the invite tip and role grid are visible. Both requests pass null as the error listener.
 */
package hnzx.pydaily.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.HomerelationListAdapter;
import hnzx.pydaily.adapter.HomerelationListGridViewAdapter;
import hnzx.pydaily.requestbean.GetHomerelationListReq;
import hnzx.pydaily.requestbean.GetHomerelationroleListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetHomerelationListRsp;
import hnzx.pydaily.responbean.GetHomerelationroleListRsp;
import hnzx.pydaily.tools.ActivityManger;

import java.util.ArrayList;

/**
 * 家庭账户成员列表. The main account also gets the role grid to invite a new member. The home is
 * the "recode" extra when given, else the user's home.
 */
public class ActivityHomerelationList extends Activity {
    TextView title, back, addTip;
    ListView homeList;
    GridView roleGrid;
    HomerelationListAdapter listAdapter;
    HomerelationListGridViewAdapter gridViewAdapter;
    /**
     * The home id passed in by the caller; 0 means none was given, and onResume then falls back to
     * the user's own home.
     */
    int recode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homerelationlist);
        recode = getIntent().getIntExtra("recode", 0);
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new backListener());
        addTip = (TextView) findViewById(R.id.addTip);
        homeList = (ListView) findViewById(R.id.homeList);
        roleGrid = (GridView) findViewById(R.id.roleGrid);
        title.setText("家庭账户");

        listAdapter = new HomerelationListAdapter();
        homeList.setAdapter(listAdapter);
        gridViewAdapter = new HomerelationListGridViewAdapter(HomerelationListGridViewAdapter.STATE1);
        roleGrid.setAdapter(gridViewAdapter);

        // Roles are fetched once, as the first page of 20; roles beyond 20 are never requested.
        GetHomerelationroleListReq roleReq = new GetHomerelationroleListReq();
        roleReq.pageIndex = 1;
        roleReq.pageSize = 20;
        App.getInstance().requestJsonData(roleReq, new roleListListener(), null);

        ActivityManger.addActivity(this);
    }

    /**
     * The members are reloaded on every return, so changes made in the detail screens show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetHomerelationListReq request = new GetHomerelationListReq();
        // The home id is chosen in this order: the extra, then the user's homeid, then
        // createhomeid. With no extra and homeid 0, for example, the home the user created is
        // shown.
        if (recode != 0) {
            request.homeid = recode;
        } else if (App.getInstance().getLoginUser().homeid != 0) {
            request.homeid = App.getInstance().getLoginUser().homeid;
        } else {
            request.homeid = App.getInstance().getLoginUser().createhomeid;
        }
        request.userid = App.getInstance().getLoginUser().userid;
        // Only the first 20 members are requested.
        request.pageIndex = 1;
        request.pageSize = 20;
        App.getInstance().requestJsonData(request, new homerelationListListener(), null);
    }

    class backListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class homerelationListListener implements Response.Listener<BaseBeanRsp<GetHomerelationListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationListRsp> response) {
            if (response.verification && response.data != null && response.data.size() > 0) {
                GetHomerelationListRsp rsp = response.data.get(0);
                // A null member list becomes an empty one, and the same copy goes to both
                // adapters, so the grid sees the same members as the list.
                ArrayList<GetHomerelationListRsp.relationlist> list = rsp.relationlist != null
                        ? new ArrayList<>(rsp.relationlist) : new ArrayList<GetHomerelationListRsp.relationlist>();
                listAdapter.notifyData(list, rsp.selfinfo);
                gridViewAdapter.setArrayRelationlist(list);
                // Only the main account invites members.
                int invite = rsp.selfinfo != null && "1".equals(rsp.selfinfo.isowner) ? View.VISIBLE : View.GONE;
                // isowner arrives as a string. The invite controls show only when selfinfo is
                // present and isowner is "1"; any other value hides them.
                addTip.setVisibility(invite);
                roleGrid.setVisibility(invite);
            }
        }
    }

    class roleListListener implements Response.Listener<BaseBeanRsp<GetHomerelationroleListRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetHomerelationroleListRsp> response) {
            // Role data goes to the grid whenever the response verifies, passed on as received
            // even if it is empty or null.
            if (response.verification) {
                gridViewAdapter.setListDate(response.data);
            }
        }
    }
}
