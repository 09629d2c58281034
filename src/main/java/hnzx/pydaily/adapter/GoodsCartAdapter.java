/*
 * Shows shopping-cart rows in a RecyclerView and reports row actions to the hosting fragment
 * through choiceListener. The fragment drives it with notifyData, which takes a list, a mode value
 * and a select-all flag, or with setAllChoice. Both calls drop the per-position choices, so every
 * row falls back to the select-all flag. Tapping a row's box records a choice for that position
 * and then calls onChoice or onUnChoice. The quantity buttons change goodsNum on the list item in
 * place and pass that item to onUpdate. Mode 1 shows the delete button and turns on the quantity
 * buttons; any other mode hides delete and clears those handlers.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetGoodsCartDetails;
import hnzx.pydaily.tools.GlideTools;
import hnzx.pydaily.tools.ScreenUtil;

import java.util.List;

public class GoodsCartAdapter extends RecyclerView.Adapter<GoodsCartAdapter.ViewHolder> {

    private Context context;
    /**
     * notifyData stores the list object it is given rather than a copy, so quantity changes made
     * here show up in the caller's list.
     */
    List<GetGoodsCartDetails> datas;
    boolean isAllChoice;
    /**
     * Maps a position to the choice last tapped there; a position with no entry reads as
     * isAllChoice. It is cleared on every notifyData and setAllChoice.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    choiceListener choiceListener;
    /**
     * Mode value returned as the view type for every row and passed as the status to the choice
     * callbacks. A value of 1 turns on delete and quantity editing.
     */
    int itemType;

    /**
     * The fragment is cast to choiceListener, so a fragment that does not implement it throws
     * ClassCastException here.
     */
    public GoodsCartAdapter(Fragment fragment){
       choiceListener= (choiceListener)fragment;
    }

    /**
     * A null list keeps the current data, but type and all-choice are still applied. Clearing
     * the recorded choices makes the next bind of every row show isAllChoice.
     */
    public void notifyData(List<GetGoodsCartDetails> datas,int type,boolean isAllChoice){
        if (datas!=null)
        this.datas=datas;
        this.itemType=type;
        this.isAllChoice=isAllChoice;
        checkedStates.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops the taps recorded so far, so select-all also overrides rows the user toggled one by
     * one.
     */
    public void setAllChoice(boolean isAllChoice){
        this.isAllChoice=isAllChoice;
        checkedStates.clear();
        notifyDataSetChanged();
    }

    public interface choiceListener {
        void onUnChoice(int status, int position);
        void onChoice(int status,int position);
        void onDelete(int position);
        void onUpdate(GetGoodsCartDetails bean);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, taken from the mode set by notifyData.
        return itemType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context is taken from the first parent and reused later for image loading and the
        // screen-width lookup.
        if (context == null) {
            context = parent.getContext();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_goods_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetGoodsCartDetails bean = datas.get(position);
        // A null entry binds nothing, so the holder keeps whatever views it last showed.
        if(bean!=null){
            holder.delete.setVisibility(itemType==1?View.VISIBLE:View.GONE);
            holder.name.setText(bean.goodsname);
            holder.attr.setText(bean.goodsAttrName);
            holder.nowPrice.setText("\u00A5"+ String.valueOf(bean.groupprice));
            holder.oldPrice.setText("\u00A5"+String.valueOf(bean.marketprice));
            holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.num.setText(String.valueOf(bean.goodsNum));
            GlideTools.Glide(context,bean.goodsurl,holder.iamgeView, R.drawable.shop_shangpin_moren);
            // The image is square, with a side of 5/16 of the screen width in integer math. For
            // example, 1080 px gives 5400 / 16 = 337 px.
            holder.iamgeView.getLayoutParams().width = ScreenUtil.getScreenWidth(context)*5/16;
            holder.iamgeView.getLayoutParams().height = holder.iamgeView.getLayoutParams().width;
            // A row shows the choice recorded for its position by a tap, else isAllChoice.
            holder.choice.setChecked(checkedStates.get(position, isAllChoice));
            holder.choice.setOnClickListener(new choiceClick(position));
            holder.delete.setOnClickListener(new deleteClick(position));
            // Outside mode 1 the listeners are set to null, so a recycled holder does not keep
            // quantity handlers from an earlier mode-1 bind.
            holder.subtract.setOnClickListener(itemType==1?new subtractClick(holder,position):null);
            holder.add.setOnClickListener(itemType==1?new addClick(holder,position):null);
        }

    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, attr, nowPrice, oldPrice, subtract, num, add,delete;
        private CheckBox choice;
        private ImageView iamgeView;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            attr = (TextView) view.findViewById(R.id.attr);
            nowPrice = (TextView) view.findViewById(R.id.nowPrice);
            oldPrice = (TextView) view.findViewById(R.id.oldPrice);
            subtract = (TextView) view.findViewById(R.id.subtract);
            num = (TextView) view.findViewById(R.id.num);
            add = (TextView) view.findViewById(R.id.add);
            delete = (TextView) view.findViewById(R.id.delete);
            choice = (CheckBox) view.findViewById(R.id.choice);
            iamgeView = (ImageView) view.findViewById(R.id.iamgeView);
        }
    }

    /**
     * The recorded choice keeps later binds from overwriting it with the all-choice value.
     * itemType is passed as the status.
     */
    private class choiceClick implements View.OnClickListener {

        private int position;

        public choiceClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // isChecked already holds the state after the tap, because a CheckBox toggles itself
            // before its click listener runs.
            checkedStates.put(position, ((CheckBox)v).isChecked());
            if (((CheckBox)v).isChecked()){

                choiceListener.onChoice(itemType,position);
            }else{
                choiceListener.onUnChoice(itemType,position);
            }
        }
    }

    private class deleteClick implements View.OnClickListener {
        private int position;

        public deleteClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Removal is left to the listener; the adapter does not change its own data here.
            choiceListener.onDelete(position);
        }
    }

    private class subtractClick implements View.OnClickListener {
        private int position;
        private ViewHolder holder;

        public subtractClick(ViewHolder holder,int position) {
            this.position = position;
            this.holder=holder;

        }
        @Override
        public void onClick(View v) {
            // A quantity of 1 ignores the tap. Otherwise the label and goodsNum both drop by one
            // (for example 3 becomes 2), and the item is sent to onUpdate.
            if (datas.get(position).goodsNum!=1){
                holder.num.setText(String.valueOf(datas.get(position).goodsNum>1?datas.get(position).goodsNum-1:1));
                datas.get(position).goodsNum--;
                choiceListener.onUpdate(datas.get(position));
            }
        }
    }

    private class addClick implements View.OnClickListener {

        private int position;
        private ViewHolder holder;

        public addClick(ViewHolder holder,int position) {
            this.position = position;
            this.holder=holder;
        }

        @Override
        public void onClick(View v) {
            // The count has no upper bound. The label is set directly instead of rebinding the
            // row, then goodsNum is raised and the item is reported.
            holder.num.setText(String.valueOf(datas.get(position).goodsNum+1));
            datas.get(position).goodsNum++;
            choiceListener.onUpdate(datas.get(position));
        }
    }
}
