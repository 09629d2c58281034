/*
 * Shows the result of a coupon check sent in by the launching Intent: the "state" extra picks the
 * success or the failure layout, and the "msg" extra fills the failure text. The back button and
 * the sure button both just close the screen.
 */
package hnzx.pydaily.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;

public class CheckCouponActivity extends SlidingActivity implements View.OnClickListener {
    TextView back,topTitle,failMessage,sure;
    LinearLayout successLayout,failLayout;
    /**1成功 0失败
     * */
    int state;
    String message;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkcoupon);
        back = ((TextView) findViewById(R.id.back));
        back.setOnClickListener(new backListener());
        topTitle = ((TextView) findViewById(R.id.topTitle));
        topTitle.setText("消费券");
        failMessage = ((TextView) findViewById(R.id.failMessage));
        sure = ((TextView) findViewById(R.id.sure));
        successLayout = ((LinearLayout) findViewById(R.id.successLayout));
        failLayout = ((LinearLayout) findViewById(R.id.failLayout));
        sure.setOnClickListener(this);
        // -1 is the fallback when the caller sent no "state" extra, so it lands in the default
        // branch below.
        state = getIntent().getIntExtra("state",-1);
        message = getIntent().getStringExtra("msg");
        // Only state 1 shows the success layout. 0, the -1 fallback and any other value all show
        // the failure layout, with empty text when "msg" is absent.
        switch (state){
            case 1:
                successLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                failMessage.setText(message!=null?message:"");
                failLayout.setVisibility(View.VISIBLE);
                break;
            default:
                failMessage.setText(message!=null?message:"");
                failLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        finish();
    }

    class backListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
