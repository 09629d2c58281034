/*
 * Turns text between mxgsa tags, matched in any case, into a blue clickable span with no
 * underline. Tapping it opens ShowTopPicDetailActivity for the topic id given to the constructor.
 * handleTag records the output length at the opening tag and spans from there to the current
 * length at the closing tag.
 */
package hnzx.pydaily.square;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.R;

import org.xml.sax.XMLReader;

/**
 * 将mxgsa标签包裹的文字设置为可点击的话题链接
 */
public class ShowLinkHandler implements Html.TagHandler {
    /**
     * Only one start offset is kept, so a nested opening tag overwrites the outer start.
     */
    private int sIndex = 0;
    private int eIndex = 0;
    private Context context;
    /**
     * This is parsed with Integer.parseInt only when the span is tapped, so a non-numeric id
     * throws NumberFormatException at click time, not at construction.
     */
    String topicid;

    public ShowLinkHandler(Context context,String topicid) {
        this.context = context;
        this.topicid=topicid;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.toLowerCase().equals("mxgsa")) {
            if (opening) {
                //开始标签出现,则记录当前位置
                sIndex = output.length();
            } else {//结束标签出现，则设置可点击的span
                eIndex = output.length();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the
                // span.
                output.setSpan(new MxgsaSpan(), sIndex, eIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    class MxgsaSpan extends ClickableSpan implements View.OnClickListener {

        private MxgsaSpan() {
        }

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                // Replaces the TextView's click listener with an empty one, so later taps on the
                // view no longer run its previous listener.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            Intent intent=new Intent(context,ShowTopPicDetailActivity.class);
            intent.putExtra(BaseConstant.SHOW_ID ,Integer.parseInt(topicid));
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(context, R.color.color_blue));
            ds.setUnderlineText(false);
        }
    }
}
