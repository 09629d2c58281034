/*
 * Shows each answer string as one text row. The rows are the mList inherited from
 * MyBaseRecyclerAdapter. This class only inflates layout_request_answer_item and copies the string
 * at the bound position into its content view.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseRecyclerAdapter;

/**
 * The answers given to a question, one row each.
 */
public class RequestDetailRecyclerAdapter extends MyBaseRecyclerAdapter<String> {

    public RequestDetailRecyclerAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_request_answer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).content.setText(mList.get(position));
    }

    /**
     * Holds the content TextView, so a bind needs no findViewById lookup.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }
}
