package hnzx.pydaily.square;

import android.text.InputFilter;
import android.text.Spanned;

class SearchInputFilter implements InputFilter {
    final ShowSearchActivity activity;

    SearchInputFilter(ShowSearchActivity showsearchactivity) {
        activity = showsearchactivity;

    }

    /**
     * Runs a search on every insertion into the search field, before the edit is applied.
     */
    public CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned,
                               int k, int l) {
        // The search key is the field's text as it will read after this edit: the inserted piece
        // put between the kept text before and after it. Deletions insert nothing and send no request.
        if (charsequence.length() > 0) {
            activity.searchkey = spanned.subSequence(0, k) + charsequence.subSequence(i, j).toString()
                    + spanned.subSequence(l, spanned.length());
            activity.pageIndex = 1;
            activity.getData();
            activity.gettopicData(2);
        }
        return charsequence;
    }
}
