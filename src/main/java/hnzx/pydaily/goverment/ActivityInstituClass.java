/*
 * Lets the user pick a question category. getData requests the class list, listener hands it to
 * ThisAdapter, which shows each classname, and tapping a row returns that item to the caller and
 * closes the screen. MultiStateView switches between loading (3), content (0) and error (1), and
 * the error view's retry button calls getData through RetryClickListener.
 */
package hnzx.pydaily.goverment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;
import hnzx.pydaily.requestbean.GetInstitutionsQuestionclassReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsQuestionclassRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityInstituClass extends SlidingActivity {

    ListView list;
    ThisAdapter adapter;
    MultiStateView mMultiStateView;
    TextView topTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fieldlist);
        list = (ListView) findViewById(R.id.list);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        topTitle = (TextView) findViewById(R.id.topTitle);
        initData();
    }

    void initData() {
        topTitle.setText("选择分类");
        topTitle.setTextColor(0xff000000);
        // 1: error state view
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new RetryClickListener(this));
        adapter = new ThisAdapter();
        list.setAdapter(adapter);

        getData();

    }

    void getData() {
        // 3: loading state
        mMultiStateView.setViewState(3);
        GetInstitutionsQuestionclassReq request = new GetInstitutionsQuestionclassReq();
        App.getInstance().requestJsonData(request, new listener(), new classError());
    }


    public void topBack(View v) {
        finish();
    }

    class ThisAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount is 0 until the response arrives.
         */
        List<GetInstitutionsQuestionclassRsp> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GetInstitutionsQuestionclassRsp getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so nothing here may depend on stable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_text_item, parent, false);
            }

            // A fresh listener is set on every bind because a recycled view may still carry the
            // listener for its old position.
            convertView.setOnClickListener(new click(position));

            TextView textTitle = VHUtil.ViewHolder.get(convertView, R.id.text_title);
            // The row shows the category's classname.
            textTitle.setText(getItem(position).classname);
            return convertView;
        }

        void addData(List<GetInstitutionsQuestionclassRsp> list) {
            // The adapter keeps the response's list object itself, and each new response fully
            // replaces the previous one.
            this.list = list;
            notifyDataSetChanged();
        }

        class click implements View.OnClickListener {

            int position;

            click(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActivityQuestion.class);
                // The picked item goes back under "Bean" with result code 333; the intent only
                // carries the result, so ActivityQuestion is not started from here.
                intent.putExtra("Bean", getItem(position));
                setResult(333, intent);
                finish();
            }
        }

    }

    class classError implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // 1: error state
            mMultiStateView.setViewState(1);
        }
    }

    class listener implements Response.Listener<BaseBeanRsp<GetInstitutionsQuestionclassRsp>> {

        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsQuestionclassRsp> rsp) {
            // rsp.data becomes the adapter's list before the content view is shown.
            adapter.addData(rsp.data);
            // 0: content state
            mMultiStateView.setViewState(0);
        }
    }
}
