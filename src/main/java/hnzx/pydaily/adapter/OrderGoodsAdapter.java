/*
 * Shows the goods of an order, one row per GetGoodsCartDetails, with image, name, attribute,
 * quantity and group price. addData swaps in the data and redraws. getView binds each row and
 * records that row's notes EditText by position. A caller can then read the typed notes back
 * through getNotesView once rows have been bound.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetGoodsCartDetails;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;
import hnzx.pydaily.tools.VHUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {
    List<GetGoodsCartDetails> list=new ArrayList<>();
    List<EditText>notesViews=new ArrayList<>();
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
    @Override
    public int getCount() {
        // addData can store null, so a null list counts as zero rows.
        return list!=null?list.size():0;
    }

    @Override
    public GetGoodsCartDetails getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list has no stable ids.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled row views are reused, and a layout is inflated only when none is passed in.
        if (view==null){
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_order_goods_list_item, null);
        }
        // A new listener is made on every bind so that its captured position matches the item now
        // shown in this recycled view.
        view.setOnClickListener(new onClickItem(i,viewGroup.getContext()));
        ImageView img= VHUtil.ViewHolder.get(view, R.id.img);
        // The image side scales with screen width as (width − 20) / 271 × 77. For example, a 1080
        // px screen gives 1060 / 271 × 77 ≈ 301.2, cast to 301 px. The next line copies it to the
        // height, so the image is square.
        img.getLayoutParams().width=(int)((ScreenUtil.getScreenWidth(viewGroup.getContext()) - 20) /271.0*77.0);
        img.getLayoutParams().height=img.getLayoutParams().width;
        TextView name= VHUtil.ViewHolder.get(view, R.id.name);
        TextView salePirce= VHUtil.ViewHolder.get(view, R.id.salePirce);
        TextView circleName= VHUtil.ViewHolder.get(view, R.id.circleName);
        TextView circleNum= VHUtil.ViewHolder.get(view, R.id.circleNum);
        EditText notes= VHUtil.ViewHolder.get(view, R.id.notes);
        while (notesViews.size() <= i) notesViews.add(null);
        notesViews.set(i,notes);
        GlideTools.Glide(viewGroup.getContext(),getItem(i).goodsurl,img,R.drawable.moren_icon);
        name.setText(getItem(i).goodsname);
        circleName.setText(getItem(i).goodsAttrName);
        circleNum.setText("x"+getItem(i).goodsNum);
        // With the "0.00" pattern, a groupprice of 12.5 shows as "¥12.50".
        salePirce.setText("¥"+decimalFormat.format(getItem(i).groupprice));
        return view;
    }
    class onClickItem implements View.OnClickListener{
        int position;
        Context context;
        public onClickItem(int position,Context context){
            this.position=position;
            this.context=context;
        }
        @Override
        public void onClick(View v) {
        }
    }
    /**
     * This hands back the live list, not a copy, and entries for unbound positions are null.
     */
    public List<EditText> getNotesView() {
        return notesViews;
    }

    /**
     * The caller's list is kept by reference, so later changes to it show up here after the next
     * redraw.
     */
    public void addData(List<GetGoodsCartDetails> list){
        this.list=list;
        notifyDataSetChanged();
    }
}
