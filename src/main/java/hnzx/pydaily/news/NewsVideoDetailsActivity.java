package hnzx.pydaily.news;

import android.os.Bundle;
import android.os.Handler;

import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;
import hnzx.pydaily.multiStateLayout.MultiStateView;

public class NewsVideoDetailsActivity extends SlidingActivity {
    public static String NEWS_ID = "newsId";
    Handler handler = new Handler();
    Runnable runnable = new ContentStateRunnable(this);
    MultiStateView mMultiStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_video_details);
        mMultiStateView = (MultiStateView) findViewById(R.id.mMultiStateView);
        // After 3000 ms the runnable switches mMultiStateView to state 0 (content). It has to be posted
        // after the findViewById above, because the runnable reads that field.
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
