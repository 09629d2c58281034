/*
 * Shows the winners of one draw, whose id arrives as the "drawid" intent extra. onCreate binds the
 * views, puts the MultiStateView into loading and calls getData, which sends a GetWinnerReq
 * through App's JSON request helper. A reply fills the prize name and adapter from the first data
 * entry and switches to content. A failed request switches to the error state, whose retry button
 * returns to loading and calls getData again.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.WinnerAdapter;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetWinnerReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetWinnerRsp;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.view.RecycleViewDivider;

public class WinnerActivity extends Activity implements View.OnClickListener {
    /**
     * Read once in onCreate; it is 0 when the launching intent has no "drawid" extra, and that 0
     * is then sent as DrawId.
     */
    int drawid;
    private View winnerfooter;
    private View winnerheader;
    private RecyclerView contentview;
    private WinnerAdapter adapter;
    private TextView prizename;

    private TextView empty;
    MultiStateView mMultiStateView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        empty=(TextView) findViewById(R.id.empty);
        winnerfooter=findViewById(R.id.winnerfooter);
        contentview=(RecyclerView) findViewById(R.id.content_view);
        winnerheader=findViewById(R.id.winnerheader);
        prizename=(TextView) findViewById(R.id.prizename);
        mMultiStateView= (MultiStateView) findViewById(R.id.mMultiStateView);
        drawid=getIntent().getIntExtra("drawid",0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        topTitle.setText("中奖名单");
        topTitle.setTextSize(20);

        // 3 = loading, 1 = error, 0 = content
        mMultiStateView.setViewState(3);
        // The retry button sits inside the error-state view, so it is found through getView(1)
        // rather than the activity layout.
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiStateView.setViewState(3);
                getData();
            }
        });

        contentview.setLayoutManager(new LinearLayoutManager(this));
        contentview.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,1,getResources().getColor(R.color.line)));
        adapter=new WinnerAdapter();
        contentview.setAdapter(adapter);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        // Pushes the empty text a quarter of the way down the screen; a 1920 px tall screen gives
        // 480 px of top padding.
        int top = screenHeight / 4;
        empty.setPadding(0,top,0,0);
        empty.setVisibility(View.GONE);
        getData();
    }

    /**
     * Runs from onCreate and from each retry, each time sending a new request with the current
     * drawid.
     */
    final void getData() {
        GetWinnerReq getWinnerReq = new GetWinnerReq();
        getWinnerReq.DrawId = drawid;
        App.getInstance().requestJsonData(getWinnerReq, new activeListener(), new errListener());

    }
    @Override
    public void onClick(View v) {
       // Only the back view uses this listener, so any click here closes the screen.
       finish();
    }
    private class errListener implements Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            mMultiStateView.setViewState(1);
        }
    }
    private class activeListener implements Response.Listener<BaseBeanRsp<GetWinnerRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetWinnerRsp> response) {
            // Both total and the data list must be non-empty to show the list, header and footer;
            // otherwise the empty text replaces all three.
            if(response.total>0 && response.data.size()>0){
                empty.setVisibility(View.GONE);
                contentview.setVisibility(View.VISIBLE);
                winnerheader.setVisibility(View.VISIBLE);
                winnerfooter.setVisibility(View.VISIBLE);
            }else {
                empty.setVisibility(View.VISIBLE);
                contentview.setVisibility(View.GONE);
                winnerheader.setVisibility(View.GONE);
                winnerfooter.setVisibility(View.GONE);
            }
            // Only the first data entry is read: its MerchantName becomes the prize name, and its
            // award list goes to the adapter unless that list is empty.
            if(response.data.size()>0){
                prizename.setText(response.data.get(0).MerchantName);
                if(response.data.get(0).awardlist.size()>0){
                    adapter.addData(response.data.get(0).awardlist);
                }
            }
            // Switches to content even when no winners came back, so the empty text is what the
            // user then sees.
            mMultiStateView.setViewState(0);
        }
    }
}
