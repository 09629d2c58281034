/*
 * Searches news from the me tab as user 14. A keyword submitted with the keyboard's search action
 * shows matching results only and hides the hot-word layout. A tapped hot word is then put into
 * the field and replaces the results.
 */
package hnzx.pydaily.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.adapter.SearchAdapter;

/** The news search from the "me" tab: a typed keyword, then a hot word. */
@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void searchByTypedKeywordAndHotWord() throws Exception {
        SearchActivity search = UserCentre.open(UserCentre.meTab(14), R.id.search, SearchActivity.class);
        GridView hotWords = search.findViewById(R.id.keyLayout);
        View results = search.findViewById(R.id.recyclerview);
        EditText keyword = search.findViewById(R.id.searchEdit);
        // Hot words come from a reply, and their positions are used below, so the grid must be
        // filled first.
        TestSupport.idleUntil(() -> hotWords.getAdapter().getCount() > 0);

        keyword.setText("暴雨");
        // Submits through the editor action, as the keyboard's search key would.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UserCentre.awaitRow(results, "暴雨预警：今夜到明天有大雨");
        assertEquals(View.GONE, search.findViewById(R.id.searchLayout).getVisibility());
        assertFalse(UserCentre.texts(results).contains("新建城市公园今日开放"));

        SearchAdapter words = (SearchAdapter) hotWords.getAdapter();
        // Finds the hot word by its text and clicks at its position; performItemClick with a null
        // view passes the index as both position and id.
        for (int i = 0; i < words.getCount(); i++) {
            if (words.getItem(i).curxWord.equals("公园")) {
                hotWords.performItemClick(null, i, i);
            }
        }
        assertEquals("公园", keyword.getText().toString());
        UserCentre.awaitRow(results, "新建城市公园今日开放");
        TestSupport.idleUntil(() -> !UserCentre.texts(results).contains("暴雨预警"));
    }
}
