/*
 * Displays a book as turnable pages: BookPageFactory draws three consecutive pages into bitmaps,
 * the page at indexPage is shown through mainLayout, and its neighbours wait in invisibleLayout.
 * Touches pass through dispatchTouchEvent, touchListener and BookOnGestureListener, which pick a
 * corner, set the run's start and stop points and mState, and start a DrawThread on the BookView
 * surface. That thread sleeps 30 ms between frames, interpolates the fold with getAnimateData and
 * draws the curl for the chosen corner until mState reaches ANIMATE_END, when handleAniEnd moves
 * indexPage and, unless a new touch restarted a run, stops the thread. View rebuilds, including
 * sliding the bitmap window by one page at its ends, are posted to the UI thread. onLayout must
 * set the content size before the first dispatchDraw builds the children, and mState, the scroll
 * fields and closeBook are shared by the UI thread and the draw thread.
 */
package hnzx.pydaily.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Turns off Android lint's WrongCall check, which reports direct calls to drawing callbacks named
 * onDraw; this class calls pagefactory.onDraw by hand to fill its page bitmaps.
 */
@SuppressLint("WrongCall")
public class BookLayout extends FrameLayout {

	public static final String LOG_TAG = "CD";

	/**
	 * Drives the draw thread: ABOUT_TO_ANIMATE and ANIMATING advance and draw the curl, TRACKING
	 * draws it without advancing, ANIMATE_END hands over to handleAniEnd, and READY leaves the
	 * surface to update().
	 */
	BookState mState;
	private Handler aniEndHandle;
	private Context mContext;
	View imageView;
	/**
	 * prevPage, currentPage and nextPage wrap the window bitmaps at indexPage-1, indexPage and
	 * indexPage+1; middlePage is a blank WhiteView drawn as the back of the page being turned.
	 */
	private View nextPage,nextPage2,prevPage, currentPage, middlePage;
	/**
	 * mainLayout holds only the on-screen page and is what doDraw paints; invisibleLayout parents
	 * the other page views so they can be drawn into the off-screen canvas.
	 */
	private LinearLayout mainLayout;
	private LinearLayout invisibleLayout;
	BookView mBookView;
	private Corner mSelectCorner;
	/**
	 * Endpoints of the linear run computed in getAnimateData; the x values become goX and scrollX,
	 * the y values scrollY.
	 */
	Point aniStartPos, aniStopPos;
	Date aniStartTime;
	private BookOnGestureListener mGestureListener;
	GestureDetector mGestureDetector;

	/**
	 * Static, so every BookLayout shares it. True once the gesture has ended, telling handleAniEnd
	 * to settle the turn; false makes a finished run fall back to TRACKING.
	 */
	static boolean closeBook = false;
	private static boolean closeBook2 = false;
	private boolean hasInit;
	/**
	 * Slot of the on-screen page in the three-bitmap window, from 0 to totalPageNum-1, not a page
	 * number in the book.
	 */
	int indexPage;
	/**
	 * Set to 3 in dispatchDraw, the size of the bitmap window; it is 0 before that, so
	 * updatePageView returns at once.
	 */
	private int totalPageNum;
	long aniTime = 800;
	private long timeOffset = 10;
	
	private final int clickCornerLen = 250 * 250;
	private float scrollX = 0;
	private float scrollY = 0;
	/**
	 * Horizontal fold point for the top-corner turns; drawLT and drawRT copy it into scrollX and
	 * set scrollY to 0, so the finger's Y does not tilt those folds.
	 */
	private float goX = 0;
	
	/**
	 * Raw screen X of the last ACTION_DOWN, kept for the direction test in touchListener.
	 */
	int xvale1;

	int defaultWidth = 600;
	int defaultHeight = 400;
	int contentWidth = 0;
	private int contentHeight = 0;

	BookPageFactory pagefactory;
	private Canvas PageCanvas1,PageCanvas2,PageCanvas3;
	Canvas PageCanvas4,PageCanvas5;
	/**
	 * PageBitmap1 to 3 are the previous, current and next pages of the window in that order; 4 and
	 * 5 receive a freshly drawn page when the window slides forward or back.
	 */
	Bitmap PageBitmap1,PageBitmap2,PageBitmap3,PageBitmap4,PageBitmap5;
	String bookpath;

	private String bgcolor = "#C7EDCC";
	/**
	 * Factory positions saved while sliding the window backward; BufBegin and BufEnd are handed
	 * back to pagefactory.setPos once the new page is drawn.
	 */
	int BufBegin,BufEnd,BufBegin1,BufEnd1;
	int textsize=50;
	/**
	 * pos is the start position given to the factory, and 0 puts the first window bitmap on
	 * screen; ilast counts rebuilds at the end of the text.
	 */
	int pos=0,ilast=0;
	public LruCache<String, Bitmap> cache;
	boolean nextPagenull=false;
	
	/**
	 * Rendering loop for the curl: each pass locks the surface, draws according to mState under
	 * the holder's lock, posts the frame and sleeps sleepSpan ms. It runs until stopAnimation or
	 * surfaceDestroyed clears flag.
	 */
	public class DrawThread extends Thread {
		boolean flag = false;
		SurfaceHolder surfaceHolder;
		BookView bv;
		int sleepSpan = 30;

		public DrawThread(BookView bv, SurfaceHolder surfaceHolder) {
			this.bv = bv;
			this.surfaceHolder = surfaceHolder;
			this.flag = true;
		}

