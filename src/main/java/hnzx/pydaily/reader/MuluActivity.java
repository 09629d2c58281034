package hnzx.pydaily.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import hnzx.pydaily.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.siegmann.epublib.a.f;
import nl.siegmann.epublib.domain.TOCReference;

/**
 * 目录: the table of contents of the open epub. A tap reopens ReadingBook at that chapter, passing
 * the position, font size and colour back as the "isfist" extras ReadingBook reads.
 */
public class MuluActivity extends Activity implements AdapterView.OnItemClickListener {

	String path;
	int BufLen;
	int textsize;
	boolean iscolor;
	ListView muluList;
	List<String> titles = new ArrayList<String>();
	/** Where each chapter starts in the text that ReadingBook pages. */
	List<Integer> positions = new ArrayList<Integer>();
	/** The book's text cache, laid out at the reader's size: ReadingBook made it as <external storage>/<name>.txt for /any/dir/<name>.epub. */
	BookPageFactory factory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reader_mulu_activity);
		Bundle bundData = getIntent().getExtras();
		path = bundData.getString("bookpath");
		BufLen = bundData.getInt("BufLen");
		textsize = bundData.getInt("textsize", 50);
		iscolor = bundData.getBoolean("iscolor");
		findViewById(R.id.mulu_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		muluList = (ListView) findViewById(R.id.muluList);

		String jump = path.substring(path.lastIndexOf("/") + 1);
		Display display = getWindowManager().getDefaultDisplay();
		factory = new BookPageFactory(display.getWidth(), display.getHeight());
		factory.openbook(Environment.getExternalStorageDirectory() + "/" + jump.substring(0, jump.lastIndexOf(".")) + ".txt");
		factory.setFontSize(textsize);
		String text = factory.getText();
		FileInputStream in = null;
		try {
			in = new FileInputStream(path);
			List<TOCReference> toc = new f().a(in).getTableOfContents().getTocReferences();
			int from = 0;
			for (int i = 0; i < toc.size(); i++) {
				String title = toc.get(i).getTitle();
				titles.add(title);
				// The chapter title is searched in the text from the previous chapter on; a title
				// not found there is placed by its share of the book.
				int at = title == null ? -1 : text.indexOf(title.trim(), from);
				if (at >= 0) {
					from = at + title.trim().length();
				} else {
					at = (int) ((long) BufLen * i / toc.size());
				}
				positions.add(at);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "目录读取失败", Toast.LENGTH_SHORT).show();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		muluList.setAdapter(new ArrayAdapter<String>(this, R.layout.reader_mulu_item, R.id.mulu_title, titles));
		muluList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ReadingBook.class);
		intent.putExtra("bookpath", path);
		intent.putExtra("isfist", true);
		intent.putExtra("isface", false);
		intent.putExtra("pos", startOfPageAfter(positions.get(position)));
		intent.putExtra("textsize", textsize);
		intent.putExtra("iscolor", iscolor);
		// Closes the reader this screen was opened from, so the reopened one replaces it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * BookLayout shows the page before its start position unless that position is 0, so a chapter
	 * at c is reached by handing on the start of the page after the one that begins at c, laid
	 * out at the reader's size.
	 */
	int startOfPageAfter(int c) {
		if (c == 0) {
			return 0;
		}
		factory.setBeginPos(c);
		try {
			factory.nextPage();
			factory.nextPage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return factory.getCurPostionBeg();
	}
}
