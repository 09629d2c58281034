/*
 * Routes a tapped advertisement to a screen. clickAd ignores an empty adurl. A value containing
 * "{" is parsed as JSON with a "type" and an "id": the type picks the activity to start, and the
 * id goes in as that screen's key extra. Any other value opens as a web page in
 * ReaderWebviewActivity, the only path that uses i and isWellcomeActivity.
 */
package hnzx.pydaily.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.mall.GoodsDetailsActivity;
import hnzx.pydaily.mall.MallSearchActivity;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.responbean.GetSquareCategoryRsp;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ActivityMoveDiscloseList;
import hnzx.pydaily.square.DrawDetailActivity;
import hnzx.pydaily.square.LiveDetailsActivity;
import hnzx.pydaily.square.ReaderWebviewActivity;
import hnzx.pydaily.square.RecommendCategoryActivity;
import hnzx.pydaily.square.RecommendGoodsDetailsActivity;
import hnzx.pydaily.square.ShakeListActivity;
import hnzx.pydaily.square.SquareActiveListActivity;
import hnzx.pydaily.square.SquareLivelistActivity;
import hnzx.pydaily.square.SquareShowActivity;
import hnzx.pydaily.square.SurveyContentActivity;
import hnzx.pydaily.square.VoteContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AdListener {
    /**
     * i becomes the isshowhead extra and isWellcomeActivity the welcome extra; both are ignored
     * when adurl holds JSON.
     */
    public static void clickAd(final String adurl, Context mcontext, int i, boolean isWellcomeActivity) {

			if(!TextUtils.isEmpty(adurl)){
				Log.d("CD", "3");
				// Any brace makes the value count as JSON, so a plain URL containing "{" takes
				// this path, fails to parse and opens nothing.
				if (adurl.contains("{")) {
					String type = "";
					int id = 0;
					// If "type" is read but "id" is missing or not a number, type keeps its value
					// while id stays 0, and that 0 is passed on as the target's id.
					try {
						JSONObject json = new JSONObject(adurl);
						type = json.getString("type");
						id = json.getInt("id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// A parse failure leaves type empty, which matches no case and falls to
					// default, so the tap does nothing; unknown types behave the same, as do
					// newslist and baoliaodetail, whose cases only break.
					switch (type) {
						case "newslist":
							//新闻列表

							break;
						case "livelist":
							//云直播列表
							Intent newintent = new Intent(mcontext, SquareLivelistActivity.class);
							newintent.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, newintent);
							break;
						case "showlist":
							//资讯列表
							Intent intent = new Intent(mcontext, SquareShowActivity.class);
							intent.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, intent);
							break;
						// All four list types share one screen, and unlike the other branches this
						// one adds no isAdReadAdd extra.
						case "activelist":
						case "enrolllist":
						case "votelist":
						case "surveylist":
							//活动列表

							Intent intents = new Intent(mcontext, SquareActiveListActivity.class);
							IntentUtils.getInstance().startActivity(mcontext, intents);
							break;
						case "newsdetail":
							//新闻详情

							Intent newsIntent = new Intent(mcontext, NewsDetailsActivity.class);
							newsIntent.putExtra(BaseConstant.NEWS_ID, id);
							newsIntent.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, newsIntent);
							break;
						case "drawlist":

							//抽奖列表
							Intent intent3 = new Intent(mcontext, ShakeListActivity.class);
							intent3.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, intent3);
							break;
						case "goodslist":

							//推荐列表
							GetSquareCategoryRsp getSquareCategoryRsp=new GetSquareCategoryRsp();
							getSquareCategoryRsp.categoryid=id;
							getSquareCategoryRsp.name="";
							Intent intent4 = new Intent(mcontext, RecommendCategoryActivity.class);
							intent4.putExtra("isAdReadAdd", true);
							intent4.putExtra(BaseConstant.SQUARECATEGORY_ID,getSquareCategoryRsp);
							IntentUtils.getInstance().startActivity(mcontext, intent4);
							break;
						case "goodsdetail":

							//商品或直播推荐详情
							Intent intent1 = new Intent(mcontext, RecommendGoodsDetailsActivity.class);
							intent1.putExtra(BaseConstant.SQUAREDETIAL_ID,id);
							intent1.putExtra("isAdReadAdd", true);
							// Started through the context directly rather than IntentUtils, as are
							// the drawdetail, livedetail, mallgoods and mallgoodslist branches.
							mcontext.startActivity(intent1);
							break;
						case "drawdetail":

							//抽奖详情
							Intent intent2 = new Intent(mcontext, DrawDetailActivity.class);
							intent2.putExtra(DrawDetailActivity.DRAWID, id);
							// A fixed state of 1 travels with the draw id.
							intent2.putExtra(DrawDetailActivity.STATE, 1);
							intent2.putExtra("isAdReadAdd", true);
							mcontext.startActivity(intent2);
							break;
						case "livedetail":

							//云直播详情
							Intent intent5 = new Intent(mcontext, LiveDetailsActivity.class);
							intent5.putExtra("isAdReadAdd", true);
							intent5.putExtra("LiveID", id);
							mcontext.startActivity(intent5);
							break;
						case "votedetail":

							//投票详情
							Intent intent6 = new Intent(mcontext, VoteContentActivity.class);
							intent6.putExtra("voteid", id);
							intent6.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, intent6);
							break;
						case "surveydetail":

							//调查详情
							Intent intent7 = new Intent(mcontext, SurveyContentActivity.class);
							intent7.putExtra("voteid", id);
							intent7.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, intent7);
							break;
						case "enrolldetail":

							//报名详情
							Intent intent8 = new Intent(mcontext, NewsDetailsActivity.class);
							intent8.putExtra(BaseConstant.NEWS_ID, id);
							intent8.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, intent8);
							break;
						case "baoliao":
							//呱爆列表
							Intent intent11 = new Intent(mcontext, ActivityMoveDiscloseList.class);
							intent11.putExtra("isAdReadAdd", true);
							IntentUtils.getInstance().startActivity(mcontext, intent11);
							break;
						case "baoliaodetail":

							//呱爆详情
							break;
						case "mallgoods":
							//商品详情
							Intent intent9 = new Intent(mcontext, GoodsDetailsActivity.class);
							intent9.putExtra("goodsid", id);
							intent9.putExtra("isAdReadAdd", true);
							mcontext.startActivity(intent9);
							break;
						case "mallgoodslist":
							//商品列表
							Intent intent10 = new Intent(mcontext, MallSearchActivity.class);
							intent10.putExtra("isAdReadAdd", true);
							// The search screen is told it was not opened from a search and
							// receives the id as ClassifyType.
							intent10.putExtra("isfromsearch", false);
							intent10.putExtra("fromwhere", 2);
							intent10.putExtra("ClassifyType", id);
							mcontext.startActivity(intent10);
							break;

						default:
							break;

					}
				} else {
					Intent intent = new Intent(mcontext, ReaderWebviewActivity.class);
					intent.putExtra("url", adurl);
					// This path marks the intent with isAdread, not the isAdReadAdd key used by
					// the JSON branches.
					intent.putExtra("isAdread", true);
					intent.putExtra("welcome", isWellcomeActivity);
					// ReaderWebviewActivity shows its top bar for isshowhead 0.
					intent.putExtra("isshowhead", i);

					mcontext.startActivity(intent);
				}

			}
    }

}
