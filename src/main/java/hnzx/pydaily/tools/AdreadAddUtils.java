/*
 * Reports an ad read to the server and shows any gift text from the reply in a GoldDialog.
 * setAddreadAdd sends the request, the listener hands the gift string to goldHandler as a Message,
 * and the handler shows the dialog over the activity given to the constructor.
 */
package hnzx.pydaily.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;

import hnzx.pydaily.App;
import hnzx.pydaily.dialog.GoldDialog;
import hnzx.pydaily.requestbean.SetAdreadAddReq;
import hnzx.pydaily.responbean.BaseBeanRsp;
import hnzx.pydaily.responbean.StateSuccessRsp;

public class AdreadAddUtils {

	Activity activity;
	public AdreadAddUtils(Activity activity) {
		this.activity=activity;
	}
	public void setAddreadAdd(){
        SetAdreadAddReq req = new SetAdreadAddReq();
        // Logged-out users are sent as userid 0.
        req.userid = App.getInstance().isLogin() ? App.getInstance().getLoginUser().userid : 0;
        // No error listener is given, so a failed request leads to no dialog or message here.
        App.getInstance().requestJsonData(req, new setAdreadAddListener(), null);
    }
	
	private class setAdreadAddListener implements Response.Listener<BaseBeanRsp<StateSuccessRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<StateSuccessRsp> response) {
            // Needs verification true and at least one data entry; only the first entry's gift is
            // used.
            if (response.verification &&  response.data.size() > 0) {
               if (response.data.get(0).gift != null && !TextUtils.isEmpty(response.data.get(0).gift)) {
            	   Message msg = new Message();
            	   msg.obj = response.data.get(0).gift;
            	   goldHandler.sendMessage(msg);
               }
              
            }
        }
    }
	
	 // Shows the gift dialog and closes it again after 1.5 seconds
	 private Handler goldHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	          final GoldDialog dialog =new  GoldDialog(activity,msg.obj.toString());
	          // The dialog is shown only while the activity is not finishing; the delayed cancel
	          // checks again because the activity may close within the 1500 ms.
	          if(!activity.isFinishing()){
	        	   
	        	  dialog.show();
	        	  new Handler().postDelayed(new Runnable() {

	        		     public void run() {
	        		    	 if (dialog.isShowing() && !activity.isFinishing()) {
	        		    		 dialog.cancel();
	        		    	 }
	        		     }

	        		 }, 1500);
	        	  
	          }
	        }
	    };
}
