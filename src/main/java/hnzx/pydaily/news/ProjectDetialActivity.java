/*
 * Shows one topic, chosen by the int CONNECTID extra. A header with image, title, notes and a grid
 * of columns sits above an ExpandableListView that has one group per column. getData requests the
 * topic, and dataListener fills the header and both adapters from the first record it returns.
 * That record is kept in projectDetialRsp, which initShare and SetCollect both need, so they only
 * work after a successful load. After a share, a logged-in user's share is reported through
 * SetCollect, and a returned gift goes to goldHandler, which shows a GoldDialog.
 */
package hnzx.pydaily.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.socialize.UMShareAPI;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ProjectDetialAdapter;
import hnzx.pydaily.adapter.ProjectHeaderGridAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.dialog.ShareNewsDialog;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetProjectDetialReq;
import hnzx.pydaily.requestbean.SetMemberCollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetProjectDetialRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;
import hnzx.pydaily.share.ShareData;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.view.NoScrollGridView;

public class ProjectDetialActivity extends SlidingActivity implements ShareNewsDialog.ShareListener {
    ExpandableListView expandList;
    /**
     * Built while the activity is constructed, so its messages run on that thread; GoldHandler
     * keeps this activity to show its dialog over.
     */
    private Handler goldHandler = new GoldHandler(this);
    private MultiStateView mMultiStateView;
    public static String CONNECTID = "connectid";
    private int connectid;
    private ProjectDetialAdapter adapter;
    private ProjectHeaderGridAdapter gridAdapter;
    private ImageView img;
    private TextView title, notes, share;
    GetProjectDetialRsp projectDetialRsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must not be null; a missing key makes getInt return 0, which is then sent as
        // the project id.
        connectid = getIntent().getExtras().getInt(CONNECTID);
        setContentView(R.layout.activity_project_detia);
        // initView has to run before getData, because getData uses mMultiStateView at once.
        initView();
        getData();
    }

    private void initView() {
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The view for state 1 holds the retry button; getData itself switches to state 3 before
        // requesting.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        expandList = (ExpandableListView) findViewById(R.id.expandList);
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so groups cannot be collapsed; together with
                // the expand loop in dataListener every column stays open.
                return true;
            }
        });
        expandList.setGroupIndicator(null);
        ((TextView) findViewById(R.id.title)).setText("专题");
        share = (TextView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initShare();
            }
        });
        adapter = new ProjectDetialAdapter();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_project_detail_header, null);
        NoScrollGridView gv = (NoScrollGridView) view.findViewById(R.id.gridview);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid position is used directly as a group index, which holds because both
                // adapters are fed the same column list in dataListener.
                expandList.setSelectedGroup(position);
            }
        });
        gridAdapter = new ProjectHeaderGridAdapter();
        gv.setAdapter(gridAdapter);
        title = (TextView) view.findViewById(R.id.title);
        notes = (TextView) view.findViewById(R.id.notes);
        img = (ImageView) view.findViewById(R.id.img);
        // The header is added before setAdapter, which older ListView versions require.
        expandList.addHeaderView(view);
        expandList.setAdapter(adapter);

    }

    final void getData() {
        mMultiStateView.setViewState(3);
        GetProjectDetialReq req = new GetProjectDetialReq();
        req.projectid = connectid;
        req.picheight = 282;
        req.picwidth = 750;
        App.getInstance().requestJsonData(req, new dataListener(), new errorListener());
    }

    void initShare() {
        // projectDetialRsp stays null until a successful reply, so tapping share before then only
        // shows the failure toast.
        if (projectDetialRsp == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            ShareNewsDialog mShareDialog = new ShareNewsDialog(ProjectDetialActivity.this, ShareData.initShareData(this, projectDetialRsp.projectname, projectDetialRsp.notes, projectDetialRsp.projectimage, "http://wap.news.example/news/newspecialdetail?specialid=" + projectDetialRsp.projectid));
            mShareDialog.setShareListener(this);
            if (!mShareDialog.isShowing()) {
                mShareDialog.show();
            }
        }
    }


    private class dataListener implements Response.Listener<BaseBeanRsp<GetProjectDetialRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetProjectDetialRsp> rsp) {
            // Both a rejected reply and an empty record list end in state 2; only the first record
            // is ever used.
            if (rsp.verification && rsp.data.size() > 0) {
                projectDetialRsp = rsp.data.get(0);
                mMultiStateView.setViewState(0);
                GlideTools.Glide(ProjectDetialActivity.this, rsp.data.get(0).projectimage, img, R.drawable.banner_default);
                title.setText(rsp.data.get(0).projectname);
                if (TextUtils.isEmpty(rsp.data.get(0).notes)) {
                    // Hidden when empty, but the text below is still set with the prefix.
                    notes.setVisibility(View.GONE);
                } else {
                    notes.setVisibility(View.VISIBLE);
                }
                notes.setText(Html.fromHtml("<font color='#ee0c00'><B>导读：</B></font>" + rsp.data.get(0).notes));
                gridAdapter.notifyData(rsp.data.get(0).column);
                adapter.notifyData(rsp.data.get(0).column);
                // Runs after notifyData so getGroupCount covers the new columns, e.g. three
                // columns give groups 0 to 2, all expanded.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandList.expandGroup(i);
                }
            } else {
                mMultiStateView.setViewState(2);
            }
        }
    }

    private class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Any network failure shows state 1, whose view offers retry.
            mMultiStateView.setViewState(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so the share library gets the callbacks from screens it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setShare(String platform) {
        if (App.getInstance().isLogin()) {
            SetCollect(1, false);
        }
    }

    /**
     * 收藏
     *
     */
    void SetCollect(int type, boolean isCollect) {
        SetMemberCollectionReq req = new SetMemberCollectionReq();
        // The 0 branch is not reached from setShare, which only calls this when logged in.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        // projectDetialRsp must be non-null here; the share dialog that leads here is only opened
        // once it is set.
        req.connectid = projectDetialRsp.projectid;
        req.connecttype = 1;
        req.othertype = 1;
        req.connectname = projectDetialRsp.projectname;
        req.breviaryimges = projectDetialRsp.projectimage;
        req.ShareCollectType = type;
        // No error listener is passed, so a failed request gets no reaction from this class.
        App.getInstance().requestJsonData(req, new collectListener(isCollect), null);
    }


    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollcect;

        public collectListener(boolean isCollcect) {
            this.isCollcect = isCollcect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            // A rejected reply shows nothing; state 1 in the first record marks success, any other
            // state just toasts its msg.
            if (response.verification) {
                if (response.data.get(0).state == 1) {
                    if (isCollcect) {
                        Toast.makeText(ProjectDetialActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                    } else {
                        String gift = response.data.get(0).gift;
                        App.getInstance().Log.d("gift===>" + gift);
                        // A non-empty gift is posted to goldHandler, which shows it in a
                        // GoldDialog for 1500 ms; otherwise the reply's msg is toasted.
                        if (gift != null && !gift.equals("")) {
                            App.getInstance().Log.d("123131gift===>" + gift);
                            Message m = new Message();
                            m.obj = gift;
                            goldHandler.sendMessage(m);
                        } else {
                            Toast.makeText(ProjectDetialActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(ProjectDetialActivity.this, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
