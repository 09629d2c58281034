package hnzx.pydaily.reader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages a text book for BookLayout. The whole text file (GBK, as ReadingBook writes it) is held in
 * memory; positions are character offsets into it. One page at a time is current: it starts at
 * getCurPostionBeg() and ends just before getCurPostion(). onDraw draws its lines with no
 * background, so the layout's colour shows behind them.
 */
public class BookPageFactory {

	private String text = "";
	private int bufLen = 0;
	private int begin = 0;
	private int end = 0;
	private List<String> lines = new ArrayList<String>();

	private int width;
	private int height;
	private int marginWidth = 15;
	private int marginHeight = 20;
	private int lineSpace = 10;
	private int fontSize;
	private int lineCount;
	private Paint paint;

	public BookPageFactory(int w, int h) {
		width = w;
		height = h;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(Color.BLACK);
		setFontSize(50);
	}

	/** Reads a text file written in GBK; an unreadable file gives "". */
	private static String readText(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), Charset.forName("gbk"));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public void openbook(String path) {
		text = readText(path);
		bufLen = text.length();
		begin = 0;
		end = 0;
		lines.clear();
	}

	/** The whole text of the open book. */
	String getText() {
		return text;
	}

	/** Size in pixels; the page holds as many lines of it as fit. */
	public void setFontSize(int size) {
		fontSize = size;
		paint.setTextSize(size);
		lineCount = Math.max(1, (height - marginHeight * 2) / (fontSize + lineSpace));
	}

	/** Makes pos the start of the next page laid out. */
	public void setBeginPos(int pos) {
		begin = Math.max(0, Math.min(pos, bufLen));
		end = begin;
		lines.clear();
	}

	/** Restores a page recorded earlier through getCurPostionBeg and getCurPostion. */
	public void setPos(int beg, int en) {
		lines = pageDown(beg);
		begin = beg;
		end = en;
	}

	public int getCurPostion() {
		return end;
	}

	public int getCurPostionBeg() {
		return begin;
	}

	public int getBufLen() {
		return bufLen;
	}

	/** Steps to the page before the current one; at the start of the text the first page stays. */
	public void prePage() throws IOException {
		if (begin > 0) {
			begin = pageUp(begin);
		}
		lines = pageDown(begin);
	}

	/** Steps to the page after the current one; at the end of the text the last page stays. */
	public void nextPage() throws IOException {
		if (end < bufLen) {
			begin = end;
		}
		lines = pageDown(begin);
	}

	public void onDraw(Canvas c) {
		if (lines.isEmpty()) {
			lines = pageDown(begin);
		}
		int y = marginHeight;
		for (String line : lines) {
			y += fontSize + lineSpace;
			c.drawText(line, marginWidth, y - lineSpace, paint);
		}
	}

	/** Lays out one page from pos and sets end to where it stops. */
	private List<String> pageDown(int pos) {
		List<String> page = new ArrayList<String>();
		while (page.size() < lineCount && pos < bufLen) {
			int nl = text.indexOf('\n', pos);
			int paraEnd = nl < 0 ? bufLen : nl + 1;
			String para = strip(text.substring(pos, paraEnd));
			if (para.length() == 0) {
				page.add("");
				pos = paraEnd;
				continue;
			}
			int done = 0;
			while (done < para.length() && page.size() < lineCount) {
				int n = breakLine(para, done);
				page.add(para.substring(done, done + n));
				done += n;
			}
			// A paragraph cut by the page end goes on from the same character on the next page.
			pos = done < para.length() ? pos + done : paraEnd;
		}
		end = pos;
		return page;
	}

	/**
	 * Start of the page that ends at pos: paragraphs before pos are laid out the way pageDown lays
	 * them out, and the last lineCount lines are kept.
	 */
	private int pageUp(int pos) {
		List<Integer> starts = new ArrayList<Integer>();
		while (starts.size() < lineCount && pos > 0) {
			int paraStart = text.lastIndexOf('\n', pos - 2) + 1;
			String para = strip(text.substring(paraStart, pos));
			List<Integer> paraLines = new ArrayList<Integer>();
			paraLines.add(paraStart);
			for (int done = breakLine(para, 0); done < para.length(); done += breakLine(para, done)) {
				paraLines.add(paraStart + done);
			}
			starts.addAll(0, paraLines);
			pos = paraStart;
		}
		return starts.size() > lineCount ? starts.get(starts.size() - lineCount) : pos;
	}

	/** How many characters of para from index from fit on one line (at least one). */
	private int breakLine(String para, int from) {
		if (para.length() == from) {
			return 1;
		}
		int n = paint.breakText(para, from, para.length(), true, width - marginWidth * 2, null);
		return Math.max(1, n);
	}

	private static String strip(String para) {
		int n = para.length();
		while (n > 0 && (para.charAt(n - 1) == '\n' || para.charAt(n - 1) == '\r')) {
			n--;
		}
		return para.substring(0, n);
	}
}
