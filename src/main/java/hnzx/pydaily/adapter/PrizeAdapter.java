/*
 * Lists a user's draw prizes with the goods name, consumption code, pickup address and end of
 * validity, styling each row by its winissue and isexpire flags. notifyData replaces the list for
 * page 1 and appends for later pages, then refreshes every row. Tapping a row starts
 * PrizeContentActivity with that prize's winnerid as awardid. The context is captured from the
 * parent in onCreateViewHolder, so it is set only once a holder has been created.
 */
package hnzx.pydaily.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.responbean.GetDrawUserlistRsp;
import hnzx.pydaily.square.PrizeContentActivity;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.ViewHolder>{
    /**
     * Starts out empty. getItemCount also treats null as empty, which matters because page 1 of
     * notifyData stores the caller's list object itself.
     */
    List<GetDrawUserlistRsp> beans=new ArrayList<>();
Context context;
    Drawable yellowDrawable;
    Drawable grayDrawable;
    private View view;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder creation refreshes the shared context and reloads both drawables.
        context=parent.getContext();
            yellowDrawable = context.getResources().getDrawable(R.drawable.shape_round_shake_yello);
            grayDrawable= context.getResources().getDrawable(R.drawable.shape_round_shake_gray);
            yellowDrawable.setBounds(0, 0, yellowDrawable.getMinimumWidth(), yellowDrawable.getMinimumHeight());
            grayDrawable.setBounds(0, 0, grayDrawable.getMinimumWidth(), grayDrawable.getMinimumHeight());
            view=LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prize_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Three row states. winissue 0 with isexpire 1 gets the yellow style and a hidden overlay.
        // winissue 0 with any other isexpire gets grey with the guoqi overlay. Any nonzero
        // winissue gets grey with the lingqu overlay. Every branch sets the overlay's visibility,
        // so a recycled row never keeps stale state.
        if (beans.get(position).winissue == 0) {
            if (beans.get(position).isexpire == 1) {
                holder.prizelayout.setBackgroundResource(R.drawable.yao_prize_yellow);
                holder.dian.setBackgroundResource(R.drawable.shape_round_shake_yello);
                holder.guoqi.setVisibility(View.GONE);
            } else {
                holder.prizelayout.setBackgroundResource(R.drawable.yao_prize_grey);
                holder.dian.setBackgroundResource(R.drawable.yao_prize_grey);
                holder.guoqi.setVisibility(View.VISIBLE);
                holder.guoqi.setBackgroundResource(R.drawable.yao_prize_guoqi);
            }

        } else {
            holder.prizelayout.setBackgroundResource(R.drawable.yao_prize_grey);
            holder.dian.setBackgroundResource(R.drawable.yao_prize_grey);
            holder.guoqi.setVisibility(View.VISIBLE);
            holder.guoqi.setBackgroundResource(R.drawable.yao_prize_lingqu);
        }
        // A new listener is made on each bind and holds this position. It reads beans when
        // clicked, so the id comes from whichever item is at that index then.
        holder.itemLayout.setOnClickListener(new onClickPrize(position,context));
        // Each text field gets a fixed label prefix followed by the raw value.
        holder.winnernumber.setText("消费码："+beans.get(position).winnernumber);
        holder.winnergoods.setText(beans.get(position).goodsname);
        holder.winneraddress.setText("领取地址："+beans.get(position).getaddress);
        holder.winningtime.setText("有效期到"+beans.get(position).validperiod);
    }

    @Override
    public int getItemCount() {
        return beans==null?0:beans.size();
    }

    /**
     * Page 1 adopts the given list object as beans, so later pages append into the caller's list.
     * A null page 1 leaves the adapter empty through getItemCount, while a null later page makes
     * addAll throw.
     */
    public void notifyData(List<GetDrawUserlistRsp> bean, int index) {

        if(index==1){
            this.beans=bean;
        }else {
            this.beans.addAll(bean);

        }
        notifyDataSetChanged();
    }
/**
 * An inner, non-static class, so that onClick can read the adapter's current beans at click time.
 */
class onClickPrize implements View.OnClickListener{
  Context context;
   int position;
   public onClickPrize( int position,Context context ){
       this.position=position;
       this.context=context;

   }

    @Override
    public void onClick(View v) {
        context.startActivity(new Intent(context, PrizeContentActivity.class).putExtra("awardid",beans.get(position).winnerid));
    }
}
    /**
     * Holds references to the prize row's views, looked up once per holder; itemLayout is the
     * whole row and serves as the click target.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        View itemLayout;
        TextView guoqi ;
        TextView winnergoods;
        TextView winningtime;
        TextView winnernumber;
        TextView winneraddress;
        LinearLayout prizelayout;
        TextView dian;
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView;
            guoqi = (TextView) itemView.findViewById(R.id.guoqi);
            winnergoods = (TextView) itemView.findViewById(R.id.winnergoods);
            winningtime = (TextView) itemView.findViewById(R.id.winningtime);
            winnernumber = (TextView) itemView.findViewById(R.id.winnernumber);
            winneraddress = (TextView) itemView.findViewById(R.id.winneraddress);
            dian=(TextView) itemView.findViewById(R.id.dian);
            prizelayout=(LinearLayout) itemView.findViewById(R.id.prizelayout);
        }
    }
}
