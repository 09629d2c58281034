/*
 * Opens the epub whose path arrives in the intent and turns its table-of-contents chapters into
 * plain text cached as <external storage>/<name>.txt. That text is shown in a BookLayout. Reading
 * position, font size and background come from intent extras when "isfist" is set, otherwise from
 * preferences named after the book file, and onDestroy writes them back there. The top and bottom
 * menus start hidden and are toggled by show_menu. Taps on the page and onResume hide them again.
 * The font, background and contents buttons all work on the BookLayout built in onCreate.
 */
package hnzx.pydaily.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hnzx.pydaily.App;
import hnzx.pydaily.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import nl.siegmann.epublib.a.f;
import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.domain.Metadata;
import nl.siegmann.epublib.domain.SpineReference;
import nl.siegmann.epublib.domain.TOCReference;

public class ReadingBook extends Activity implements View.OnClickListener {

	BookLayout bk;
	LinearLayout llbk;
	/**
	 * book, epubReader and htmllist are filled only when the epub is parsed, so they stay null
	 * whenever the cached txt already exists.
	 */
	Book book;
	Bitmap coverImage;
	Metadata metadata;
	f epubReader;
	List<TOCReference> htmllist;
	List<SpineReference> spineReferences;
	LinearLayout face;
	boolean isface = true;
	ImageView faceImage;
	public TextView bookInfoText;
	String path;
	boolean isshow = false;
	LinearLayout MenuLL;// 底部菜单见控件
	LinearLayout bili;// 进度条见控件
	View show_menu;// 显示菜单按钮
	FrameLayout MenuLLtop;// 顶部菜单见控件
	ImageView back;// 返回键
	public TextView zixu, jidu, start;// 阅读进度相关控件
	public TextView big, bgcolour, smell, mulu;// 增大字体，选择背景色，减小字体，目录
	boolean iscolor = false;
	int textsize = 50;// 初始字体大小
	/**
	 * Background passed to BookLayout: white when iscolor is true, otherwise this default.
	 */
	String bgcolor = "#C7EDCC";
	String name;
	String jump;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.readingbook_activity);
		App.getInstance().addActi(this);
		Display display = getWindowManager().getDefaultDisplay();
		int SreenH = display.getWidth();
		int SreenW = display.getHeight();
		MenuLLtop = (FrameLayout) findViewById(R.id.MenuLLtop);
		MenuLL = (LinearLayout) findViewById(R.id.MenuLL);
		bili = (LinearLayout) findViewById(R.id.bili);// 进度条（看过多少章）
		show_menu = findViewById(R.id.show_menu);
		back = (ImageView) findViewById(R.id.back);
		zixu = (TextView) findViewById(R.id.zixu);
		jidu = (TextView) findViewById(R.id.jidu);
		big = (TextView) findViewById(R.id.big);
		smell = (TextView) findViewById(R.id.smell);
		mulu = (TextView) findViewById(R.id.mulu);
		bgcolour = (TextView) findViewById(R.id.bgcolour);
		big.setOnClickListener(this);
		smell.setOnClickListener(this);
		mulu.setOnClickListener(this);
		back.setOnClickListener(this);
		bgcolour.setOnClickListener(this);
		show_menu.setOnClickListener(this);
		MenuLLtop.setVisibility(View.GONE);
		MenuLL.setVisibility(View.GONE);
		bili.setVisibility(View.GONE);
		// 获取传过来的值
		Bundle bundData = this.getIntent().getExtras();
		path = bundData.getString("bookpath");
		// For "/sdcard/books/abc.epub", jump is "abc.epub" (also the per-book preferences file
		// name) and name is "abc"; a file name with no dot makes the second substring throw.
		jump = path.substring(path.lastIndexOf("/") + 1, path.length());
		name = jump.substring(0, jump.lastIndexOf("."));
		System.out.println("jump=" + jump + "=" + name);
		// 设置用户配置
		SharedPreferences preferences = this.getSharedPreferences(jump,
				Activity.MODE_PRIVATE);
		int pos = 0;
		// When the intent carries isfist=true its extras win over saved settings; otherwise the
		// per-book preferences are read with the same keys onDestroy writes, defaulting to
		// position 0, size 50 and no white background.
		if (bundData.getBoolean("isfist")) {
			isface = bundData.getBoolean("isface", true);
			pos = bundData.getInt("pos", 0);
			textsize = bundData.getInt("textsize", 50);
			iscolor = bundData.getBoolean("iscolor");
			if (iscolor) {
				bgcolor = "#FFFFFF";
			} else {
				bgcolor = "#C7EDCC";
			}

		} else {
			isface = preferences.getBoolean("isface", true);
			pos = preferences.getInt("ispositon", 0);
			textsize = preferences.getInt("textsize", 50);
			iscolor = preferences.getBoolean("iscolor", false);
			if (iscolor) {
				bgcolor = "#FFFFFF";
			} else {
				bgcolor = "#C7EDCC";
			}

		}
		if (iscolor) {
			bgcolour.setText("正常");
		} else {
			bgcolour.setText("护眼");
		}

		// 判断该书籍是否已经解析成功
		String txtPath = Environment.getExternalStorageDirectory() + "/" + name + ".txt";
		// The cache path depends only on name, so books sharing a base name share one cache file.
		try {

			// The parsed text is cached as <external storage>/<name>.txt. Once that file exists, the epub is
			// never parsed again.
			if (fileIsExists(txtPath)) {
				System.out.println("已有txt");
			} else {
				epubReader = new f();
				FileInputStream epubIn = new FileInputStream(path);
				try {
					book = epubReader.a(epubIn);
				} finally {
					epubIn.close();
				}
				// Only table-of-contents entries are read, in list order; an entry without a
				// resource adds a blank line, and each resource's bytes are decoded with the
				// platform default charset before suffix pulls out titles and paragraphs.
				htmllist = book.getTableOfContents().getTocReferences();
				String str = "";
				for (int i = 0; i < htmllist.size(); i++) {
					if (htmllist.get(i).getResource() == null) {
						str += "\n";
					} else {
						str += suffix(
								new String(htmllist.get(i).getResource()
										.getData())) + "\r\n";
					}
				}
				// StringFilter drops & # < >, so "&#160;" becomes "160;" and "&nbsp;" becomes
				// "nbsp;". The next replacements look for those leftovers.
				String dddd = StringFilter(str);
				if (dddd.contains("160;")) {
					dddd = dddd.replaceAll("160;", "\n");
				}
				if (dddd.contains("nbsp;")) {
					dddd = dddd.replaceAll("nbsp;", "\n");
				}
				// With < and > already gone, a tag such as <span class="char-style-override-1"> is
				// left as plain text; the word becomes a line break and the class text a space.
				if (dddd.contains("span")) {
					dddd = dddd.replaceAll("span", "\n");
					dddd = dddd.replaceAll("class=\"char-style-override-1\"",
							" ");
				}
				System.out.println("dddd=" + dddd);
				// A failed write deletes the partly written file, so fileIsExists is false next
				// time and the book is parsed again.
				if (!writeToTxt(this, txtPath, dddd)) {
					new File(txtPath).delete();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Built even when reading or parsing threw above, with the same txtPath.
		bk = new BookLayout(this, SreenH, SreenW, txtPath,
				pos, textsize, bgcolor);
		llbk = (LinearLayout) findViewById(R.id.llbk);
		ViewGroup.LayoutParams linelp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		bk.setLayoutParams(linelp);
		llbk.addView(bk);
		// Replaces the activity listener set on show_menu earlier; each tap flips isshow and shows
		// or hides both menus, also hiding bili when closing.
		show_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isshow = !isshow;
				if (isshow) {
					MenuLLtop.setVisibility(View.VISIBLE);
					MenuLL.setVisibility(View.VISIBLE);
				} else {
					MenuLLtop.setVisibility(View.GONE);
					MenuLL.setVisibility(View.GONE);
					bili.setVisibility(View.GONE);
				}
			}
		});
		// Tapping the page hides every menu but leaves isshow unchanged; if the menus were open,
		// the next show_menu tap sets isshow false and keeps them hidden.
		bk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MenuLLtop.setVisibility(View.GONE);
				MenuLL.setVisibility(View.GONE);
				bili.setVisibility(View.GONE);
			}
		});
		// The task gets the shared "reader" preferences, separate from the per-book file used
		// above.
		SharedPreferences sliipinfod = getSharedPreferences("reader", 0);
		AsyncTextLoadTask task = new AsyncTextLoadTask(sliipinfod,
				ReadingBook.this, path);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.big:
			// Size moves in steps of 5 between 30 and 60: from 55 one tap gives 60, and at 60
			// further taps change nothing; smell stops at 30 the same way.
			if (textsize < 60) {
				textsize += 5;
				bk.setFontSize(textsize);
			}
			break;
		case R.id.smell:
			if (textsize > 30) {
				textsize -= 5;
				bk.setFontSize(textsize);
			}
			break;
		case R.id.mulu:
			// The contents screen receives the book path, the layout's buffer length and the
			// current size and background flag.
			Intent intent = new Intent(ReadingBook.this, MuluActivity.class);
			// 传值
			intent.putExtra("bookpath", path);
			intent.putExtra("BufLen", bk.getbkBufLen());
			intent.putExtra("textsize", textsize);
			intent.putExtra("iscolor", iscolor);
			startActivity(intent);
			break;
		case R.id.bgcolour:
			// Flips the flag and the button label together, then passes the new flag to
			// BookLayout.
			iscolor = !iscolor;
			if (iscolor) {
				bgcolour.setText("正常");
			} else {
				bgcolour.setText("护眼");
			}
			bk.setcolor(iscolor);
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		// Menus are hidden each time the activity comes back to the front, for example after the
		// contents screen.
		MenuLLtop.setVisibility(View.GONE);
		MenuLL.setVisibility(View.GONE);
		bili.setVisibility(View.GONE);
	}

	protected void onDestroy() {
		super.onDestroy();
		SharedPreferences preferences = this.getSharedPreferences(jump,
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Clearing first leaves only these four keys in the per-book file; isface is always saved
		// as false.
		editor.clear();
		editor.commit();
		editor.putInt("ispositon", bk.getbkCurPostion());
		editor.putBoolean("isface", false);
		editor.putInt("textsize", textsize);
		editor.putBoolean("iscolor", iscolor);
		editor.commit();

	}

	/**
	 * Collects every <title> body, then every <p> body, each on its own line, so all titles come
	 * before the paragraphs; without DOTALL, an element spanning a line break is not matched.
	 */
	private String suffix(String str) {
		StringBuilder srtbuild = new StringBuilder();
		String reg = "<title.*?>(.*?)</title>";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(str);
		while (m.find()) {
			srtbuild.append(m.group(1) + "\n");
		}
		Pattern p2 = Pattern.compile("<p.*?>(.*?)</p>");
		Matcher m2 = p2.matcher(str);
		while (m2.find()) {
			if (m2.group(1).contains("src=")
					&& m2.group(1).indexOf("alt=") > m2.group(1).indexOf("src=")) {
				int db = m2.group(1).indexOf("src=");
				int de = m2.group(1).indexOf("alt=");
				// Only a paragraph with alt= after src= is cut here; others are kept whole. For
				// '<img src="a.png" alt="x"/>' this keeps 'src="a.png', and ten blank lines
				// follow.
				String pic = m2.group(1).substring(db, de - 2);
				System.out.println("pic=" + pic);
				srtbuild.append(pic
						+ "\n\n\n\n\n\n\n\n\n\n");
			} else {
				srtbuild.append(m2.group(1) + "\n");
			}
		}
		return srtbuild.toString();
	}

	/**
	 * Writes conent in GBK with a buffer sized to its length; any failure, including a null
	 * destFile or a file that cannot be opened, returns false, and an empty string asks
	 * BufferedWriter for a zero-size buffer, which it rejects, so that also returns false.
	 */
	public static boolean writeToTxt(Context srcCtx, String destFile,
			String conent) {
		boolean bRet = false;

		BufferedWriter bufWrite = null;
		FileOutputStream fos = null;
		if (destFile != null) {
			try {
				fos = new FileOutputStream(destFile);
				bufWrite = new BufferedWriter(new OutputStreamWriter(
						fos,
						Charset.forName("gbk")), conent.length());
			} catch (Exception e) {
				bufWrite = null;
			}
		}
		try {
			bufWrite.write(conent);
			bufWrite.flush();
			bufWrite.close();
			bRet = true;

		} catch (Exception e) {
			bRet = false;
		} finally {
			// fos is closed here even after bufWrite.close, so a failure part-way still releases
			// the file.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
		return bRet;
	}

	// 判断文件是否存在
	public boolean fileIsExists(String path) {
		// Any exception while checking counts as the file being absent.
		try {
			File f = new File(path);
			if (!f.exists()) {
				return false;
			}

		} catch (Exception e) {
			return false;
		}

		return true;
	}

	@Override
	public void finish() {
		// Bitmaps held by the layout are released before the activity closes, including when the
		// back button calls finish.
		bk.recyclallbitmp();
		super.finish();
	}

	public static String StringFilter(String str) throws PatternSyntaxException {
		// 清除掉所有特殊字符
		String regEx = "[&#<><>&]";
		// Removes each &, #, < and > character (the repeats in the class change nothing), then
		// trims both ends.
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("").trim();
	}

}
