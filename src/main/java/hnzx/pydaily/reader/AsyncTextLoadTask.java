package hnzx.pydaily.reader;

import android.content.SharedPreferences;
import android.os.AsyncTask;

/**
 * Counts the words of the open book off the main thread and shows them with the reading progress
 * in ReadingBook's zixu and jidu. The count is kept in the "reader" preferences under the book
 * path, so a book is counted once.
 */
public class AsyncTextLoadTask extends AsyncTask<Void, Void, Integer> {

	SharedPreferences preferences;
	ReadingBook readingBook;
	String path;

	public AsyncTextLoadTask(SharedPreferences preferences, ReadingBook readingBook, String path) {
		this.preferences = preferences;
		this.readingBook = readingBook;
		this.path = path;
	}

	/** The book's text, as BookLayout has loaded it from ReadingBook's text cache. */
	String text;

	@Override
	protected void onPreExecute() {
		text = readingBook.bk.pagefactory.getText();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		int count = preferences.getInt(path, -1);
		if (count < 0) {
			count = 0;
			for (int i = 0; i < text.length(); i++) {
				if (!Character.isWhitespace(text.charAt(i))) {
					count++;
				}
			}
			preferences.edit().putInt(path, count).commit();
		}
		return count;
	}

	@Override
	protected void onPostExecute(Integer count) {
		readingBook.zixu.setText("共" + count + "字");
		int len = readingBook.bk.getbkBufLen();
		readingBook.jidu.setText((len > 0 ? readingBook.bk.getbkCurPostion() * 100 / len : 0) + "%");
	}
}
