/*
 * Click handler for a news list item that opens the screen matching the item's link type. The
 * constructor stores the item's ids, link type, article type and URLs. On click, a non-empty veer
 * URL takes priority and opens in the web page activity. Otherwise linktype picks the destination
 * and which id goes into the Intent extras. Most launches go through the IntentUtils singleton,
 * but cases 4 and 7 call the view context's startActivity directly.
 */
package hnzx.pydaily.tools;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import hnzx.pydaily.BaseConstant;
import hnzx.pydaily.goverment.ActivityInfo;
import hnzx.pydaily.goverment.ActivityRequestDetails;
import hnzx.pydaily.news.NewsDetailsActivity;
import hnzx.pydaily.news.NewsPictureDetailsActivity;
import hnzx.pydaily.news.ProjectDetialActivity;
import hnzx.pydaily.slidingback.IntentUtils;
import hnzx.pydaily.square.ActiveWebActivity;
import hnzx.pydaily.square.DrawDetailActivity;
import hnzx.pydaily.square.LiveDetailsActivity;

public class NewsClickListener implements View.OnClickListener {

    int newsid;
    /**
     * A general secondary id. Depending on linktype it is sent as the live id, connect id, draw
     * id, project id, info id or question id.
     */
    int liveID;
    int linktype;
    int articletype;
    String connecturl;
    /**
     * Override URL. When non-empty it replaces all linktype routing.
     */
    String veer;

    public NewsClickListener(int newsid,int liveID,int linktype,int articletype,String connecturl, String veer) {
        this.newsid = newsid;
        this.liveID = liveID;
        this.linktype = linktype;
        this.articletype = articletype;
        this.connecturl = connecturl;
        this.veer = veer;
    }

    /**
     * Leaves veer null, so listeners built this way always route by linktype.
     */
    public NewsClickListener(int newsid, int liveID, int linktype, int articletype, String connecturl) {
        this.newsid = newsid;
        this.liveID = liveID;
        this.linktype = linktype;
        this.articletype = articletype;
        this.connecturl = connecturl;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty already treats null as empty, so the null check does not change the
        // result.
        if(veer != null && !TextUtils.isEmpty(veer)){
            Intent intent = new Intent(v.getContext(), ActiveWebActivity.class);
            intent.putExtra("url",veer);
            IntentUtils.getInstance().startActivity(v.getContext(), intent);

        }else {
            // Any linktype not listed here (for example 3, 9 or 11–16) falls through the switch,
            // and the click does nothing.
            switch (linktype) {
                case 0:
                case 2:
                case 5:
                case 10:
                    // Within the news link types, articletype 14 is a vote. It opens the web page
                    // for connecturl with newsid as voteid and the title "投票". Example: linktype
                    // 2, articletype 14 takes this branch, and linktype 2, articletype 1 opens
                    // NewsDetailsActivity.
                    if (articletype == 14) {
                        Intent intent = new Intent(v.getContext(), ActiveWebActivity.class);
                        intent.putExtra("url", connecturl);
                        intent.putExtra("voteid", newsid);
                        intent.putExtra("name", "投票");
                        IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    } else {
                        Intent intent = new Intent(v.getContext(), NewsDetailsActivity.class);
                        intent.putExtra(BaseConstant.NEWS_ID, newsid);
                        IntentUtils.getInstance().startActivity(v.getContext(), intent);
                    }
                    break;
                case 1:
                    // Link type 1 is a plain external link, so only connecturl is passed and no
                    // id.
                    Intent intent1 = new Intent(v.getContext(), ActiveWebActivity.class);
                    intent1.putExtra("url", connecturl);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent1);
                    break;
                case 4:
                    Intent intent4 = new Intent(v.getContext(), LiveDetailsActivity.class);
                    // The extra key "LiveID" is a literal string, so it must match the key
                    // LiveDetailsActivity reads.
                    intent4.putExtra("LiveID", liveID);
                    v.getContext().startActivity(intent4);
                    break;
                case 6:
                    Intent intent6 = new Intent(v.getContext(), NewsPictureDetailsActivity.class);
                    intent6.putExtra(BaseConstant.NEWS_ID, newsid);
                    // Picture details receive both ids: newsid under NEWS_ID and liveID under
                    // CONNECT_ID.
                    intent6.putExtra(BaseConstant.CONNECT_ID, liveID);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent6);
                    break;
                case 7:
                    Intent intent7 = new Intent(v.getContext(), DrawDetailActivity.class);
                    // The extra key comes from DrawDetailActivity's own constant, which keeps
                    // sender and reader in step.
                    intent7.putExtra(DrawDetailActivity.DRAWID,liveID);
                    v.getContext().startActivity(intent7);
                    break;
                case 8:
                    Intent intent8 = new Intent(v.getContext(), ProjectDetialActivity.class);
                    intent8.putExtra(ProjectDetialActivity.CONNECTID, liveID);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent8);
                    break;
                case 17:
                    Intent intent17 = new Intent(v.getContext(), ActivityInfo.class);
                    // "infoid" and "questionid" below are literal keys that must match what
                    // ActivityInfo and ActivityRequestDetails read.
                    intent17.putExtra("infoid", liveID);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent17);
                    break;
                case 18:
                    Intent intent18 = new Intent(v.getContext(), ActivityRequestDetails.class);
                    intent18.putExtra("questionid", liveID);
                    IntentUtils.getInstance().startActivity(v.getContext(), intent18);
                    break;
            }
        }

    }
}
