/*
 * Drives the reader screens under Robolectric against the local API server that is started before
 * each test. The tests cover a book downloaded through the web reader's JavaScript bridge, page
 * turns and the kept reading position, font size bounds and the contents list, a chapter with an
 * image, an ad-page coin reward and charity gifts. EPUB files are built on the fly by writeEpub,
 * which zips two chapters of 80 paragraphs each. drawn forces one draw pass so the reader can lay
 * out its pages, and turnForward swipes the page view to the left. ShadowPageSurface is registered
 * in @Config and gives every SurfaceView a holder whose lockCanvas returns a small bitmap canvas,
 * so page-turn drawing can run.
 */
package hnzx.pydaily.square;

import static hnzx.pydaily.square.DrawsTest.open;
import static hnzx.pydaily.square.SquareTabTest.next;
import static hnzx.pydaily.square.SquareTabTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import hnzx.pydaily.MainActivity;
import hnzx.pydaily.R;
import hnzx.pydaily.TestSupport;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.reader.BookLayout;
import hnzx.pydaily.reader.MuluActivity;
import hnzx.pydaily.reader.ReadingBook;
import standin.ApiServer;

/** The reader from the square's "翻篇儿" column: a book from the web reader, paged reading, my books; read reward; charity gifts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp", shadows = ReaderTest.ShadowPageSurface.class)
public class ReaderTest {

    /**
     * Base address of the web reader; loaded URLs are checked by prefix against it, and the
     * charity ok and fail pages are built from it.
     */
    static final String READER = "http://wap.news.example/appread/";

    @Before
    public void setUp() throws Exception {
        // Each test reads from this local API server and inspects the requests it records.
        TestSupport.startApi();
        // The books are written under the external storage directory and the download reports
        // saving to the SD card, so storage must report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void aBookFromTheWebReaderTurnsItsPagesAndKeepsItsPlace() throws Exception {
        // Placing the book in the server's upload folder makes the /upload/chunfeng.epub address
        // passed to Resout below serve it.
        File stored = new File(ApiServer.uploads(), "chunfeng.epub");
        stored.getParentFile().mkdirs();
        writeEpub(stored);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.square).performClick();
        shows(main, "翻篇儿");
        ((ViewGroup) TestSupport.withText(main.getWindow().getDecorView(), "翻篇儿").getParent()).getChildAt(0).performClick();
        ReaderViewActivity reader = open(ReaderViewActivity.class);
        WebView web = reader.findViewById(R.id.web);
        // The reader page loads barlist with a uid parameter appended.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(READER + "barlist?uid="));

        // the page's download button hands the book's address to the app, which downloads it to the SD card
        ((ReaderTurnFragment.JsObject) shadowOf(web).getJavascriptInterface("bookjs"))
                .Resout("http://127.0.0.1:" + ApiServer.start() + "/upload/chunfeng.epub", "");
        // The download starts an activity; ReadingBook is built from the intent that
        // DrawsTest.started() returns.
        ActivityController<ReadingBook> reading = Robolectric.buildActivity(ReadingBook.class, DrawsTest.started()).setup();
        assertEquals("已保存到SD卡！", ShadowToast.getTextOfLatestToast());
        ReadingBook book = drawn(reading.get());
        // Page positions are read only after the reader's status text begins with 共.
        TestSupport.idleUntil(() -> book.zixu.getText().toString().startsWith("共"));
        BookLayout pages = pages(book);
        // This is the position before turning; after two forward turns the position must be
        // strictly greater.
        int start = pages.getbkCurPostion();
        turnForward(pages);
        turnForward(pages);
        int kept = pages.getbkCurPostion();
        assertTrue(kept > start);
        // The reader runs through its whole lifecycle before the book is reopened from the
        // my-books list.
        reading.pause().stop().destroy();

        // The readermy tab lists the book by its file name, chunfeng.
        reader.findViewById(R.id.readermy).performClick();
        shows(reader, "chunfeng");
        ListView books = reader.findViewById(R.id.listView);
        books.performItemClick(books.getChildAt(0), 0, 0);
        ReadingBook again = drawn(open(ReadingBook.class));
        // Reopening from the list must land on the position reached after the two turns, not on
        // the start.
        assertEquals(kept, pages(again).getbkCurPostion());
    }

    @Test
    public void fontSizeStaysBetween30And60AndTheContentsOpenAChapter() throws Exception {
        // The book is written straight to external storage and opened by its bookpath, with no
        // download.
        File epub = new File(Environment.getExternalStorageDirectory(), "xiayu.epub");
        writeEpub(epub);
        ReadingBook book = drawn(Robolectric.buildActivity(ReadingBook.class, new Intent().putExtra("bookpath", epub.getPath())).setup().get());
        // Four taps on big and eight on smell both go past the allowed range, so the textsize
        // extras of 60 and 30 show that the size stops at each bound.
        for (int i = 0; i < 4; i++) {
            book.big.performClick();
        }
        // After one tap, bgcolour reads 正常 and the contents intent carries iscolor as true.
        book.bgcolour.performClick();
        assertEquals("正常", book.bgcolour.getText().toString());
        book.mulu.performClick();
        // next() returns the intent that the mulu tap started.
        Intent contents = next();
        assertEquals(60, contents.getIntExtra("textsize", 0));
        assertTrue(contents.getBooleanExtra("iscolor", false));
        for (int i = 0; i < 8; i++) {
            book.smell.performClick();
        }
        book.mulu.performClick();
        assertEquals(30, next().getIntExtra("textsize", 0));

        // The contents screen opens with the intent captured at size 60 and lists both chapter
        // titles from toc.ncx.
        MuluActivity chapters = Robolectric.buildActivity(MuluActivity.class, contents).setup().get();
        shows(chapters, "第一章 春风", "第二章 夏雨");
        ListView list = chapters.findViewById(R.id.muluList);
        // Picking the second chapter starts the reader with a pos above zero, and a reader opened
        // from that intent must sit exactly at pos.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent chapter = next();
        assertTrue(chapter.getIntExtra("pos", 0) > 0);
        ReadingBook atChapter = drawn(Robolectric.buildActivity(ReadingBook.class, chapter).setup().get());
        assertEquals(chapter.getIntExtra("pos", 0), pages(atChapter).getbkCurPostion());
        // The colour label survives the round trip through the contents screen.
        assertEquals("正常", atChapter.bgcolour.getText().toString());
    }

    @Test
    public void aChapterWithAnImageWithoutAltOpens() throws Exception {
        File epub = new File(Environment.getExternalStorageDirectory(), "qiuye.epub");
        // The first chapter ends with an img tag that has no alt attribute.
        writeEpub(epub, "<p><img src=\"a.png\"/></p>\n");
        ReadingBook book = drawn(Robolectric.buildActivity(ReadingBook.class, new Intent().putExtra("bookpath", epub.getPath())).setup().get());
        TestSupport.idleUntil(() -> book.zixu.getText().toString().startsWith("共"));
        // A non-empty page buffer shows the chapter loaded in spite of the image.
        assertTrue(pages(book).getbkBufLen() > 0);
    }

    @Test
    public void anAdPageReadByAMemberEarnsAGoldCoin() throws Exception {
        // Member 54 is logged in; the coin is checked on that member's server record.
        TestSupport.logIn(54);
        ReaderWebviewActivity page = Robolectric.buildActivity(ReaderWebviewActivity.class, new Intent()
                .putExtra("url", "http://wap.news.example/ad/7.html").putExtra("isAdread", true)).setup().get();
        // Because of isAdread the page URL gains a uid parameter.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl().startsWith("http://wap.news.example/ad/7.html?uid="));
        // Moves the main looper clock forward two seconds, then waits until a GoldDialog is
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GoldDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("+1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift)).getText().toString());
        // After the reward the server record for member 54 has priceNum 21.
        assertEquals(21, TestSupport.member(54).getIntValue("priceNum"));
    }

    @Test
    public void aCharityGiftFromTheReaderPageOpensItsFailPageWhenUnpaid() throws Exception {
        TestSupport.logIn(1);
        ReaderViewActivity reader = Robolectric.buildActivity(ReaderViewActivity.class, new Intent().putExtra(ReaderViewActivity.URl, READER)).setup().get();
        WebView web = reader.findViewById(R.id.web);
        // The page's jsInterfaceGo bridge object is called directly, as the web page would call
        // it.
        Goanywhere page = (Goanywhere) shadowOf(web).getJavascriptInterface("jsInterfaceGo");
        // With 0 as the fifth argument the gift opens WelfareActivity's amount grid; the call
        // further down passes 1 and opens the address screen instead.
        page.welfarepay("助学公益", "20", "71", "1", "0", READER + "crowd/ok.html", READER + "crowd/fail.html");
        WelfareActivity welfare = open(WelfareActivity.class);
        GridView amounts = welfare.findViewById(R.id.gridView);
        // Picks the second amount cell; the pay request recorded by the server then carries
        // total_fee 5.0.
        amounts.performItemClick(amounts.getChildAt(1), 1, 0);
        welfare.findViewById(R.id.sure).performClick();
        // The server answers the order as unpaid, so the welfare screen finishes, shows 订单支付失败 and
        // the web view loads the fail URL.
        TestSupport.idleUntil(welfare::isFinishing);
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> (READER + "crowd/fail.html").equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("5.0", ApiServer.records("get.crowd.alipayurl").get(0).getString("total_fee"));

        // a gift of goods is sent to the default address
        page.welfarepay("助学公益", "20", "71", "1", "1", READER + "crowd/ok.html", READER + "crowd/fail.html");
        WelfAddressActivity address = open(WelfAddressActivity.class);
        // The price per share, 20, and the default address both come from the server.
        shows(address, "每份 ¥20.00", "王小明 13800000000\n河南省 郑州市 金水区 花园路88号");
        // One tap on plus takes the count from 1 to 2, so the total is 2 × 20 = 40.
        address.findViewById(R.id.plus).performClick();
        shows(address, "合计：¥40.00");
    }

    /** The phone's display draws the reader once (Robolectric draws no window). */
    static ReadingBook drawn(ReadingBook book) {
        View screen = book.getWindow().getDecorView();
        // Draws the decor view into a bitmap the size of the window, which makes views that lay
        // out pages while drawing do so.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs the work that the draw posted to the main looper before the book is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return book;
    }

    static BookLayout pages(ReadingBook book) {
        // The page view is the first child of the llbk container.
        return (BookLayout) ((ViewGroup) book.findViewById(R.id.llbk)).getChildAt(0);
    }

    /** Holds a finger on the page until its lift preview ends, then swipes it to the left. */
    static void turnForward(BookLayout pages) throws Exception {
        // The current page is child 0 of the layout's second child; the turn counts as done once a
        // different view sits there.
        View before = ((ViewGroup) pages.getChildAt(1)).getChildAt(0);
        int w = pages.getWidth(), y = pages.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // Presses at 90% of the width, halfway down.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        // Sleeps 1.5 seconds of real time with the finger down; event times still count from
        // uptimeMillis.
        Thread.sleep(1500);
        // Moves to 60% and then 30% of the width and lifts there, a leftward swipe; for a width of
        // 1000 px the x values are 900, 600, 300.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w * 0.6f, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, w * 0.3f, y, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.3f, y, 0));
        // Blocks until the page child is replaced, so the caller reads the position after the
        // turn.
        TestSupport.idleUntil(() -> ((ViewGroup) pages.getChildAt(1)).getChildAt(0) != before);
    }

    /** A small EPUB of two chapters. */
    static void writeEpub(File file) throws IOException {
        // With empty extra markup, both chapters hold only their paragraphs.
        writeEpub(file, "");
    }

    /** The small EPUB, its first chapter ending with the extra markup. */
    static void writeEpub(File file, String extra) throws IOException {
        // try-with-resources closes the zip, which finishes the archive before the file is read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // mimetype is the first entry; container.xml points to content.opf, whose spine orders
            // c1 before c2 and whose toc.ncx gives the two chapter titles.
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>四季</dc:title></metadata><manifest>"
                    + "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>"
                    + "<item id=\"c1\" href=\"c1.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<item id=\"c2\" href=\"c2.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>"
                    + "<navPoint id=\"p1\"><navLabel><text>第一章 春风</text></navLabel><content src=\"c1.xhtml\"/></navPoint>"
                    + "<navPoint id=\"p2\"><navLabel><text>第二章 夏雨</text></navLabel><content src=\"c2.xhtml\"/></navPoint></navMap></ncx>");
            // extra is placed just before the closing body tag of chapter one only.
            put(zip, "OEBPS/c1.xhtml", chapter("第一章 春风", "春风吹过田野，柳枝发了新芽").replace("</body>", extra + "</body>"));
            put(zip, "OEBPS/c2.xhtml", chapter("第二章 夏雨", "夏雨落在河面，荷叶上滚着水珠"));
        }
    }

    static String chapter(String title, String line) {
        StringBuilder html = new StringBuilder("<html><head><title>" + title + "</title></head><body>\n");
        // Eighty numbered copies of the line give each chapter enough text to span several pages.
        for (int i = 1; i <= 80; i++) {
            html.append("<p>").append(line).append("，第").append(i).append("段。</p>\n");
        }
        return html.append("</body></html>").toString();
    }

    static void put(ZipOutputStream zip, String name, String text) throws IOException {
        // Each entry is written as UTF-8 and closed before the next one begins.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /** The phone's screen surface for the page-turn drawing (Robolectric's surface gives no canvas). */
    @Implements(SurfaceView.class)
    public static class ShadowPageSurface extends ShadowSurfaceView {
        /**
         * One holder per shadow; every lockCanvas call returns a fresh 8×8 bitmap canvas, so
         * page-turn drawing has something to draw on.
         */
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // Returns the same holder on every call.
            return holder;
        }
    }
}
