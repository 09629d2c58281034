/*
 * Shows a grid of service entries: onCreate sets up the title bar and grid, GetServiceList sends
 * one request, and ServiceListener fills the adapter and shows the grid, or hides it when the
 * answer is unverified or empty.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.adapter.SquareServiceAdapter;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.requestbean.GetPlugListReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetPlugListRsp;
import hnzx.pydaily.view.NoScrollGridView;

public class SquareServiceActivity extends SlidingActivity implements View.OnClickListener {
    private NoScrollGridView serviceGridView;
    private SquareServiceAdapter serviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_service);

        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("服务");
        back.setOnClickListener(this);
        serviceGridView = (NoScrollGridView) findViewById(R.id.serviceGridView);

        serviceAdapter = new SquareServiceAdapter(false);
        serviceGridView.setAdapter(serviceAdapter);
        // Both focus flags are cleared so the grid does not take focus itself.
        serviceGridView.setFocusable(false);
        serviceGridView.setFocusableInTouchMode(false);

        GetServiceList();
    }

    /**
     * Get service list
     */
    void GetServiceList() {

        GetPlugListReq req = new GetPlugListReq();
        // No error listener is passed, so this screen does nothing of its own when the request
        // fails and the grid keeps its current state.
        App.getInstance().requestJsonData(req, new ServiceListener(), null);
    }

    /**
     * ActivityButtonEvent
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * service Listener
     */
    class ServiceListener implements Response.Listener<BaseBeanRsp<GetPlugListRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetPlugListRsp> response) {
            // Only a verified answer with at least one entry is shown.
            if (response.verification && response.data.size() > 0) {
                serviceAdapter.notifyData(response.data);
                serviceGridView.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the grid's space in the layout, so an empty answer leaves no
                // blank area.
                serviceGridView.setVisibility(View.GONE);
            }
        }
    }
}
