/*
 * Shows the submission agreement under the fixed title "报料协议". The contract field of the
 * GetInteractNoteRsp passed as the "interactNoteBean" extra is rendered as HTML, and a missing
 * extra leaves the body empty.
 */
package hnzx.pydaily.square;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetInteractNoteRsp;

public class AgreementActivity extends Activity {
    GetInteractNoteRsp interactNoteBean;
    TextView agreement, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        interactNoteBean = (GetInteractNoteRsp) getIntent().getSerializableExtra("interactNoteBean");
        agreement = (TextView) findViewById(R.id.agreement);
        title = (TextView) findViewById(R.id.title);
        title.setText("报料协议");
        // fromHtml turns the contract's markup into styled text, so tags show as formatting rather
        // than as literal text.
        agreement.setText(Html.fromHtml(interactNoteBean != null ? interactNoteBean.contract : ""));
    }

    public void back(View v) {
        finish();
    }
}
