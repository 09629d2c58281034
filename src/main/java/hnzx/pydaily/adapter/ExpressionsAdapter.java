package hnzx.pydaily.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import hnzx.pydaily.R;
import hnzx.pydaily.square.ZhuchiActivity;
import hnzx.pydaily.tools.VHUtil;

/**
 * Shows a grid of expression icons from two arrays set by addData, where index i of the drawable
 * ids matches index i of the text codes. A tap builds a SpannableString of that code with the icon
 * as an image span and passes it to the OnClickExpressions callback given to the constructor.
 */
public class ExpressionsAdapter extends BaseAdapter {
    /**
     * Drawable resource ids, one per icon.
     */
    int[] arryaList;
    ZhuchiActivity.OnClickExpressions onClickExpressions;
    /**
     * Text codes at the same index as arryaList; it must be at least as long.
     */
    String[] expressionsList;

    public ExpressionsAdapter( ZhuchiActivity.OnClickExpressions onClickExpressions) {
        this.onClickExpressions = onClickExpressions;
    }

    @Override
    public int getCount() {
        return arryaList != null ? arryaList.length : 0;
    }

    @Override
    public Integer getItem(int position) {
        return arryaList[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expression_item, parent, false);
        }
        ImageView expression = VHUtil.ViewHolder.get(convertView, R.id.expression);
        // The icon is set as the background from its resource id.
        expression.setBackgroundResource(getItem(position));
        // A new listener is made on each bind, so a reused cell acts on its current position.
        expression.setOnClickListener(new onClicks(parent.getContext(), position));
        return convertView;
    }

    /**
     * The two arrays must be given together and kept parallel.
     */
    public void addData(int[] arryaList, String[] expressionsList) {
        this.arryaList = arryaList;
        this.expressionsList = expressionsList;
        notifyDataSetChanged();
    }

    class onClicks implements View.OnClickListener {
        Context context;
        int position;

        public onClicks(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        // Builds a span that shows the expression image in place of its text code
        @Override
        public void onClick(View v) {
            // The icon is decoded from the same drawable id shown in the grid.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getItem(position));
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            // substring(0, length) yields the whole code.
            String emojiStr = expressionsList[position].substring(0, expressionsList[position].length());
            SpannableString spannableString = new SpannableString(emojiStr);
            // The span covers every character of the code, so the whole code shows as the image.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span.
            spannableString.setSpan(imageSpan, 0, expressionsList[position].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without a callback, a tap builds the span and does nothing else.
            if (onClickExpressions != null) {
                onClickExpressions.setOnClicks(spannableString);
            }
        }
    }

}
