/*
 * Shows in a grid the list of supporters passed in through the "mImgResult" extra, and opens a
 * supporter's own dynamics page when tapped. The adapter holds the list, and onItemClick reads the
 * tapped entry back from it to decide whether that user id can be opened.
 */
package hnzx.pydaily.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import hnzx.pydaily.R;
import hnzx.pydaily.adapter.UserDynamicHeadGridAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.responbean.GetDynamicShareListBean;
import hnzx.pydaily.slidingback.IntentUtils;

import java.util.List;

/**
 * 用户动态头像
 */
public class ActivityUserDynamicHead extends SlidingActivity implements AdapterView.OnItemClickListener {
    TextView title;
    GridView gridview;
    UserDynamicHeadGridAdapter mAdapter;
    List<GetDynamicShareListBean.Supportlist> mImgResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dynamic_head);
        title = (TextView) findViewById(R.id.title);
        gridview = (GridView) findViewById(R.id.gridview);
        title.setText("详情");
        title.setTextColor(Color.GRAY);
        mAdapter=new UserDynamicHeadGridAdapter(ActivityUserDynamicHead.this);
        gridview.setAdapter(mAdapter);
        mImgResult= (List<GetDynamicShareListBean.Supportlist>) getIntent().getSerializableExtra("mImgResult");
        mAdapter.setList(mImgResult);
        gridview.setOnItemClickListener(this);
    }

    /**
     * Closes the screen. Its View parameter matches the form of a click handler declared in a
     * layout.
     */
    public void back(View view) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A user id can be opened only if it is non-null, non-empty and not "0". Every other case
        // shows the toast saying that visitors' dynamics cannot be viewed.
        if (((GetDynamicShareListBean.Supportlist) mAdapter.getList().get(position)).userid!=null&&((GetDynamicShareListBean.Supportlist) mAdapter.getList().get(position)).userid.length()>=1&&!((GetDynamicShareListBean.Supportlist) mAdapter.getList().get(position)).userid.equals("0")) {
            Intent intent = new Intent(ActivityUserDynamicHead.this, ActivityUserDynamic.class);
            // The id is passed on as an int, so it must be a decimal integer string; otherwise
            // Integer.parseInt throws NumberFormatException.
            intent.putExtra("userid", Integer.parseInt(((GetDynamicShareListBean.Supportlist) mAdapter.getList().get(position)).userid));
            IntentUtils.getInstance().startActivity(ActivityUserDynamicHead.this,intent);
        }else{
            Toast.makeText(this,"暂无法查看游客个人动态",Toast.LENGTH_SHORT).show();
        }
    }
}
