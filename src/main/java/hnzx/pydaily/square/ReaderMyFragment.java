/*
 * Lists the .epub files lying directly in the external storage root and opens the tapped one in
 * ReadingBook. The view is inflated once and kept, so later onCreateView calls detach and reuse
 * it. loadBooks fills two parallel lists: the File list and the adapter's title strings. It runs
 * again whenever the fragment is shown.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import hnzx.pydaily.R;
import hnzx.pydaily.base.BaseFragment;
import hnzx.pydaily.reader.ReadingBook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 翻篇儿"我的"：已下载到SD卡的书
 */
public class ReaderMyFragment extends BaseFragment {

    View view;
    ListView listView;
    TextView noBook;
    ArrayAdapter<String> adapter;
    /**
     * Parallel to the adapter's rows: entry i here is the file whose title is shown at row i, and
     * the click handler relies on that.
     */
    List<File> books = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_reader_mybooks, container, false);
            TextView title = (TextView) view.findViewById(R.id.topTitle);
            title.setText("我的书架");
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            noBook = (TextView) view.findViewById(R.id.noBook);
            listView = (ListView) view.findViewById(R.id.listView);
            adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(activity, ReadingBook.class);
                    // The list position indexes straight into books because loadBooks adds to
                    // books and to the adapter in the same order.
                    intent.putExtra("bookpath", books.get(position).getAbsolutePath());
                    intent.putExtra("isfist", false);
                    startActivity(intent);
                }
            });
            loadBooks();
        } else {
            // A kept view may still be attached to the container from an earlier onCreateView.
            // Returning it without removing it first would make the framework throw when it adds a
            // view that already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Rescans every time the fragment becomes visible, so books downloaded in the meantime
            // appear without recreating the fragment.
            loadBooks();
        }
    }

    /**
     * 翻篇儿下载的书保存在SD卡根目录
     */
    void loadBooks() {
        // Both lists are cleared together so their indices stay aligned.
        books.clear();
        adapter.clear();
        // listFiles returns null when the directory can't be read, hence the check. Subfolders are
        // not searched.
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                // The extension test is case-insensitive, so "Book.EPUB" matches too.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".epub")) {
                    books.add(file);
                    // The title is the name up to the last dot, so "story.v2.epub" is shown as
                    // "story.v2". The endsWith check guarantees there is a dot.
                    adapter.add(file.getName().substring(0, file.getName().lastIndexOf(".")));
                }
            }
        }
        // Exactly one of the empty-shelf text and the list is visible.
        noBook.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(books.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
