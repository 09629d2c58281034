/*
 * Splits the given columns into two lists and shows them in one RecyclerView with two header rows,
 * so an adapter position maps to a list index by an offset. Taps, drags and the header buttons
 * change the lists in place and set isChanged; drags reach onItemMove through the ItemTouchHelper.
 * Dismissing the popup turns edit mode off and sends the columns only when something has changed.
 */
package hnzx.pydaily.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.column.helper.OnItemMoveListener;
import hnzx.pydaily.news.NewsFragment;
import hnzx.pydaily.responbean.GetNextcolumnListRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Column editor of the news tabs. Rows: 0 the "my columns" header, 1 my columns (isdefault 1, in
 * tab order), 2 the "more columns" header, 3 the other columns. A long press starts edit mode; in
 * edit mode a tap moves a column between the two groups and a long press drags one of my columns.
 * When the popup closes after a change, the re-sorted columns are broadcast in the app (a local
 * broadcast) to NewsFragment under NOTIFTCOLUMN.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    public static final int TYPE_MY = 1;
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Used only to reach the LocalBroadcastManager.
     */
    Activity activity;
    /**
     * The adapter installs its own dismiss listener on this popup, replacing any set before.
     */
    PopupWindow popupWindow;
    /**
     * Must be attached to the same RecyclerView for startDrag to work.
     */
    ItemTouchHelper helper;
    List<GetNextcolumnListRsp> mMyChannelItems = new ArrayList<>();
    List<GetNextcolumnListRsp> mOtherChannelItems = new ArrayList<>();
    /**
     * Drives the header texts and the delete marks on my columns.
     */
    boolean isEditMode;
    /**
     * Set by any move or drag and cleared on dismiss, just before the columns are sent.
     */
    boolean isChanged;
    OnMyChannelItemCliclListener listener;

    public ChannelAdapter(Activity activity, PopupWindow popupWindow, ItemTouchHelper helper, List<GetNextcolumnListRsp> list) {
        this.activity = activity;
        this.popupWindow = popupWindow;
        this.helper = helper;
        for (GetNextcolumnListRsp item : list) {
            // isdefault 1 puts a column in my group; any other value puts it in the others.
            if (item.isdefault == 1) {
                mMyChannelItems.add(item);
            } else {
                mOtherChannelItems.add(item);
            }
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Edit mode is left on every dismiss, so reopening the popup starts in normal
                // mode.
                setEditMode(false);
                if (isChanged) {
                    // Cleared before sending, so a later dismiss with no new change sends nothing.
                    isChanged = false;
                    sendColumns();
                }
            }
        });
    }

    /**
     * My columns first, in their new order, then the others; isdefault marks the group.
     */
    void sendColumns() {
        // isdefault is rewritten on the same objects so the receiver can split the groups again;
        // the list order is the new tab order.
        ArrayList<GetNextcolumnListRsp> columns = new ArrayList<>();
        for (GetNextcolumnListRsp item : mMyChannelItems) {
            item.isdefault = 1;
            columns.add(item);
        }
        for (GetNextcolumnListRsp item : mOtherChannelItems) {
            item.isdefault = 0;
            columns.add(item);
        }
        Intent intent = new Intent(NewsFragment.NOTIFTCOLUMN);
        intent.putExtra(NewsFragment.COLUMNDATA, columns);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 of my columns, position 0 is the first header, 1 to 3 are mine, 4 is the second
        // header and 5 onward are the others.
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == mMyChannelItems.size() + 1) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if (position <= mMyChannelItems.size()) {
            return TYPE_MY;
        }
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        // The 2 accounts for the two header rows.
        return mMyChannelItems.size() + mOtherChannelItems.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MY_CHANNEL_HEADER || viewType == TYPE_OTHER_CHANNEL_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.layout_channel_header, parent, false));
        }
        return new ChannelViewHolder(inflater.inflate(R.layout.layout_channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_MY_CHANNEL_HEADER: {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.title.setText("我的频道");
                header.tip.setText(isEditMode ? "拖动排序，点击移除" : "点击进入频道");
                header.edit.setVisibility(View.VISIBLE);
                header.edit.setText(isEditMode ? "完成" : "编辑");
                header.close.setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_OTHER_CHANNEL_HEADER: {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                header.title.setText("更多频道");
                header.tip.setText("点击添加频道");
                header.edit.setVisibility(View.GONE);
                header.close.setVisibility(View.GONE);
                break;
            }
            case TYPE_MY: {
                ChannelViewHolder channel = (ChannelViewHolder) holder;
                // The first header takes position 0, so my column at position p is index p - 1.
                channel.name.setText(mMyChannelItems.get(position - 1).mobilecolumnname);
                channel.delete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                break;
            }
            default: {
                ChannelViewHolder channel = (ChannelViewHolder) holder;
                // With 3 of my columns, position 5 maps to other index 5 - 3 - 2 = 0.
                channel.name.setText(mOtherChannelItems.get(position - mMyChannelItems.size() - 2).mobilecolumnname);
                channel.delete.setVisibility(View.GONE);
                break;
            }
        }
    }

    void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // A full refresh is needed because the header and every delete mark depend on the mode.
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Both positions must be rows of my columns, so the index is position - 1; dragging from 2
        // to 4 moves index 1 to index 3.
        GetNextcolumnListRsp item = mMyChannelItems.remove(fromPosition - 1);
        mMyChannelItems.add(toPosition - 1, item);
        isChanged = true;
        // notifyItemMoved keeps the drag animation instead of rebinding every row.
        notifyItemMoved(fromPosition, toPosition);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title, tip, edit, close;

        HeaderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            tip = (TextView) view.findViewById(R.id.tip);
            edit = (TextView) view.findViewById(R.id.edit);
            close = (TextView) view.findViewById(R.id.close);
            edit.setOnClickListener(this);
            close.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit:
                    setEditMode(!isEditMode);
                    break;
                case R.id.close:
                    // Dismissing runs the dismiss listener set in the constructor, which may send
                    // the columns.
                    popupWindow.dismiss();
                    break;
            }
        }
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView name, delete;

        ChannelViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            delete = (TextView) view.findViewById(R.id.delete);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes up while a change is still waiting for layout; the tap is ignored
            // then.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (getItemViewType() == TYPE_MY) {
                if (isEditMode) {
                    // moved to the head of the other columns
                    mOtherChannelItems.add(0, mMyChannelItems.remove(position - 1));
                    isChanged = true;
                    notifyItemMoved(position, mMyChannelItems.size() + 2);
                    // Rebinds the moved row so it loses the delete mark that only my columns show.
                    notifyItemChanged(mMyChannelItems.size() + 2);
                } else if (listener != null) {
                    // The listener gets the index in my list, not the adapter position.
                    listener.onitemClick(v, position - 1);
                }
            } else {
                // moved to the end of my columns
                mMyChannelItems.add(mOtherChannelItems.remove(position - mMyChannelItems.size() - 2));
                isChanged = true;
                notifyItemMoved(position, mMyChannelItems.size());
                notifyItemChanged(mMyChannelItems.size());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Only my columns can be dragged; returning false leaves long presses on other columns
            // unhandled.
            if (getItemViewType() != TYPE_MY) {
                return false;
            }
            if (isEditMode) {
                helper.startDrag(this);
            } else {
                // The first long press only enters edit mode; a second one starts the drag.
                setEditMode(true);
            }
            return true;
        }
    }

    public void setOnMyChannelItemCliclListener(OnMyChannelItemCliclListener listener) {
        // This is optional; with none set, taps on my columns outside edit mode do nothing.
        this.listener = listener;
    }

    public interface OnMyChannelItemCliclListener {
        void onitemClick(View v, int position);
    }
}
