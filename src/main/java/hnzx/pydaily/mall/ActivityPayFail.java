/*
 * Shows a fixed payment-failed screen. Both the pay button and the back button only finish it,
 * which returns the user to the screen beneath it.
 */
package hnzx.pydaily.mall;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;

public class ActivityPayFail extends AutoLayoutActivity {
    TextView message, title;

    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_pay_fail);
        title = (TextView) findViewById(R.id.title);
        message = (TextView) findViewById(R.id.message);
        title.setText("支付失败");
        // The hint goes into its own small paragraph below the main message.
        message.setText(Html.fromHtml("付款失败"
                + "<p><small>" + "请继续支付试试看吧~"));

        // The pay button does not retry payment itself; it only closes this screen.
        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