		@Override
		public void run() {
			Canvas c;
			while (this.flag) {
				c = null;
				try {
					c = this.surfaceHolder.lockCanvas(null);
					// When the surface cannot be locked the pass is dropped; finally still runs,
					// but continue skips the sleep below, so the loop tries again at once.
					if (c == null)
						continue;
					synchronized (this.surfaceHolder) {
						// getAnimateData runs between the two draws so the curl uses this frame's
						// position; when it flips mState to ANIMATE_END, the next pass calls
						// handleAniEnd instead.
						if (mState == BookState.ABOUT_TO_ANIMATE || mState == BookState.ANIMATING) {
							bv.doDraw(c);
							getAnimateData();
							bv.drawPage(c);
						} else if (mState == BookState.TRACKING) {
							bv.doDraw(c);
							bv.drawPage(c);
						} else if (mState == BookState.ANIMATE_END) {
							handleAniEnd(c);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						this.surfaceHolder.unlockCanvasAndPost(c);
					}
				}

				try {
					// An interrupt from stopAnimation lands here as an InterruptedException, which
					// is printed before the loop re-tests flag.
					Thread.sleep(this.sleepSpan);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	ArrayList<Bitmap> items=new ArrayList<Bitmap>();
	ArrayList<Bitmap> items2=new ArrayList<Bitmap>();
	
	
	/**
	 * SurfaceView that paints the page curl. Each curl is composed in tmpBmp through mCanvas: a
	 * page view is drawn there, shaded or partly erased, then copied onto the surface canvas.
	 * tmpBmp takes contentWidth and contentHeight when the view is built, so it must be
	 * constructed after onLayout has set them; Bitmap.createBitmap rejects a zero size.
	 */
	class BookView extends SurfaceView implements SurfaceHolder.Callback {
		Paint mDarkPaint, mPaint, bmpPaint, ivisiblePaint;
		SurfaceHolder surfaceHolder;
		DrawThread dt;
		public Bitmap tmpBmp = Bitmap.createBitmap(contentWidth, contentHeight,Bitmap.Config.ARGB_4444);
		Canvas mCanvas = new Canvas(tmpBmp);

		public BookView(Context context) {
			super(context);
			this.surfaceHolder = getHolder();
			this.surfaceHolder.addCallback(this);
			mDarkPaint = new Paint();
			mDarkPaint.setColor(0x88000000);
			mPaint = new Paint();
			Shader shader = new LinearGradient(0, 0, contentWidth, 0, new int[] {
					0x0, 0x33000000, 0x0 }, new float[] { 0.35f, 0.5f, 0.65f },Shader.TileMode.MIRROR);
			mPaint.setAntiAlias(true);
			mPaint.setShader(shader);
			bmpPaint = new Paint();
			bmpPaint.setFilterBitmap(true);
			bmpPaint.setAntiAlias(true);
			// Alpha 0 with DST_IN keeps the destination scaled by the source alpha, so a shape
			// drawn with this paint turns that part of tmpBmp transparent; the curl routines use
			// it to cut away the covered part of the page underneath.
			ivisiblePaint = new Paint();
			ivisiblePaint.setAlpha(0);
			ivisiblePaint.setFilterBitmap(true);
			ivisiblePaint.setAntiAlias(true);
			ivisiblePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Paints the resting page as soon as the surface exists, without starting the thread.
			update();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Clearing flag lets a running thread finish its pass and exit; dropping the reference
			// lets startAnimation create a new one later.
			if (dt != null) {
				dt.flag = false;
				dt = null;
			}
		}

		public void startAnimation() {
			// Repeated calls from onDown, onScroll and the touch handlers reuse a running thread
			// instead of starting another.
			synchronized (this) {
				if (dt == null) {
					Log.d(LOG_TAG, "startAnimation");
					dt = new DrawThread(this, this.getHolder());
					dt.start();
				}
			}
		}

		public void stopAnimation() {
			Log.d(LOG_TAG, "stopAnimation");
			// The interrupt wakes the thread from Thread.sleep so it sees the cleared flag without
			// waiting out its sleep.
			if (dt != null) {
				dt.flag = false;
				DrawThread tmpThread = dt;
				dt = null;
				tmpThread.interrupt();
			}
		}

		//左上翻页动画
		public void drawLT(Canvas canvas) {
			// 左上角
			System.out.println(scrollX+"=x4="+scrollY+"="+goX);
			// Top-left turn, bringing prevPage in from the left. With contentWidth 600 and goX
			// 150: scrollX is 150, rotate is 0, the blank back of the page is drawn across x -450
			// to 150, and after the cut prevPage stays visible from x 0 to p2x = 75, so the fold
			// sits halfway between the left edge and the fold point.
			scrollX = goX;
			scrollY = 0;
			System.out.println(scrollX+"=x8="+scrollY);
			// 以左上角为基点，右下角为终点形成的向量
			double x1 = contentWidth - scrollX;
			double y1 = scrollY;
			// 上面向量长度
			double dis = Math.sqrt(x1 * x1 + y1 * y1);
			// The fold point may lie at most one page width from the opposite corner; a longer
			// vector is scaled back to that length along the same direction.
			if (dis > contentWidth) { // 长度大于页面宽度
				scrollX = (float) (contentWidth - x1 * contentWidth / dis);
				scrollY = (float) (y1 * contentWidth / dis);
			}

			// 终点坐标
			double rx = scrollX;
			double ry = scrollY;
			// 旋转角度=两倍的反正切（垂直距离/水平距离）
			double rotate = 2 * Math.atan(ry / rx) * 180 / Math.PI;

			// The matrix places tmpBmp so its right edge sits on the fold point, then turns it by
			// rotate degrees about that point.
			Matrix mx = new Matrix();
			// 移动到图片位置
			mx.postTranslate(scrollX - contentWidth, scrollY);
			// 绕终点旋转
			mx.postRotate((float) rotate, scrollX, scrollY);
			middlePage.draw(mCanvas);

			Paint p = new Paint();
			// 计算透明的起点位置
			float sx = (float) contentWidth-(float) rx;
			float sy = (float) ry;
			// Shadow across the back of the turning page, transparent at both ends and darkest
			// halfway along the line from the right edge to (contentWidth - rx, ry).
			Shader shader = new LinearGradient(contentWidth, 0, sx, sy,
					new int[] { 0x0, 0x33000000, 0x0 }, new float[] { 0.35f,
							0.5f, 0.65f }, Shader.TileMode.CLAMP);
			p.setShader(shader);
			mCanvas.drawRect(0, 0, contentWidth, contentHeight, p);

			// tmpBmp must reach the screen here, before prevPage is drawn into the same mCanvas
			// and replaces its contents.
			canvas.drawBitmap(tmpBmp, mx, bmpPaint);

			prevPage.draw(mCanvas);

			// 根据翻页角度计算翻页图片需要的裁剪区域
			double rh = rotate * Math.PI / 360;
			// 计算裁剪多边形坐标算法
			Path pt = new Path();
			// 取得终点到左上角的距离
			double s = Math.sqrt(rx * rx + ry * ry);
			// 折线与页面上边交点的X坐标
			double p2x = s / (2 * Math.cos(rh));
			// 折线与页面左边交点的Y坐标
			double p2y = s / (2 * Math.sin(rh));
			Log.d(LOG_TAG, "p1: " + p2x + " p2:" + p2y);
			// p2x is where the fold crosses the top edge and p2y where it crosses the left edge,
			// half the corner distance over the cosine and sine of half the turn angle; with rh at
			// 0 the fold is vertical and p2y infinite, so a plain rectangle right of p2x is cut.
			if (rh == 0) { // 处理p2y为无穷大的情况
				pt.moveTo((float) p2x, 0);
				pt.lineTo(contentWidth, 0);
				pt.lineTo(contentWidth, contentHeight);
				pt.lineTo((float) p2x, contentHeight);
				pt.close();
			} else if (p2y > contentHeight || p2y < 0) {
				// 裁剪区域为四边形
				// 折线超出页面边缘的距离
				double p3x = p2y - contentHeight;
				// 折线与页面下边交点的X坐标
				double p3y = p3x * Math.tan(rh);
				pt.moveTo((float) p2x, 0);
				pt.lineTo(contentWidth, 0);
				pt.lineTo(contentWidth, contentHeight);
				pt.lineTo((float) p3y, contentHeight);
				pt.close();
			} else {
				// 裁剪区域为五边形
				pt.moveTo((float) p2x, 0);
				pt.lineTo(contentWidth, 0);
				pt.lineTo(contentWidth, contentHeight);
				pt.lineTo(0, contentHeight);
				pt.lineTo(0, (float) p2y);
				pt.close();
			}
			// Erases the cut shape from prevPage in tmpBmp; only the part on the corner's side of
			// the fold remains for the final copy at the origin.
			mCanvas.drawPath(pt, ivisiblePaint);

			canvas.drawBitmap(tmpBmp, 0, 0, null);
		}

		//左下翻页动画
		public void drawLB(Canvas canvas) {
			// 以右下角为基点的向量
			double x1 = contentWidth - scrollX;
			// Bottom-left variant, measured from the bottom-right corner. It draws only after
			// scrollX passes contentWidth, and besides the shadow on the turning page it shades
			// prevPage along the line from the fold point to the bottom-left corner before the
			// cut.
			double y1 = contentHeight - scrollY;

			if (x1 < 0) { // 翻过限位线

				double dis = Math.sqrt(x1 * x1 + y1 * y1);
				if (dis > contentWidth) {
					// 重新计算翻页点坐标以及和底点的距离
					scrollX = (float) (contentWidth - x1 * contentWidth / dis);
					scrollY = (float) (contentHeight - y1 * contentWidth / dis);
				}

				// 终点坐标
				double rx = scrollX;
				double ry = contentHeight - scrollY;
				double rotate = 2 * Math.atan(ry / rx) * 180 / Math.PI;

				Matrix mx = new Matrix();
				mx.postTranslate(scrollX - contentWidth, scrollY - contentHeight);
				mx.postRotate((float) -rotate, scrollX, scrollY);
				middlePage.draw(mCanvas);

				// 绘制阴影
				Paint p = new Paint();
				// 计算透明的起点位置
				float sx = (float) contentWidth-(float) rx;
				float sy = (float) contentHeight-(float) ry;
				Shader shader = new LinearGradient(contentWidth, contentHeight,
						sx, sy, new int[] { 0x0, 0x33000000, 0x0 }, new float[] {
								0.35f, 0.5f, 0.65f }, Shader.TileMode.CLAMP);
				p.setShader(shader);
				mCanvas.drawRect(0, 0, contentWidth, contentHeight, p);

				canvas.drawBitmap(tmpBmp, mx, bmpPaint);

				prevPage.draw(mCanvas);

				// 绘制下层页面的阴影
				shader = new LinearGradient(scrollX, scrollY, 0, contentHeight,
						new int[] { 0x0, 0x33000000, 0x0 }, new float[] { 0.35f,
								0.5f, 0.65f }, Shader.TileMode.CLAMP);
				p.setShader(shader);
				mCanvas.drawRect(0, 0, contentWidth, contentHeight, p);

				// 根据翻页角度计算翻页图片需要的裁剪区域
				double rh = rotate * Math.PI / 360;
				// 计算裁剪多边形坐标算法
				Path pt = new Path();
				// 取得终点到左下角的距离
				double s = Math.sqrt(rx * rx + ry * ry);
				// 折线与页面下边交点的X坐标
				double p2x = s / (2 * Math.cos(rh));
				// 折线与页面左边交点到底边的距离
				double p2y = s / (2 * Math.sin(rh));
				Log.d(LOG_TAG, "p1: " + p2x + " p2:" + p2y);
				if (rh == 0) { // 处理p2y为无穷大的情况
					pt.moveTo((float) p2x, 0);
					pt.lineTo(contentWidth, 0);
					pt.lineTo(contentWidth, contentHeight);
					pt.lineTo((float) p2x, contentHeight);
					pt.close();
				} else if (p2y > contentHeight || p2y < 0) {
					// 裁剪区域为四边形
					// 折线超出页面边缘的距离
					double p3x = p2y - contentHeight;
					// 折线与页面上边交点的X坐标
					double p3y = p3x * Math.tan(rh);
					pt.moveTo((float) p3y, 0);
					pt.lineTo(contentWidth, 0);
					pt.lineTo(contentWidth, contentHeight);
					pt.lineTo((float) p2x, contentHeight);
					pt.close();
				} else {
					// 裁剪区域为五边形
					pt.moveTo(0, 0);
					pt.lineTo(contentWidth, 0);
					pt.lineTo(contentWidth, contentHeight);
					pt.lineTo((float) p2x, contentHeight);
					pt.lineTo(0, contentHeight - (float) p2y);
					pt.close();
				}
				mCanvas.drawPath(pt, ivisiblePaint);

				canvas.drawBitmap(tmpBmp, 0, 0, null);

			}
		}
		
		//右上翻页动画
		public void drawRT(Canvas canvas) {
			// 右上角
			System.out.println(scrollX+"=x3="+scrollY+"="+goX);
			// Top-right turn, mirroring drawLT, bringing nextPage in from the right. With
			// contentWidth 600 and goX 450: rx is 150, the back of the page spans x 450 to 1050,
			// and the cut leaves nextPage visible from p2x = 600 - 75 = 525 to the right edge.
			scrollX = goX;
			scrollY = 0;
			System.out.println(scrollX+"=x8="+scrollY);
			double x1 = scrollX;
			double y1 = scrollY;
			// 上面向量长度
			double dis = Math.sqrt(x1 * x1 + y1 * y1);
			// Here the vector starts at the top-left corner, so a fold point more than one width
			// away on either side is pulled back: goX -1200 on a 600 wide page gives dis 1200 and
			// scrollX -600.
			if (dis > contentWidth) { // 长度大于页面宽度
				scrollX = (float) (x1 * contentWidth / dis);
				scrollY = (float) (y1 * contentWidth / dis);
			}

			// 终点坐标
			double rx = contentWidth - scrollX;
			double ry = scrollY;
			// 旋转角度=两倍的反正切（垂直距离/水平距离）
			double rotate = 2 * Math.atan(ry / rx) * 180 / Math.PI;

			Matrix mx = new Matrix();
			// 移动到图片位置
			mx.postTranslate(scrollX, scrollY);
			// 绕终点旋转
			mx.postRotate((float) -rotate, scrollX, scrollY);
			middlePage.draw(mCanvas);

			// 绘制阴影
			Paint p = new Paint();
			// 计算透明的起点位置
			float sx = (float) rx;
			float sy = (float) ry;
			Shader shader = new LinearGradient(0, 0, sx, sy, new int[] { 0x0,
					0x33000000, 0x0 }, new float[] { 0.35f, 0.5f, 0.65f },
					Shader.TileMode.CLAMP);
			p.setShader(shader);
			mCanvas.drawRect(0, 0, contentWidth, contentHeight, p);

			canvas.drawBitmap(tmpBmp, mx, bmpPaint);

			nextPage.draw(mCanvas);

			// 根据翻页角度计算翻页图片需要的裁剪区域
			double rh = rotate * Math.PI / 360;
			// 计算裁剪多边形坐标算法
			Path pt = new Path();
			// 取得终点到右上角的距离
			double s = Math.sqrt(rx * rx + ry * ry);
			// 折线与页面上边交点的X坐标
			double p2x = contentWidth - s / (2 * Math.cos(rh));
			// 折线与页面右边交点的Y坐标
			double p2y = s / (2 * Math.sin(rh));
			Log.d(LOG_TAG, "p1: " + p2x + " p2:" + p2y);
			// p2x is measured back from the right edge and p2y down the right edge; with rh at 0
			// the cut is the rectangle left of p2x.
			if (rh == 0) { // 处理p2y为无穷大的情况
				pt.moveTo(0, 0);
				pt.lineTo((float) p2x, 0);
				pt.lineTo((float) p2x, contentHeight);
				pt.lineTo(0, contentHeight);
				pt.close();
			} else if (p2y > contentHeight || p2y < 0) {
				// 裁剪区域为四边形
				// 折线超出页面边缘的距离
				double p3x = p2y - contentHeight;
				// 折线与页面下边交点的X坐标
				double p3y = contentWidth - p3x * Math.tan(rh);
				pt.moveTo(0, 0);
				pt.lineTo((float) p2x, 0);
				pt.lineTo((float) p3y, contentHeight);
				pt.lineTo(0, contentHeight);
				pt.close();
			} else {
				// 裁剪区域为五边形
				pt.moveTo(0, 0);
				pt.lineTo((float) p2x, 0);
				pt.lineTo(contentWidth, (float) p2y);
				pt.lineTo(contentWidth, contentHeight);
				pt.lineTo(0, contentHeight);
				pt.close();
			}
			mCanvas.drawPath(pt, ivisiblePaint);

			canvas.drawBitmap(tmpBmp, 0, 0, null);
		}

		//右下翻页动画
		public void drawRB(Canvas canvas) {
			// 右下角
			if (scrollX < 0) {
				// 以左下角为基点的向量
				double x1 = scrollX;
				// Bottom-right variant, measured from the bottom-left corner; it draws only while
				// scrollX is negative and also shades nextPage from the fold point toward the
				// bottom-right corner.
				double y1 = contentHeight - scrollY;
				// 上面向量长度
				double dis = Math.sqrt(x1 * x1 + y1 * y1);
				if (dis > contentWidth) { // 长度大于页面宽度
					scrollX = (float) (x1 * contentWidth / dis);
					scrollY = (float) (contentHeight - y1 * contentWidth / dis);
				}

				// 终点坐标
				double rx = contentWidth - scrollX;
				double ry = contentHeight - scrollY;
				// 旋转角度=两倍的反正切（垂直距离/水平距离）
				double rotate = 2 * Math.atan(ry / rx) * 180 / Math.PI;

				Matrix mx = new Matrix();
				// 移动到图片位置
				mx.postTranslate(scrollX, scrollY - contentHeight);
				// 绕终点旋转
				mx.postRotate((float) rotate, scrollX, scrollY);
				middlePage.draw(mCanvas);

				Paint p = new Paint();
				// 计算透明的起点位置
				float sx = (float) rx;
				float sy = (float) contentHeight - (float) ry;
				Shader shader = new LinearGradient(0, contentHeight, sx, sy,
						new int[] { 0x0, 0x33000000, 0x0 }, new float[] {
								0.35f, 0.5f, 0.65f }, Shader.TileMode.CLAMP);
				p.setShader(shader);
				mCanvas.drawRect(0, 0, contentWidth, contentHeight, p);

				canvas.drawBitmap(tmpBmp, mx, bmpPaint);

				nextPage.draw(mCanvas);

				// 绘制下层页面的阴影
				shader = new LinearGradient(scrollX - contentWidth, scrollY,
						contentWidth, contentHeight, new int[] { 0x0, 0x33000000,
								0x0 }, new float[] { 0.35f, 0.5f, 0.65f },
						Shader.TileMode.CLAMP);
				p.setShader(shader);
				mCanvas.drawRect(0, 0, contentWidth, contentHeight, p);

				// 根据翻页角度计算翻页图片需要的裁剪区域
				double rh = rotate * Math.PI / 360;
				// 计算裁剪多边形坐标算法
				Path pt = new Path();
				// 取得终点到右下角的距离
				double s = Math.sqrt(rx * rx + ry * ry);
				// 折线与页面下边交点的X坐标
				double p2x = contentWidth - s / (2 * Math.cos(rh));
				// 折线与页面右边交点到底边的距离
				double p2y = s / (2 * Math.sin(rh));
				Log.d(LOG_TAG, "p1: " + p2x + " p2:" + p2y);
				if (rh == 0) { // 处理p2y为无穷大的情况
					pt.moveTo(0, 0);
					pt.lineTo((float) p2x, 0);
					pt.lineTo((float) p2x, contentHeight);
					pt.lineTo(0, contentHeight);
					pt.close();
				} else if (p2y > contentHeight || p2y < 0) {
					// 裁剪区域为四边形
					// 折线超出页面边缘的距离
					double p3x = p2y - contentHeight;
					// 折线与页面上边交点的X坐标
					double p3y = contentWidth - p3x * Math.tan(rh);
					pt.moveTo(0, 0);
					pt.lineTo((float) p3y, 0);
					pt.lineTo((float) p2x, contentHeight);
					pt.lineTo(0, contentHeight);
					pt.close();
				} else {
					// 裁剪区域为五边形
					pt.moveTo(0, 0);
					pt.lineTo(contentWidth, 0);
					pt.lineTo(contentWidth, contentHeight - (float) p2y);
					pt.lineTo((float) p2x, contentHeight);
					pt.lineTo(0, contentHeight);
					pt.close();
				}
				mCanvas.drawPath(pt, ivisiblePaint);

				canvas.drawBitmap(tmpBmp, 0, 0, null);

			}
		}

		//上一页动画
		public void drawPrevPageEnd(Canvas c) {
			// Final frame of a backward turn: the whole previous page goes to the screen through
			// tmpBmp and stays there until the posted Runnable rebuilds the views.
			prevPage.draw(mCanvas);
			c.drawBitmap(tmpBmp, 0, 0, null);
		}
		//下一页动画
		public void drawNextPageEnd(Canvas c) {
			nextPage.draw(mCanvas);
			c.drawBitmap(tmpBmp, 0, 0, null);
		}

		/**
		 * With Corner.None nothing is added over what doDraw painted.
		 */
		public void drawPage(Canvas c) {
			//左上
			if (mSelectCorner == Corner.LeftTop) {
				Log.d(LOG_TAG, "click left top");
				drawLT(c);
			} else if (mSelectCorner == Corner.LeftBottom) {
				Log.d(LOG_TAG, "click left bottom");
				drawLB(c);				
			//右上
			} else if (mSelectCorner == Corner.RightTop) {
				Log.d(LOG_TAG, "click right top");
				drawRT(c);
			//右下
			} else if (mSelectCorner == Corner.RightBottom) {
				Log.d(LOG_TAG, "click right bottom");
				drawRB(c);
			}
		}

		/**
		 * One-off redraw outside the draw thread, used when the surface is created and when
		 * dispatchDraw runs in READY; it takes the same holder lock as the thread's passes.
		 */
		public void update() {
			Canvas canvas = this.surfaceHolder.lockCanvas(null);
			try {
				synchronized (this.surfaceHolder) {
					doDraw(canvas);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					this.surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}

		/**
		 * Paints mainLayout, and with it the current page on its background colour, straight onto
		 * the surface canvas; every curl frame starts from this.
		 */
		protected void doDraw(Canvas canvas) {
			Log.d(LOG_TAG, "bookView doDraw");
			mainLayout.draw(canvas);
		}
	};
	
	/**
	 * @param context
	 * @param defaultWidth 默认宽度
	 * @param defaultHeight 默认高度
	 * @param bookpath  路径
	 * @param pos 起始位置
	 * @param textsize 字号大小 
	 * @param bgcolor 背景颜色
	 */
	public BookLayout(Context context, int defaultWidth, int defaultHeight,String bookpath,int pos,int textsize,String bgcolor) {
		super(context);
		// Values are stored before Init because Init2 reads bookpath, textsize, pos and the
		// default size right away.
		this.textsize=textsize;
		this.bgcolor=bgcolor;
		this.pos=pos;
		this.bookpath=bookpath;
		this.defaultWidth = defaultWidth;
		this.defaultHeight = defaultHeight;
		Init(context);
	}

	/**
	 * The inflation constructors keep the field defaults, so Init2 runs with a null bookpath and
	 * pos 0.
	 */
	public BookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);
	}
	
	public BookLayout(final Context context,final AttributeSet attrs,final int defStyle){
	    super(context, attrs, defStyle);
	    Init(context);
	}



	/**
	 * Long press is off so a held finger keeps producing scroll events. setLongClickable(true)
	 * makes the view's onTouchEvent return true on ACTION_DOWN, and because touchListener returns
	 * false the view then claims the gesture and keeps receiving its later events.
	 */
	public void Init(Context context) {
		Log.d(LOG_TAG, "Init");
		totalPageNum = 0;
		mContext = context;
		mSelectCorner = Corner.None;
		mGestureListener = new BookOnGestureListener();
		mGestureDetector = new GestureDetector(mGestureListener);
		mGestureDetector.setIsLongpressEnabled(false);

		aniEndHandle = new Handler();
		setOnTouchListener(touchListener);
		setLongClickable(true);
		Init2();
	}
	
	/**
	 * Opens the book at pos, steps back two pages with prePage, then draws three consecutive pages
	 * into PageBitmap1 to 3 with nextPage between draws and lists them in items. It allocates
	 * fresh bitmaps, so callers that rerun it recycle the old ones first. An IOException while
	 * drawing also skips filling items.
	 */
	public void Init2(){
		imageView = new ImageView(mContext);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		pagefactory = new BookPageFactory(defaultWidth, defaultHeight);
		System.out.println("dfdsaf"+bookpath);
		pagefactory.openbook(bookpath);
		pagefactory.setFontSize(textsize);
		pagefactory.setBeginPos(pos);
		try {
			pagefactory.prePage();
			pagefactory.prePage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		PageBitmap1= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
		PageBitmap2= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
		PageBitmap3= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
		PageCanvas1 = new Canvas(PageBitmap1);
		PageCanvas2 = new Canvas(PageBitmap2);
		PageCanvas3 = new Canvas(PageBitmap3);

		try {
			pagefactory.onDraw(PageCanvas1);
			pagefactory.nextPage();
			pagefactory.onDraw(PageCanvas2);
			pagefactory.nextPage();
			pagefactory.onDraw(PageCanvas3);
			
			items.clear();
			items.add(PageBitmap1);
			items.add(PageBitmap2);
			items.add(PageBitmap3);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
				
	}

	/**
	 * The first call builds the children once the size is known: hidden page holder, visible page
	 * holder, then BookView on top, since later FrameLayout children draw above earlier ones.
	 * Later calls in READY reapply bgcolor and repaint the surface; in other states the draw
	 * thread owns it.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		Log.d(LOG_TAG, "dispatchDraw");
		super.dispatchDraw(canvas);
		if (!hasInit) {
			hasInit = true;
			// With pos 0 the first bitmap is shown; otherwise the middle one, leaving a rendered
			// page on each side.
			if(pos==0){
				indexPage=0;
			}else{
				indexPage=1;
			}
			totalPageNum = 3;
			mainLayout = new LinearLayout(mContext);
			mainLayout.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
			mainLayout.setBackgroundColor(Color.parseColor(bgcolor));
			mState = BookState.READY;
			invisibleLayout = new LinearLayout(mContext);
			invisibleLayout.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
			addView(invisibleLayout);
			addView(mainLayout);
			mBookView = new BookView(mContext);
			mBookView.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
			addView(mBookView);
			updatePageView();
			invalidate();
		} else if (mState == BookState.READY) {
			mainLayout.setBackgroundColor(Color.parseColor(bgcolor));
			mBookView.update();
		}
	}
	
	/**
	 * Out-of-range indexes are ignored, and a missing neighbour at either end of the window
	 * becomes a blank WhiteView, which also sets nextPagenull. Each call makes new ImageViews over
	 * the bitmaps in items.
	 */
	public void updatePageView() {		
		Log.d(LOG_TAG, "updatePageView");
		if(indexPage<0 || indexPage >(totalPageNum -1)){
			return;
		}
		
		invisibleLayout.removeAllViews();
		mainLayout.removeAllViews();
		currentPage=null;
		currentPage = getView(indexPage,items);
			if (currentPage == null) {
				currentPage = new WhiteView(mContext);
			}
			currentPage.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
			mainLayout.addView(currentPage);
			
			middlePage=null;
			middlePage = new WhiteView(mContext);		
			middlePage.setLayoutParams(new LayoutParams(contentWidth,contentHeight));
			invisibleLayout.addView(middlePage);

			prevPage=null;
			if (indexPage > 0) {
				prevPage = getView(indexPage - 1,items);
			}
			if (prevPage == null) {
				prevPage = new WhiteView(mContext);
			}
			prevPage.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
			invisibleLayout.addView(prevPage);

			nextPage=null;
			System.out.println(indexPage+"="+totalPageNum);
			if (indexPage < totalPageNum - 1) {
				nextPage = getView(indexPage + 1,items);
			}
			if (nextPage == null) {
				nextPage = new WhiteView(mContext);
				nextPagenull=true;
			}
			nextPage.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
			invisibleLayout.addView(nextPage);

		Log.d(LOG_TAG, "updatePageView finish");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xvale1=(int)event.getRawX();
			break;
		}
		return super.dispatchTouchEvent(event); //交由父类分发，其中会调用onTouch
	}

	@Override
	protected void onFinishInflate() {
		Log.d(LOG_TAG, "onFinishInflate");
		super.onFinishInflate();
	}

	/**
	 * Layout precedes the first draw, so dispatchDraw and BookView see the real size; a zero width
	 * or height falls back to the defaults.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		contentWidth = getWidth();
		contentHeight = getHeight();
		if (contentWidth == 0) contentWidth = defaultWidth;
		if (contentHeight == 0) contentHeight = defaultHeight;
		Log.d(LOG_TAG, "onLayout, width:" + contentWidth + " height:" + contentHeight);
	}
	
	/**
	 * Advances the run by wall-clock time rather than frames. Moving from x 600 to -1200 with
	 * aniTime 800, 390 ms after aniStartTime t is 400 and goX and scrollX become 600 + 400 *
	 * (-1800) / 800 = -300. Once t passes aniTime, or goes negative, the state becomes ANIMATE_END
	 * and the scroll values keep their last frame; it returns true only for an interpolated frame.
	 */
	public boolean getAnimateData() {
		Log.d(LOG_TAG, "getAnimateData");
		boolean ret = false;
		long T = aniTime;
		long t = new Date().getTime() - this.aniStartTime.getTime() + timeOffset;
		if (t < 0 || t > T) {
			mState = BookState.ANIMATE_END;
			return false;
		} else {
			ret = true;
			mState = BookState.ANIMATING;
		}
	
		double fsX = aniStartPos.x;
		double fsY = aniStartPos.y;
		double feX = aniStopPos.x;
		double feY = aniStopPos.y;
		this.goX = (float) ((t * (feX - fsX)) / T + fsX);
		this.scrollX = (float) ((t * (feX - fsX)) / T + fsX);
		this.scrollY = (float) ((t * (feY - fsY)) / T + fsY);
		return ret;
	}
	
	/**
	 * Runs on the draw thread after a run ends. With the gesture still open it returns to
	 * TRACKING. Otherwise the last scrollX decides whether the page turned: if so indexPage moves
	 * and the target page is drawn, else the current page is redrawn. View changes are posted
	 * through aniEndHandle, created in Init on the constructing thread.
	 */
	public void handleAniEnd(Canvas c) {
		Log.d(LOG_TAG, "handleAniEnd");
		closeBook2 =false; 
		if (closeBook) {
			System.out.println("indexPage="+indexPage);
			closeBook = false;
			//左上/左下
			if (mSelectCorner == Corner.LeftTop || mSelectCorner == Corner.LeftBottom) {
				// contentWidth 600 gives a midpoint of 300, so a left turn that ended at scrollX
				// 1150 counts as done.
				if (this.scrollX > contentWidth / 2) {
					indexPage--;
					mBookView.drawPrevPageEnd(c);
					// 翻到第一页时向前重新生成缓存页
					aniEndHandle.post(new Runnable() {
						public void run() {
							// Resetting ilast makes a later rebuild at the end of the text start
							// again at slot 1.
							ilast=0;
							// Only leaving the first slot needs a new page; elsewhere the existing
							// bitmaps are just rewired around the new index.
							if(indexPage==0){
								try {

									BufEnd1=pagefactory.getCurPostion();
									BufBegin1=pagefactory.getCurPostionBeg();
									System.out.println("BufEnd1"+BufEnd1);
									System.out.println("BufBegin1"+BufBegin1);
									// The factory stands on the window's last page, so three steps
									// back reach the page just before the window's first one,
									// which is drawn into PageBitmap5 below.
									pagefactory.prePage();
									BufBegin=pagefactory.getCurPostionBeg();
									BufEnd=pagefactory.getCurPostion();
									pagefactory.prePage();

									pagefactory.prePage();

									// At factory position 0 the window is not slid: everything is
									// recycled and Init2 rebuilds it from pos 0, leaving indexPage
									// at 0.
									if(pagefactory.getCurPostionBeg()==0){
										pos=0;
										if(PageBitmap1!=null&&!PageBitmap1.isRecycled()){
											PageBitmap1.recycle();
										}     
										if(PageBitmap2!=null&&!PageBitmap2.isRecycled()){
											PageBitmap2.recycle();
										}     
										if(PageBitmap3!=null&&!PageBitmap3.isRecycled()){
											PageBitmap3.recycle();
										} 
										if(PageBitmap5!=null&&!PageBitmap5.isRecycled()){
											PageBitmap5.recycle();
											PageBitmap5=null;
										} 
										if(PageBitmap4!=null&&!PageBitmap4.isRecycled()){
											PageBitmap4.recycle();
											PageBitmap4=null;
										} 
										Init2();
										updatePageView();

									}else{
										PageBitmap5= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
										PageCanvas5 = new Canvas(PageBitmap5);
										pagefactory.onDraw(PageCanvas5);

										// The old next page leaves the window and the rest move
										// up, giving PageBitmap5, old 1, old 2, with old 1, the
										// page just turned to, on screen at slot 1.
										if(PageBitmap3!=null&&!PageBitmap3.isRecycled()){
											PageBitmap3.recycle();
											PageBitmap3=null;
										}    
										PageBitmap3=PageBitmap2;
										PageBitmap2=PageBitmap1;
										PageBitmap1=PageBitmap5;

										// The shifted window goes into items2, which
										// updatePageView2 reads; items still lists the bitmaps
										// from the last Init2, setFontSize or setcolor.
										items2.clear();
										items2.add(PageBitmap1);
										items2.add(PageBitmap2);
										items2.add(PageBitmap3);
										indexPage=1;
										updatePageView2();

										// Returns the factory to the position saved after one step
										// back, the last page of the shifted window, where the
										// next slide starts.
										pagefactory.setPos(BufBegin, BufEnd);
									}

								} catch (Exception e) {

								}
							}else{
								updatePageView();
							}

						}
					});
				} else {
					mBookView.doDraw(c);
				}
			//右上/右下
			} else if (mSelectCorner == Corner.RightTop || mSelectCorner == Corner.RightBottom) {
				// A right turn completes left of the midpoint, for example at -600 after drawRT
				// clamps a run toward -1200 on a 600 wide page.
				if (this.scrollX < contentWidth / 2) {
					indexPage++;
					mBookView.drawNextPageEnd(c);
					// 翻到最后一页时向后重新生成缓存页
					aniEndHandle.post(new Runnable() {
						public void run() {
							// Slot 2 has no rendered page beyond it, so the factory moves one page
							// forward to supply one.
							if(indexPage==2){
								try {
									pagefactory.nextPage();
									// At or past the end of the text buffer the window is rebuilt
									// from the current position with Init2 instead of slid.
									if(pagefactory.getCurPostion()>=pagefactory.getBufLen()){
										pos=pagefactory.getCurPostion();
										if(PageBitmap1!=null&&!PageBitmap1.isRecycled()){
											PageBitmap1.recycle();
										}     
										if(PageBitmap2!=null&&!PageBitmap2.isRecycled()){
											PageBitmap2.recycle();
										}     
										if(PageBitmap3!=null&&!PageBitmap3.isRecycled()){
											PageBitmap3.recycle();
										} 
										if(PageBitmap5!=null&&!PageBitmap5.isRecycled()){
											PageBitmap5.recycle();
											PageBitmap5=null;
										} 
										if(PageBitmap4!=null&&!PageBitmap4.isRecycled()){
											PageBitmap4.recycle();
											PageBitmap4=null;
										} 
										Init2();
										// The first rebuild shows the middle bitmap, later ones
										// the last.
										if(ilast == 0){
											indexPage=1;
										}else{
											indexPage=2;
										}
										
										updatePageView();
										ilast++;

									}else{
										// The new page is appended and the old first page
										// recycled, giving old 2, old 3, PageBitmap4, with old 3,
										// the page just turned to, on screen at slot 1.
										PageBitmap4= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
										PageCanvas4 = new Canvas(PageBitmap4);
										pagefactory.onDraw(PageCanvas4);

										if(PageBitmap1!=null&&!PageBitmap1.isRecycled()){
											PageBitmap1.recycle();
											PageBitmap1=null;
										}   
										PageBitmap1=PageBitmap2;
										PageBitmap2=PageBitmap3;
										PageBitmap3=PageBitmap4;

										items2.clear();
										items2.add(PageBitmap1);
										items2.add(PageBitmap2);
										items2.add(PageBitmap3);

										indexPage=1;
										updatePageView2();
									}
								} catch (Exception e) {

								}
							}
							else{
								updatePageView();
							}
							
						}
					});
				} else {
					mBookView.doDraw(c);
				}
			}
			// The reset happens on the draw thread at once, before the posted rebuild runs on the
			// UI thread.
			mSelectCorner = Corner.None;
			mState = BookState.READY;
		} else {
			mState = BookState.TRACKING;
		}
		// Holds the monitor startAnimation uses, so the check and stopAnimation run without a
		// startAnimation in between; called here on the draw thread itself, the interrupt makes
		// the coming Thread.sleep throw at once so run exits.
		synchronized (mBookView) {
			// A touch that set a new state after the lines above may already rely on this thread,
			// so it keeps running in that case.
			if (mState == BookState.READY || mState == BookState.TRACKING) {
				mBookView.stopAnimation();
			}
		}
	}

	/**
	 * An index outside the list throws IndexOutOfBoundsException.
	 */
	private View getView(int index,ArrayList<Bitmap> items) {
		ImageView imageView = new ImageView(mContext);
		imageView.setImageBitmap(items.get(index));
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		return imageView;
	}
	
	/**
	 * Layout for a slid window: slots 0, 1 and 2 of items2 become previous, current and next, with
	 * no blank fallbacks.
	 */
	public void updatePageView2(){		
		invisibleLayout.removeAllViews();
		mainLayout.removeAllViews();
		currentPage=null;
		currentPage = getView(1,items2);
		currentPage.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
		mainLayout.addView(currentPage);
		middlePage=null;
		middlePage = new WhiteView(mContext);		
		middlePage.setLayoutParams(new LayoutParams(contentWidth,contentHeight));
		invisibleLayout.addView(middlePage);
		prevPage=null;
		prevPage = getView(0,items2);
		prevPage.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
		invisibleLayout.addView(prevPage);
		nextPage=null;
		nextPage = getView(2,items2);
		nextPage.setLayoutParams(new LayoutParams(contentWidth, contentHeight));
		invisibleLayout.addView(nextPage);
	}
	
	/**
	 * The factory gets the size before redrawing so the new pages use it; the old window is
	 * recycled, the factory steps back two pages as in Init2, and three pages are redrawn with the
	 * current one in the middle slot.
	 */
	public void setFontSize(int textsize){
		pagefactory.setFontSize(textsize);
		this.textsize=textsize;
		bitmapre();
		try {
			pagefactory.prePage();
			pagefactory.prePage();
			
			PageBitmap1= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
			PageBitmap2= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
			PageBitmap3= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
			PageCanvas1 = new Canvas(PageBitmap1);
			PageCanvas2 = new Canvas(PageBitmap2);
			PageCanvas3 = new Canvas(PageBitmap3);
			
			pagefactory.onDraw(PageCanvas1);
			pagefactory.nextPage();
			pagefactory.onDraw(PageCanvas2);
			pagefactory.nextPage();
			pagefactory.onDraw(PageCanvas3);
			
			items.clear();
			items.add(PageBitmap1);
			items.add(PageBitmap2);
			items.add(PageBitmap3);
			indexPage=1;
			updatePageView();
						
		} catch (Exception e) {
			
		}
		mBookView.invalidate();

	}
	/**
	 * Switches bgcolor between white for true and the default for false, then redraws the window
	 * as setFontSize does; WhiteView pages use the colour at once, mainLayout's background on the
	 * next dispatchDraw in READY.
	 */
	public void setcolor(Boolean b){
		if(b){
			bgcolor="#FFFFFF";
			bitmapre();
			try {
				pagefactory.prePage();
				pagefactory.prePage();
				
				PageBitmap1= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
				PageBitmap2= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
				PageBitmap3= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
				PageCanvas1 = new Canvas(PageBitmap1);
				PageCanvas2 = new Canvas(PageBitmap2);
				PageCanvas3 = new Canvas(PageBitmap3);
				
				pagefactory.onDraw(PageCanvas1);
				pagefactory.nextPage();
				pagefactory.onDraw(PageCanvas2);
				pagefactory.nextPage();
				pagefactory.onDraw(PageCanvas3);
				
				items.clear();
				items.add(PageBitmap1);
				items.add(PageBitmap2);
				items.add(PageBitmap3);
				indexPage=1;
				updatePageView();
							
			} catch (Exception e) {
				
			}
			
		}else{
			bgcolor="#C7EDCC";
			bitmapre();
			try {
				pagefactory.prePage();
				pagefactory.prePage();
				
				PageBitmap1= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
				PageBitmap2= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
				PageBitmap3= Bitmap.createBitmap(defaultWidth, defaultHeight,Bitmap.Config.ARGB_4444);
				PageCanvas1 = new Canvas(PageBitmap1);
				PageCanvas2 = new Canvas(PageBitmap2);
				PageCanvas3 = new Canvas(PageBitmap3);
				
				pagefactory.onDraw(PageCanvas1);
				pagefactory.nextPage();
				pagefactory.onDraw(PageCanvas2);
				pagefactory.nextPage();
				pagefactory.onDraw(PageCanvas3);
				
				items.clear();
				items.add(PageBitmap1);
				items.add(PageBitmap2);
				items.add(PageBitmap3);
				indexPage=1;
				updatePageView();
							
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Recycles every bitmap including BookView's tmpBmp; drawing a recycled bitmap throws, so the
	 * view cannot show pages afterwards and this belongs at the end of the reader's life.
	 */
	public void recyclallbitmp(){
		for(int i=0;i<items.size();i++){
			if(items.size()>0){
				items.get(i).recycle();
			}
			if(items2.size()>0){
				items2.get(i).recycle();
			}
		}
		if(PageBitmap1!=null&&!PageBitmap1.isRecycled()){
			PageBitmap1.recycle();
		}   
		if(PageBitmap2!=null&&!PageBitmap2.isRecycled()){
			PageBitmap2.recycle();
		}   
		if(PageBitmap3!=null&&!PageBitmap3.isRecycled()){
			PageBitmap3.recycle();
		} 
		if(PageBitmap4!=null&&!PageBitmap4.isRecycled()){
			PageBitmap4.recycle();
		} 
		if(PageBitmap5!=null&&!PageBitmap5.isRecycled()){
			PageBitmap5.recycle();
		} 
		
		if(mBookView.tmpBmp!=null&&!mBookView.tmpBmp.isRecycled()){
			mBookView.tmpBmp.recycle();
		}   
	}
	
	/**
	 * 4 and 5 are also nulled, while 1 to 3 keep pointing at recycled bitmaps until the caller
	 * assigns new ones.
	 */
	private void bitmapre(){
		if(PageBitmap1!=null&&!PageBitmap1.isRecycled()){
			PageBitmap1.recycle();
		}     
		if(PageBitmap2!=null&&!PageBitmap2.isRecycled()){
			PageBitmap2.recycle();
		}     
		if(PageBitmap3!=null&&!PageBitmap3.isRecycled()){
			PageBitmap3.recycle();
		} 
		if(PageBitmap5!=null&&!PageBitmap5.isRecycled()){
			PageBitmap5.recycle();
			PageBitmap5=null;
		} 
		if(PageBitmap4!=null&&!PageBitmap4.isRecycled()){
			PageBitmap4.recycle();
			PageBitmap4=null;
		}
	}
	/**
	 * After Init2 or a slide the factory stands on the window's last rendered page, so this
	 * position need not match the page on screen.
	 */
	public int getbkCurPostion(){
		return pagefactory.getCurPostionBeg();
		
	}
	public void setbkBeginPos(int i)
	{
		pagefactory.setBeginPos(i);
	}
	
	public int getbkBufLen(){
		return pagefactory.getBufLen();
	}

	/**
	 * Blank page in the current bgcolor, standing in for the back of the turning page and for a
	 * missing neighbour.
	 */
	class WhiteView extends View {
		public WhiteView(Context context) {
			super(context);
		}
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(Color.parseColor(bgcolor));
		}
	}

	//触屏事件
	OnTouchListener touchListener = new OnTouchListener () {
		@Override
		public boolean onTouch(View view, MotionEvent me) {
			// The gesture detector sees every event first, so onDown and onScroll run before the
			// ACTION_UP check below.
			mGestureDetector.onTouchEvent(me);
			if (me.getAction() == MotionEvent.ACTION_UP
					&& mState == BookState.TRACKING) {

					int xend = (int)me.getX();
					if (mState == BookState.ANIMATING) return false;

						// Direction comes from comparing up X with down X: on a 600 wide page a
						// finger moving from 100 to 400 gives +300 and a run from 0 to 1200,
						// otherwise from 600 to -1200. mSelectCorner keeps the corner chosen in
						// onDown.
						int n1=xvale1;
						if (xend-n1 >0) {
							aniStopPos = new Point(2 * contentWidth, 0);
							aniStartPos = new Point(0, 0);
						} else {
							aniStopPos = new Point(-2 * contentWidth, 0);
							aniStartPos=new Point(contentWidth,0);
						}	
						aniTime = 800;
					mState = BookState.ABOUT_TO_ANIMATE;
					closeBook = true;
					aniStartTime = new Date();
					mBookView.startAnimation();
				}
			return false;
		}
	};
	
	//手势监听事件
	class BookOnGestureListener implements GestureDetector.OnGestureListener {
		//手指触摸屏幕瞬间，由一个MotionEvent ACTION_DOWN触发
		public boolean onDown(MotionEvent e) {
			// Each press starts a run at once with closeBook false, so when it ends handleAniEnd
			// only switches to TRACKING. The left half picks the top-left corner unless indexPage
			// is 0, the right half the top-right corner unless on the last slot; otherwise the
			// previous corner stays, None after a settled turn, and no curl is drawn. The first
			// frame's getAnimateData replaces goX.
			Log.d(LOG_TAG, "onDown");
			if (mState != BookState.ANIMATING) {
				float xPos = e.getX();
				scrollY=e.getY();
				//左部分
				if (xPos < contentWidth / 2) {
					//第一页不处理
					if(indexPage>0){
						mSelectCorner = Corner.LeftTop;
						aniStartPos = new Point(0, 0);
						goX=contentWidth/4;
						aniStopPos = new Point(2 * contentWidth,0);
					}	
				} else if(indexPage<totalPageNum-1){
					mSelectCorner = Corner.RightTop;
					aniStartPos = new Point(contentWidth, 0);
					goX= contentWidth-contentWidth/4;
					aniStopPos = new Point(-2 * contentWidth, 0);
				}
				aniTime = 800;

				mState = BookState.ABOUT_TO_ANIMATE;
				closeBook = false;
				aniStartTime = new Date();
				mBookView.startAnimation();
			}
			return false;
		}

		//手指离开屏幕瞬间，由一个MotionEvent ACTION_UP触发;
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Restarts the run from the selected corner's start point with closeBook true, so
			// handleAniEnd settles the turn when it ends.
			Log.d(LOG_TAG, "onFling velocityX:" +velocityX+ " velocityY:" + velocityY);
			if (mState != BookState.ANIMATING) {
				if (mSelectCorner == Corner.LeftTop) {
					aniStopPos = new Point(2 * contentWidth, 0);
					aniStartPos = new Point(0, 0);
				} else if (mSelectCorner == Corner.RightTop) {
					aniStopPos = new Point(-2 * contentWidth, 0);
					aniStartPos = new Point(contentWidth, 0);
				}
				Log.d(LOG_TAG, "onFling animate");
				aniTime = 800;
				mState = BookState.ABOUT_TO_ANIMATE;
				closeBook = true;
				aniStartTime = new Date();
				mBookView.startAnimation();
			}

			return false;
		}

		//长按屏幕后
		public void onLongPress(MotionEvent e) {
			Log.d(LOG_TAG, "onLongPress");
		}

		//手指在屏幕上拖动，由一个MotionEvent ACTION_DOWN，多个ACTION_MOVE触发
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
				// Every move switches to TRACKING, even mid-run, so the draw thread stops
				// advancing and redraws the curl at its last point.
				mState = BookState.TRACKING;
				scrollY = e2.getY();
				mBookView.startAnimation();
			return false;
		}

		//用户按下屏幕，由ACTION_DOWN触发
		public void onShowPress(MotionEvent e) {
			Log.d(LOG_TAG, "onShowPress");
		}

		//轻击屏幕抬起瞬间，由ACTION_UP触发
		//注意：与onFling的区别,onFling是滑屏，此方法只能轻击
		public boolean onSingleTapUp(MotionEvent e) {
			// A tap while idle restarts the run as onFling does and also sets closeBook2.
			Log.d(LOG_TAG, "onSingleTapUp");
			if (mState != BookState.ANIMATING) {
				if (mSelectCorner == Corner.LeftTop) {
					aniStopPos = new Point(2 * contentWidth, 0);
					aniStartPos = new Point(0, 0);
				} else if (mSelectCorner == Corner.RightTop) {
					aniStopPos = new Point(-2 * contentWidth, 0);
					aniStartPos = new Point(contentWidth, 0);
				}
				aniTime = 800;
				mState = BookState.ABOUT_TO_ANIMATE;
				closeBook = true;
				closeBook2 =true;
				aniStartTime = new Date();
				mBookView.startAnimation();
			} else {
				// The run started in onDown already heads for the same stop point, so it ends as a turn.
				closeBook = true;
				closeBook2 =true;
			}
			return false;
		}
	}
}
