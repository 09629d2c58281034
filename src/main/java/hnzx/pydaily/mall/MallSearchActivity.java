/*
 * Runs the mall search screen: an input box above one container holding either SearchFragment or
 * MallListFragment, which are looked up again by their tags. search hides the first, shows or adds
 * the second, starts getData, and saves the key on a background thread. Clearing the input or
 * pressing back reverses that, and back closes the activity when the search fragment is not
 * hidden.
 */
package hnzx.pydaily.mall;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zhy.autolayout.AutoLayoutActivity;

import hnzx.pydaily.App;
import hnzx.pydaily.R;
import hnzx.pydaily.db.table.SearchHistoryDao;
import hnzx.pydaily.responbean.SearchHistory;
import hnzx.pydaily.tools.AdreadAddUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 美购商城的搜索界面
 */

public class MallSearchActivity extends AutoLayoutActivity implements View.OnClickListener, SearchFragment.HistoryOrHotValuesListener {
    /**
     * 是否显示搜索界面
     */
    public static final String IsFromSearch = "isfromsearch";

    SearchFragment fragmentSearch;
    MallListFragment fragmentMallList;

    private EditText searchKey;
    SearchHistoryDao historyDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search);
        if (getIntent().getBooleanExtra("isAdReadAdd", false) && App.getInstance().isLogin())
            new AdreadAddUtils(this).setAddreadAdd();

        // IsFromSearch defaults to true, so the screen opens on SearchFragment unless the extra is
        // false, in which case it opens straight on the list.
        boolean isAdapter = getIntent().getBooleanExtra(IsFromSearch, true);

        if (historyDao == null)
            historyDao = new SearchHistoryDao(this);

        findViewById(R.id.back).setOnClickListener(this);
        searchKey = (EditText) findViewById(R.id.search_values);
        searchKey.addTextChangedListener(watcher);
        findViewById(R.id.search).setOnClickListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is placed only on a fresh start. After recreation, the fragment manager
        // brings back the tagged fragments itself.
        if (savedInstanceState == null) {
            if (isAdapter) {
                if (fragmentSearch == null)
                    fragmentSearch = new SearchFragment();
                ft.replace(R.id.comment, fragmentSearch, "SearchFragment").commit();
            } else {
                if (fragmentMallList == null)
                    fragmentMallList = new MallListFragment();
                ft.replace(R.id.comment, fragmentMallList, "MallListFragment").commit();
            }
        }
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the box hides the results and shows the search fragment, adding one if none
            // exists. Non-empty text changes nothing until the search button is used.
            if (TextUtils.isEmpty(s)) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                fragmentMallList = (MallListFragment) fm.findFragmentByTag("MallListFragment");
                if (fragmentMallList != null)
                    ft.hide(fragmentMallList);
                fragmentSearch = (SearchFragment) fm.findFragmentByTag("SearchFragment");
                if (fragmentSearch != null) {
                    ft.show(fragmentSearch);
                } else {
                    fragmentSearch = new SearchFragment();
                    ft.add(R.id.comment, fragmentSearch, "SearchFragment");
                }
                ft.commit();

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.search:
                // Empty input shows a toast and runs no search.
                if (!TextUtils.isEmpty(searchKey.getText())) {
                    search(searchKey.getText().toString());
                } else
                    Toast.makeText(this, "还未输入关键词~", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 把搜索关键字保存到本地
     */
    private class addHistoryDataAsync extends AsyncTask<String, Integer, String> {

        String key;

        public addHistoryDataAsync(String key) {
            this.key = key;
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread. Each key is kept once: the first stored entry with the
            // same text is deleted before the new entry is added.
            if (historyDao == null)
                historyDao = new SearchHistoryDao(MallSearchActivity.this);
            SearchHistory sh = new SearchHistory();
            sh.searchStr = key;
            List<SearchHistory> list = historyDao.queryAll();
            if (list != null && list.size() > 0)
                for (SearchHistory item : list)
                    if (item.searchStr.equals(key)) {
                        historyDao.delete(item);
                        break;
                    }
            historyDao.add(sh);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    private void back() {
        FragmentManager fm = getSupportFragmentManager();
        // After a search, the list is shown and the search fragment hidden, so back hides the list
        // and shows the search fragment. On the search fragment itself, or when no such fragment
        // exists, the activity finishes.
        fragmentSearch = (SearchFragment) fm.findFragmentByTag("SearchFragment");
        FragmentTransaction ft = fm.beginTransaction();
        fragmentMallList = (MallListFragment) fm.findFragmentByTag("MallListFragment");
        if (fragmentMallList != null) {
            ft.hide(fragmentMallList);
        }
        if (fragmentSearch != null && fragmentSearch.isHidden()) {
            ft.show(fragmentSearch);
        } else
            finish();
        ft.commit();
    }

    /**
     * @param key 根据关键字搜索数据
     */
    private void search(String key) {

        FragmentManager fm = getSupportFragmentManager();
        fragmentSearch = (SearchFragment) fm.findFragmentByTag("SearchFragment");
        FragmentTransaction ft = fm.beginTransaction();
        if (fragmentSearch != null) {
            ft.hide(fragmentSearch);
        }
        fragmentMallList = (MallListFragment) fm.findFragmentByTag("MallListFragment");
        if (fragmentMallList != null)
            ft.show(fragmentMallList);
        else {
            fragmentMallList = new MallListFragment();
            ft.add(R.id.comment, fragmentMallList, "MallListFragment");
        }
        ft.commit();

        // The transaction is committed but not run at once, so getData may run before a new
        // fragment is attached. getData itself only fills the request bean and sends it.
        fragmentMallList.getData(key, true, 0);
        new addHistoryDataAsync(key).execute();
    }

    @Override
    public void valuesClick(String value) {
        // setText fires the watcher, which does nothing for non-empty text, before the search
        // runs.
        searchKey.setText(value);
        search(value);
    }


}
