/*
 * Shows a single header row whose coin count is the logged-in user's priceNum, or 0 when nobody is
 * logged in. isSign starts false, so the button is red, enabled and opens SigninActivity until
 * upDateSignState(true) turns it gray and disabled. The count is read at bind time, so a new value
 * only appears after a rebind, such as the one upDateSignState triggers.
 */
package hnzx.pydaily.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.mine.SigninActivity;
import hnzx.pydaily.slidingback.IntentUtils;

/**
 * The one header row of the coin mall: the user's coins and the daily sign-in button, which opens
 * the sign-in screen until upDateSignState(true) marks today as signed.
 */
public class CoinAdapter extends RecyclerView.Adapter<CoinAdapter.ViewHolder> {

    boolean isSign;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_coin_header, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.coin.setText(String.valueOf(App.getInstance().isLogin() ? App.getInstance().getLoginUser().priceNum : 0));
        holder.sign.setText(isSign ? "已签到" : "签到");
        // A disabled button ignores taps, so the click listener below only fires while today is
        // unsigned.
        holder.sign.setEnabled(!isSign);
        holder.sign.setBackgroundResource(isSign ? R.drawable.shape_round_gray_bg : R.drawable.shape_round_red_bg);
        holder.sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.getInstance().startActivity(v.getContext(), new Intent(v.getContext(), SigninActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row, whatever the sign state.
        return 1;
    }

    public void upDateSignState(boolean isSign) {
        this.isSign = isSign;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView coin;
        TextView sign;

        public ViewHolder(View itemView) {
            super(itemView);
            coin = (TextView) itemView.findViewById(R.id.coin);
            sign = (TextView) itemView.findViewById(R.id.sign);
        }
    }
}
