/*
 * Shows one plain coloured page for each entry of pageColors, building every page in the adapter
 * as a bare View. The start button is only changed on page selection: it becomes visible when the
 * last page is selected and hidden otherwise. Tapping it opens MainActivity and finishes this
 * screen, so Back does not come back to the guide.
 */
package hnzx.pydaily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoLayoutActivity;

/**
 * Guide pages shown on the first run of each version (WelcomeActivity decides). The last page
 * shows the start button, which opens MainActivity.
 */
public class GuideActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * One plain page per colour.
     */
    int[] pageColors = {0xFFE53935, 0xFF1E88E5, 0xFF43A047};
    /**
     * The pager's page count follows pageColors.length through the adapter.
     */
    ViewPager guidePager;
    View guideStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        guidePager = (ViewPager) findViewById(R.id.guidePager);
        guideStart = findViewById(R.id.guideStart);
        guideStart.setOnClickListener(this);
        guidePager.setAdapter(new GuideAdapter());
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This only runs on page changes, so before the first swipe the button keeps the
                // visibility set in the layout.
                guideStart.setVisibility(position == pageColors.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack.
        finish();
    }

    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageColors.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new View is made each time a page is instantiated; nothing is reused.
            View page = new View(GuideActivity.this);
            page.setBackgroundColor(pageColors[position]);
            // The page must be added to the container here and removed in destroyItem, or the
            // pager would show nothing or leak views.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
