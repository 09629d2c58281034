/*
 * Shows the list of question fields and hands the tapped one back to the caller. getData puts the
 * MultiStateView into its loading state and requests the fields. The response fills ThisAdapter
 * and shows the content, while a network error shows the error view, whose retry button calls
 * getData again. A row click in ThisAdapter ends the screen.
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
import hnzx.pydaily.requestbean.GetInstitutionsFieldlistReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetInstitutionsFieldlistRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择提问的领域；点一项以结果 222 带回 "Bean"
 */
public class ActivityFieldlist extends SlidingActivity {

    ThisAdapter adapter;
    MultiStateView mMultiStateView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fieldlist);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        TextView topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("选择领域");
        // 1: error state view
        mMultiStateView.getView(1).findViewById(R.id.retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        adapter = new ThisAdapter();
        ((ListView) findViewById(R.id.list)).setAdapter(adapter);
        getData();
    }

    void getData() {
        // 3: loading state
        mMultiStateView.setViewState(3);
        App.getInstance().requestJsonData(new GetInstitutionsFieldlistReq(), new listener(), new fieldError());
    }

    public void topBack(View v) {
        finish();
    }

    class ThisAdapter extends BaseAdapter {

        /**
         * addData replaces this list rather than copying into it; it starts empty, so nothing is
         * drawn before the first response.
         */
        List<GetInstitutionsFieldlistRsp> list = new ArrayList<>();

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public GetInstitutionsFieldlistRsp getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are identified by position only.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_text_item, parent, false);
            }
            // The listener is set again on every call because a recycled convertView still carries
            // the listener of the row it showed before; this one captures the current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This Intent only carries the result back through setResult; ActivityQuestion
                    // is not started by it.
                    Intent intent = new Intent(v.getContext(), ActivityQuestion.class);
                    intent.putExtra("Bean", getItem(position));
                    setResult(222, intent);
                    finish();
                }
            });
            TextView textTitle = VHUtil.ViewHolder.get(convertView, R.id.text_title);
            textTitle.setText(getItem(position).classname);
            return convertView;
        }

        void addData(List<GetInstitutionsFieldlistRsp> list) {
            // The response list itself becomes the backing list, and rows change only through this
            // method.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    class fieldError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // 1: error state
            mMultiStateView.setViewState(1);
        }
    }

    class listener implements Response.Listener<BaseBeanRsp<GetInstitutionsFieldlistRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<GetInstitutionsFieldlistRsp> rsp) {
            // An unverified or null result keeps the previous rows, yet the content state is still
            // shown, so a failed first load shows an empty list rather than the error view.
            if (rsp.verification && rsp.data != null) adapter.addData(rsp.data);
            // 0: content state
            mMultiStateView.setViewState(0);
        }
    }
}
