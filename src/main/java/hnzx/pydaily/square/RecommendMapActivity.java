/*
 * Shows a shop's longitude and latitude from the intent and hands them to an installed map app
 * through a geo: URI.
 */
package hnzx.pydaily.square;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hnzx.pydaily.R;
import hnzx.pydaily.base.SlidingActivity;

/**
 * 分店位置：显示经纬度，交给手机上的地图应用打开（geo:）
 */
public class RecommendMapActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_map);
        final String lon = getIntent().getStringExtra("lon");
        final String lat = getIntent().getStringExtra("lat");
        ((TextView) findViewById(R.id.topTitle)).setText("商家位置");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.place)).setText("经度：" + lon + "\n纬度：" + lat);
        findViewById(R.id.openMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Latitude comes first in a geo URI. For example, lat 10.5 and lon 20.25 give
                // "geo:10.5,20.25?q=10.5,20.25", where the q part asks the map to mark that point.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon));
                // resolveActivity returns null when no app can handle the intent. Starting it
                // anyway would throw ActivityNotFoundException, so a toast is shown instead.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(RecommendMapActivity.this, "未找到地图应用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
