/*
 * Shows a row of options from a list of strings and highlights the one at isclickposition, which
 * starts at 0. The highlighted option gets a filled background and white text; the others get a
 * second background and green text. The final item is laid out differently: its text goes into the
 * yuan view at a larger size and the num view is hidden. refreshdate moves the highlight and
 * redraws.
 */
package hnzx.pydaily.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.VHUtil;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter extends BaseAdapter {

    List<String> list = new ArrayList<>();

    int isclickposition = 0;

    public WelfareAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null.
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Records whether this row was just inflated, so yuan's layout defaults are captured
        // exactly once, before any position-specific change.
        boolean fresh = convertView == null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reporter_award_item, null);
        }

        LinearLayout layout = VHUtil.ViewHolder.get(convertView, R.id.layout);
        TextView num = VHUtil.ViewHolder.get(convertView, R.id.num);
        TextView yuan = VHUtil.ViewHolder.get(convertView, R.id.yuan);
        if (fresh) {
            // The tag holds yuan's original text, its text size in pixels, and its padding (left,
            // top, right, bottom). Recycled rows use it to restore yuan after it has been styled
            // as the last item.
            yuan.setTag(new Object[]{yuan.getText(), yuan.getTextSize(), new int[]{yuan.getPaddingLeft(),
                    yuan.getPaddingTop(), yuan.getPaddingRight(), yuan.getPaddingBottom()}});
        }

        // For example, with 4 items, position 3 puts its string in yuan at 16sp with 25px right
        // padding. Positions 0–2 put theirs in num and restore yuan from the tag.
        if (position == list.size()-1) {
            yuan.setText(getItem(position));
            yuan.setTextSize(16);
            yuan.setPadding(0,0,25,0);
            num.setVisibility(View.INVISIBLE);
        } else {
            num.setText(getItem(position));
            num.setVisibility(View.VISIBLE);
            Object[] defaults = (Object[]) yuan.getTag();
            yuan.setText((CharSequence) defaults[0]);
            // getTextSize returns pixels, so the size is restored with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            yuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) defaults[1]);
            int[] pad = (int[]) defaults[2];
            yuan.setPadding(pad[0], pad[1], pad[2], pad[3]);
        }

        // Colours and background are set in both branches because rows are recycled and keep the
        // previous row's state.
        if (isclickposition == position) {
            layout.setBackgroundResource(R.drawable.shape_round_green1_bg);
            yuan.setTextColor(Color.parseColor("#FFFFFF"));
            num.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            layout.setBackgroundResource(R.drawable.shape_round_green2_bg);
            yuan.setTextColor(Color.parseColor("#3AB54A"));
            num.setTextColor(Color.parseColor("#3AB54A"));
        }

        return convertView;
    }

    /**
     * Setting a new position and notifying redraws every visible row, so the old highlight clears
     * and the new one appears.
     */
    public void refreshdate(int isclickposition) {

        this.isclickposition = isclickposition;

        notifyDataSetChanged();

    }

}
