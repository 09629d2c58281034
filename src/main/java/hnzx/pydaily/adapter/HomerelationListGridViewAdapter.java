/*
 * Backs a grid of family role choices in one of two modes, chosen at construction. In STATE1 the
 * grid shows at most lenght cells (six by default), each colored and backgrounded by its position.
 * In that mode the last visible slot becomes a more cell that opens the full role list. Any other
 * state shows every role in a plain gray style. Tapping a role opens ActivitySetHomerelationAdd
 * with that role and the family list set through setArrayRelationlist.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.mine.ActivityHomerelationroleList;
import hnzx.pydaily.mine.ActivitySetHomerelationAdd;
import hnzx.pydaily.responbean.GetHomerelationListRsp;
import hnzx.pydaily.responbean.GetHomerelationroleListRsp;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class HomerelationListGridViewAdapter extends BaseAdapter {

    /**
     * Indexed by position in STATE1. Both arrays hold six entries, matching the default lenght, so
     * positions stay within 0..5 there.
     */
    int[] colors = new int[]{
            R.color.itegralColor,
            R.color.familyBlueColor,
            R.color.familyNumberColor,
            R.color.familygridview4,
            R.color.familygridview5,
            R.color.familygridview6,
    };
    int[] bg = new int[]{
            R.drawable.btn_myfamily_gridview1,
            R.drawable.btn_myfamily_gridview2,
            R.drawable.btn_myfamily_gridview3,
            R.drawable.btn_myfamily_gridview4,
            R.drawable.btn_myfamily_gridview5,
            R.drawable.btn_myfamily_gridview6,

    };
    public List<GetHomerelationroleListRsp> nextcolumnList;
    public static final int STATE1 = 1, STATE2 = 2;
    int state;
    /**
     * Caps the number of STATE1 cells and fixes the more cell at lenght - 1. getCount, getView and
     * the click handler read it each time, so setLenght takes effect on the next redraw and the
     * next click.
     */
    int lenght = 6;

    public HomerelationListGridViewAdapter(int state) {
        super();
        this.state = state;
    }

    /**
     * Null until setArrayRelationlist is called; it is passed unchanged to the add screen.
     */
    ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist;

    @Override
    public int getCount() {
        // STATE1 caps the count at lenght, while other states show every role. With lenght 6, nine
        // roles give 6 in STATE1 and 9 in STATE2; four roles give 4 in either mode; a null list
        // gives 0.
        return nextcolumnList != null ? state == 1 ? (nextcolumnList.size() > lenght ? lenght : nextcolumnList.size()) : nextcolumnList.size() : 0;
    }

    @Override
    public GetHomerelationroleListRsp getItem(int position) {
        // Returns null for a null or empty list. getCount is 0 in both cases, so getView never
        // asks for such an item.
        return nextcolumnList != null ? (nextcolumnList.size() != 0 ? nextcolumnList.get(position) : null) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (state) {
            case STATE1:
                if (convertView == null) {
                    // Inflated without a parent, so the root layout params written in the item XML
                    // are not applied.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.myfamily_gridview_item, null);
                }
                TextView text_item = VHUtil.ViewHolder.get(convertView, R.id.text_item);
                text_item.setText("+ " + getItem(position).rolename);
                text_item.setTextColor(parent.getContext().getResources().getColor(colors[position]));
                text_item.setBackgroundResource(bg[position]);
                // With lenght 6 and six or more roles, cell 5 swaps the role name for the more
                // label but keeps its position's color and background. With four roles the highest
                // position is 3, so no more cell appears.
                if (position >= lenght - 1) {
                    text_item.setText("+ 更多");
                }
                convertView.setOnClickListener(new onItemsGridViewClick(position, parent.getContext(), state));
                break;
            case STATE2:
            // Any state other than 1 lands here and uses the channel item layout.
            default:
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item, null);
                }
                TextView text_item_r = VHUtil.ViewHolder.get(convertView, R.id.text_item);
                text_item_r.setTextColor(parent.getContext().getResources().getColor(R.color.textGray));
                text_item_r.setText("+ " + getItem(position).rolename);
                convertView.setOnClickListener(new onItemsGridViewClick(position, parent.getContext(), state));
                break;
        }
        return convertView;
    }


    public void setListDate(List<GetHomerelationroleListRsp> nextcolumnList) {
        this.nextcolumnList = nextcolumnList;
        notifyDataSetChanged();
    }


    public int getLenght() {
        return lenght;
    }

    public void setLenght(int lenght) {
        this.lenght = lenght;
        notifyDataSetChanged();
    }


    class onItemsGridViewClick implements View.OnClickListener {
        int position;
        Context context;
        int state;

        public onItemsGridViewClick(int position, Context context, int state) {
            this.position = position;
            this.context = context;
            this.state = state;
        }

        @Override
        public void onClick(View v) {
            // Mirrors getView: in STATE1, a slot at lenght - 1 or beyond opens the role list
            // instead of adding a role.
            if (state == 1) {
                if (position >= lenght - 1) {
                    //跳转到更多
                    Intent intent = new Intent(context, ActivityHomerelationroleList.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ActivitySetHomerelationAdd.class);
                    // The role is read through getItem at click time. The family list is whatever
                    // setArrayRelationlist last stored, or null if it was never called.
                    intent.putExtra("GetHomerelationroleListBean", getItem(position));
                    intent.putExtra("arrayRelationlist", getArrayRelationlist());
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, ActivitySetHomerelationAdd.class);
                intent.putExtra("GetHomerelationroleListBean", getItem(position));
                intent.putExtra("arrayRelationlist", getArrayRelationlist());
                context.startActivity(intent);
            }
        }
    }

    public ArrayList<GetHomerelationListRsp.relationlist> getArrayRelationlist() {
        return arrayRelationlist;
    }

    public void setArrayRelationlist(ArrayList<GetHomerelationListRsp.relationlist> arrayRelationlist) {
        this.arrayRelationlist = arrayRelationlist;
    }
}
