/*
 * Handles a tap on a recommended keyword in ShowSearchActivity's grid by putting the word in the
 * search box and starting a first-page search for posts and two topics.
 */
package hnzx.pydaily.square;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ShowSearchActivity activity;

    SearchItemClickListener(ShowSearchActivity showsearchactivity) {
        activity = showsearchactivity;

    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        activity.etsearch.setText(activity.searchAdapter.getItem(i).curxWord);
        activity.searchkey = activity.etsearch.getText().toString();
        activity.pageIndex = 1;
        activity.getData();
        activity.gettopicData(2);
    }
}
