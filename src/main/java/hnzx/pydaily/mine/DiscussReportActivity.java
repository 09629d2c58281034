/*
 * Lets the user pick one of four report reasons and submit it; the fourth reason reveals a text
 * box that must be filled before submitting. The choice is kept in each view's selected state, and
 * clean() clears every item before the tapped one is selected. isother tracks whether the fourth
 * reason is the current one. Submitting only shows a toast and, on success, closes the screen.
 */
package hnzx.pydaily.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hnzx.pydaily.R;

public class DiscussReportActivity extends AppCompatActivity {
    TextView item0;
    TextView item1;
    TextView item2;
    TextView item3;
    TextView report;
    TextView title;
    LinearLayout item4;
    EditText write;

    /**
     * True only while item3 is the chosen reason; report() requires text in write only in that
     * case.
     */
    boolean isother=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_report);
        item0= (TextView) findViewById(R.id.item0);
        item1= (TextView) findViewById(R.id.item1);
        item2= (TextView) findViewById(R.id.item2);
        item3= (TextView) findViewById(R.id.item3);
        report= (TextView) findViewById(R.id.report);
        title= (TextView) findViewById(R.id.title);
        item4 = (LinearLayout) findViewById(R.id.item4);
        write = (EditText) findViewById(R.id.write);
        title.setText("举报");
        title.setTextColor(Color.parseColor("#909090"));

        // item0 starts selected, so a reason is chosen from the start.
        item0.setSelected(true);
        item4.setVisibility(View.GONE);
    }
    /**
     * The item and button handlers take a View, which is the signature Android's layout onClick
     * attribute needs; this class registers no listeners for them.
     */
    public void item0(View view){
        clean();
        item0.setSelected(true);
    }
    public void item1(View view){
        clean();
        item1.setSelected(true);
    }

    public void item2(View view){
        clean();
        item2.setSelected(true);
    }

    public void item3(View view){
        clean();
        item3.setSelected(true);
        item4.setVisibility(View.VISIBLE);
        isother=true;
    }

    public void back(View view){
        finish();
    }
    public void report(View view){
        // Because of trim(), text made only of whitespace counts as empty. With item0 to item2
        // chosen, the text box is ignored.
        if(isother && TextUtils.isEmpty(write.getText().toString().trim())){
            Toast.makeText(this,"举报失败！",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(this,"举报成功！",Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Resets all four items, hides the text box and clears isother. Each item handler calls this
     * first, so exactly one item stays selected.
     */
    private void clean(){
        isother=false;
        item4.setVisibility(View.GONE);
        item0.setSelected(false);
        item1.setSelected(false);
        item2.setSelected(false);
        item3.setSelected(false);
    }
}
