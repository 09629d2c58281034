/*
 * Shows a grid of the users who praised one source item, whose id comes from the launching intent.
 * onCreate wires the back button and an empty adapter to the grid, then calls getheaders to send
 * one request. The praiselistDate listener later fills the adapter from the first entry of the
 * response.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.ShowMoreHeaderAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetSourcePraiselistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSourcePraiselistRsp;

public class ShowDetailMoreHeaderActivity extends SlidingActivity implements View.OnClickListener {

    private ShowMoreHeaderAdapter adapter;
    /**
     * Source id from the intent, or -1 when the extra is missing, in which case getheaders sends
     * nothing.
     */
    int sourceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail_more_header);
        sourceid=getIntent().getIntExtra(ShowDetailActivity.SOURCEID, -1);
        TextView topTitle;
        TextView back;
        GridView headGridView ;
        topTitle = (TextView) findViewById(R.id.topTitle);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle.setText("详情");
        headGridView = (GridView) findViewById(R.id.headGridView);
        adapter=new ShowMoreHeaderAdapter();
        headGridView.setAdapter(adapter);

        getheaders();

    }
    /**
     * Only the first page of up to 100 entries is requested, so praise past the hundredth is never
     * fetched.
     */
    void getheaders(){
        if (sourceid!=-1){
            GetSourcePraiselistReq getSourcePraiselistReq=new GetSourcePraiselistReq();
            getSourcePraiselistReq.clueid=sourceid;
            getSourcePraiselistReq.pageIndex=1;
            getSourcePraiselistReq.pageSize=100;
            App.getInstance().requestJsonData(getSourcePraiselistReq,new praiselistDate(),null);


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
    private class praiselistDate implements Response.Listener<BaseBeanRsp<GetSourcePraiselistRsp>>{

        @Override
        public void onResponse(BaseBeanRsp<GetSourcePraiselistRsp> response) {
            // The size check comes before get(0), so an empty but verified response leaves the
            // grid unchanged instead of throwing.
            if(response.verification&&response.data.size()>0){
                adapter.notifyData(response.data.get(0).supportlist);
            }

        }
    }
}
