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
        // charsequence is only the text being inserted, so searchkey holds just that piece.
        // Deletions insert nothing and send no request.
        if (charsequence.length() > 0) {
            activity.searchkey = charsequence.toString();
            activity.pageIndex = 1;
            activity.getData();
            activity.gettopicData(2);
        }
        return charsequence;
    }
}
