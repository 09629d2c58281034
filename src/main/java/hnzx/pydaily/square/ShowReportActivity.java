/*
 * Shows a report form with four single-choice reasons. Choosing the last reason reveals a
 * free-text box that must then be filled in. Each tap on a reason first resets all selections
 * through clean() and then selects the tapped one. Submitting checks only that rule, then shows a
 * confirmation toast and closes.
 */
package hnzx.pydaily.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.R;

// 我秀 -- 举报
public class ShowReportActivity extends AutoLayoutActivity implements View.OnClickListener {
    private TextView report;
    private LinearLayout item4;
    private EditText write;

    private TextView item3;
    private TextView item2;
    private TextView item1;
    private TextView item0;

    /**
     * True only while the last reason (item3) is selected; it decides whether the text box is
     * required.
     */
    boolean isother = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_report);

        report = (TextView) findViewById(R.id.report);
        item4 = (LinearLayout) findViewById(R.id.item4);

        write = (EditText) findViewById(R.id.write);
        item3 = (TextView) findViewById(R.id.item3);
        item2 = (TextView) findViewById(R.id.item2);
        item1 = (TextView) findViewById(R.id.item1);
        item0 = (TextView) findViewById(R.id.item0);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        TextView back = (TextView) findViewById(R.id.back);
        topTitle.setText("举报");
        // The first reason starts selected and the text box hidden, so submitting straight away
        // succeeds.
        item0.setSelected(true);
        item4.setVisibility(View.GONE);
        item0.setOnClickListener(this);
        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);

        back.setOnClickListener(this);
        report.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.item0:
                clean();
                item0.setSelected(true);
                break;
            case R.id.item1:
                clean();
                item1.setSelected(true);
                break;
            case R.id.item2:
                clean();
                item2.setSelected(true);
                break;
            case R.id.item3:
                clean();
                item3.setSelected(true);
                // item4 holds the write field; it is shown only for this reason, and clean() hides
                // it again when another is chosen.
                item4.setVisibility(View.VISIBLE);
                isother = true;
                break;
            case R.id.report:
                // Blank or whitespace-only text counts as empty when the free-text reason is
                // chosen; the screen then stays open.
                if (isother && TextUtils.isEmpty(write.getText().toString().trim())) {
                    Toast.makeText(this, "举报失败！", Toast.LENGTH_SHORT).show();
                    return;
                }


                Toast.makeText(this, "举报成功！", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    //全部恢复为初始值
    private void clean() {
        // Clears every selection and hides the text box so exactly one reason is selected after
        // each tap.
        isother = false;
        item4.setVisibility(View.GONE);
        item0.setSelected(false);
        item1.setSelected(false);
        item2.setSelected(false);
        item3.setSelected(false);
    }
}
