package hnzx.pydaily.tools;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.requestbean.SetMemberCollectionReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.SmsSendcodeRsp;

/**
 * Reports a share (or collect) of a live room, vote or survey to the server and shows the coins
 * it earned.
 */
public class GiftShareUtils {
    private final Activity activity;

    public GiftShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param connecttype      kind of the shared item (e.g. 16 a live room, 5 a vote, 4 a survey)
     * @param shareCollectType 1 share, 2 collect
     * @param isCollect        true shows the server's message instead of the coins earned
     */
    public void SetCollect(int connecttype, int shareCollectType, boolean isCollect, int connectid, String connectname) {
        SetMemberCollectionReq req = new SetMemberCollectionReq();
        req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        req.connectid = connectid;
        req.connecttype = connecttype;
        req.othertype = 1;
        req.connectname = connectname;
        req.ShareCollectType = shareCollectType;
        App.getInstance().requestJsonData(req, new collectListener(isCollect), null);
    }

    class collectListener implements Response.Listener<BaseBeanRsp<SmsSendcodeRsp>> {
        boolean isCollect;

        collectListener(boolean isCollect) {
            this.isCollect = isCollect;
        }

        @Override
        public void onResponse(BaseBeanRsp<SmsSendcodeRsp> response) {
            if (response.verification && response.data.get(0).state == 1) {
                String gift = response.data.get(0).gift;
                if (!isCollect && !TextUtils.isEmpty(gift)) {
                    if (!activity.isFinishing()) {
                        final GoldDialog dialog = new GoldDialog(activity, gift);
                        dialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                            }
                        }, 1500);
                    }
                } else {
                    Toast.makeText(activity, response.data.get(0).msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
