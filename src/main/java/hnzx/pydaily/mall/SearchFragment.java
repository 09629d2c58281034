/*
 * Shows a search screen with two tag clouds: past searches read from a local database, and hot
 * keywords fetched from the online shop service. On every resume a background task loads the saved
 * history, reverses the order the query returned, and fills the history cloud. The hot-keyword
 * request is sent once, after the view is created, and its listener fills the other cloud. Tapping
 * a tag passes its text to the hosting context, which must implement the nested callback interface
 * or attaching fails. Clearing history needs a confirmation dialog, and destroying the fragment
 * trims the stored history to its first twenty entries.
 */
package hnzx.pydaily.mall;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.db.table.SearchHistoryDao;
import hnzx.pydaily.dialog.DialogLoginOut;
import hnzx.pydaily.requestbean.BeanGetSearchHot;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.GetSearchHot;
import hnzx.pydaily.responbean.SearchHistory;
import hnzx.pydaily.view.flowlayout.FlowLayout;
import hnzx.pydaily.view.flowlayout.TagAdapter;
import hnzx.pydaily.view.flowlayout.TagFlowLayout;

import java.util.Collections;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    private TagFlowLayout historyLayout, hotLayout;
    private TextView delete, no_history;;
    /**
     * Set in onAttach to the host context; every tag click in either cloud is forwarded here.
     */
    HistoryOrHotValuesListener valuesListener;
    /**
     * Replaced each time the read task finishes; the history adapter is built from this list, so a
     * tag's position indexes into it.
     */
    List<SearchHistory> histories;
    /**
     * Created lazily inside whichever background task runs first, then shared by both tasks and by
     * delete().
     */
    SearchHistoryDao historyDao;
    /**
     * Source list for the hot cloud's adapter, so hot tag positions index into it.
     */
    List<GetSearchHot> hotHistories;
    /**
     * Created on the first delete tap and reused for later taps.
     */
    DialogLoginOut dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before getData, because the response listener sets an adapter on
        // hotLayout, which init looks up.
        init(view);
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up entries saved while another screen was in front.
        new readHistoryDataAsync().execute();
    }

    void init(View view) {
        delete = (TextView) view.findViewById(R.id.delete);
        delete.setOnClickListener(this);
        historyLayout = (TagFlowLayout) view.findViewById(R.id.historyLayout);
        historyLayout.setVisibility(View.VISIBLE);
        hotLayout = (TagFlowLayout) view.findViewById(R.id.hotLayout);
        no_history = (TextView) view.findViewById(R.id.no_history);
        historyLayout.setOnTagClickListener(new valueListener(true));
        hotLayout.setOnTagClickListener(new valueListener(false));

    }

    void addData() {
        // On a null or empty list only the delete button is hidden; no_history and the cloud's old
        // adapter are left as they were.
        if (histories != null && histories.size() > 0) {
            delete.setVisibility(View.VISIBLE);
            no_history.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
            historyLayout.setAdapter(new TagAdapter<SearchHistory>(histories) {

                @Override
                public View getView(FlowLayout parent, int position, SearchHistory s) {
                    TextView tv = new TextView(parent.getContext());
                    tv.setTextColor(getResources().getColor(R.color.gray));
                    tv.setText(s.searchStr);
                    tv.setTextSize(16);
                    // setPadding takes pixels, so this spacing does not scale with screen density.
                    tv.setPadding(30, 20, 30, 20);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.search_values);
                    return tv;
                }
            });
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    void getData() {
        BeanGetSearchHot beanGetSearchHot = new BeanGetSearchHot();
        // The reply is handled by HotSearchListener; no error listener is passed.
        App.getInstance().requestOnlineShopJsonData(beanGetSearchHot, new HotSearchListener(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                if (dialog == null) {
                    dialog = new DialogLoginOut(getActivity(), "是否清空搜索记录?", successClick);
                }
                dialog.show();
                break;
        }
    }

    final void delete() {
        delete.setVisibility(View.GONE);
        no_history.setVisibility(View.VISIBLE);
        // The views are hidden in every case, but rows are removed through the DAO one by one, on
        // the calling thread, only when the loaded list is non-empty.
        if (histories!=null && histories.size()>0){
            historyLayout.setVisibility(View.GONE);
            historyLayout.removeAllViews();
            for (SearchHistory history : histories ) {
                historyDao.delete(history);
            }
        }
    }

    class HotSearchListener implements Response.Listener<BaseBeanRsp<GetSearchHot>> {

        private HotSearchListener() {}

        @Override
        public void onResponse(BaseBeanRsp<GetSearchHot> response) {
            // The hot cloud is refilled only for a verified reply with data; otherwise it keeps
            // its previous tags.
            if (response != null && response.verification && response.data != null) {
                hotHistories = response.data;
                hotLayout.setAdapter(new TagAdapter<GetSearchHot>(hotHistories) {

                    @Override
                    public View getView(FlowLayout parent, int position, GetSearchHot s) {
                        TextView tv = new TextView(parent.getContext());
                        tv.setTextColor(getResources().getColor(R.color.gray));
                        tv.setText(s.keyword);
                        tv.setTextSize(16);
                        tv.setPadding(30, 20, 30, 20);
                        tv.setGravity(Gravity.CENTER);
                        tv.setBackgroundResource(R.drawable.search_values);
                        return tv;
                    }
                });
            }
        }
    }

    private class valueListener implements TagFlowLayout.OnTagClickListener {
        /**
         * True makes taps read from histories, false from hotHistories.
         */
        private boolean isHistorySearch;

        public valueListener(boolean isHistorySearch) {
            this.isHistorySearch = isHistorySearch;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            if (isHistorySearch) {
                valuesListener.valuesClick(histories.get(position).searchStr);
            } else {
                valuesListener.valuesClick(hotHistories.get(position).keyword);
            }
            return false;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must supply the callback, so the fragment fails fast when it is
        // attached anywhere else.
        if (context instanceof HistoryOrHotValuesListener) {
            valuesListener = (HistoryOrHotValuesListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement HistoryOrHotValuesListener");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Trimming works on the list from the most recent read, so it removes the entries past the
        // first twenty in that order.
        new deleteHistoryDataAsync().execute();
    }

    private class readHistoryDataAsync extends AsyncTask<String, Integer, String> {
        private List<SearchHistory> result;

        @Override
        protected String doInBackground(String... params) {
            if (historyDao == null) {
                historyDao = new SearchHistoryDao(getActivity());
            }
            result = historyDao.queryAll();
            // Reversal happens in place on the list the DAO returned, before it is handed to the
            // UI thread.
            Collections.reverse(result);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Assigning here keeps the field write and the adapter change on the main thread.
            histories = result;
            addData();
        }
    }

    // Keeps only the first 20 entries of the newest-first history list
    private class deleteHistoryDataAsync extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            if (historyDao == null) {
                historyDao = new SearchHistoryDao(getActivity());
            }
            // For example, with 25 loaded entries the loop deletes indices 20 to 24, removing five
            // rows and keeping twenty.
            if (histories!=null && histories.size()>20){
                for (int i = 20; i <histories.size() ; i++) {
                    historyDao.delete(histories.get(i));
                }
            }
            return null;
        }


    }

    /**
     * The host receives the plain text of the tapped tag, whether it came from the history cloud
     * or the hot cloud.
     */
    public interface HistoryOrHotValuesListener {
        void valuesClick(String keyword);
    }

    /**
     * Runs when the dialog is confirmed: it clears the history first, then closes the dialog.
     */
    private DialogLoginOut.DialogSureOnSuccess successClick = new DialogLoginOut.DialogSureOnSuccess() {
        @Override
        public void onSuccess() {
            delete();
            dialog.dismiss();
        }
    };
}
