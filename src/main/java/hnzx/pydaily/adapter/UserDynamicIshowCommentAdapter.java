/*
 * Lists discussion replies as "username 回复 : ", then the replied-to name, then the comment text,
 * caching views in a holder stored as each row's tag. Row taps are passed as the row position to
 * the ItemListener given at construction, and the caller decides what to do with them.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.base.MyBaseAdapter;
import hnzx.pydaily.responbean.GetDiscussListRsp1;

public class UserDynamicIshowCommentAdapter extends MyBaseAdapter<GetDiscussListRsp1> {

    /**
     * May be null, in which case taps are ignored; onClicks checks for null before calling.
     */
    ItemListener itemListener;

    public interface ItemListener {

        void OnClick(int Position);

    }


    public UserDynamicIshowCommentAdapter(Context context, ItemListener itemListener) {
        super(context);
        this.itemListener = itemListener;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {

            // Rows are inflated without a parent.
            convertView = mInflater.inflate(R.layout.layout_user_dynamic_news_item, null);

            holder = new ViewHolder();

            holder.name1 = (TextView) convertView.findViewById(R.id.name1);
            holder.name2 = (TextView) convertView.findViewById(R.id.name2);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetDiscussListRsp1 rsp = mList.get(position);

        holder.name1.setText(rsp.username + " 回复 : ");
        holder.name2.setText(rsp.headname);
        holder.comment.setText(rsp.comment);

        // A fresh onClicks is attached on every bind, so a recycled row reports the position it
        // currently shows, not the one it was created for.
        convertView.setOnClickListener(new onClicks(position));

        return convertView;
    }


    private class ViewHolder {

        TextView name1, name2,comment;
        LinearLayout layout;

    }



    class onClicks implements View.OnClickListener {

        int position;

        public onClicks(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {


            if (itemListener != null) {
                itemListener.OnClick(position);
            }
        }
    }
}
