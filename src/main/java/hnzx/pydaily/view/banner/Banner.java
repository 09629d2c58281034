/*
 * Shows a list of image URLs as swipeable pages in a ViewPager that fills this frame. setImages
 * replaces the list and notifies the adapter. Because the adapter reports every page as
 * POSITION_NONE, the pager then rebuilds all pages from the new list. Each page is an ImageView
 * loaded through GlideTools with R.drawable.banner_default, and a click calls whatever listener is
 * set at click time.
 */
package hnzx.pydaily.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import hnzx.pydaily.R;
import hnzx.pydaily.tools.GlideTools;

import java.util.ArrayList;
import java.util.List;

/**
 * An image banner: one swipeable page per image URL. A click on a page reports its position
 * counted from 1.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    /**
     * The list the adapter reads directly. setImages copies into it, so later changes to the
     * caller's list show only after setImages is called again.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * Stays null until set, and clicks are ignored while it is null. It is read on each click, so
     * a listener set after the pages exist still gets their clicks.
     */
    private OnBannerClickListener onBannerClickListener;

    public interface OnBannerClickListener {
        void OnBannerClick(View view, int position);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The adapter is set once and never replaced, so setImages can rely on getAdapter
        // returning it.
        pager.setAdapter(new ImagePagerAdapter());
    }

    public void setImages(List<String> urls) {
        // A null list throws from addAll after the old images are already cleared. An empty list
        // leaves zero pages.
        images.clear();
        images.addAll(urls);
        // Without this call the pager keeps its cached count and pages.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideTools.Glide(container.getContext(), images.get(position), image, R.drawable.banner_default);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        // Pager positions start at 0, so the third page (position 2) reports 3.
                        onBannerClickListener.OnBannerClick(v, position + 1);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so it can be removed as a
            // view; isViewFromObject matches by identity for the same reason.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page after
            // notifyDataSetChanged, so new URLs are never left on stale views.
            return POSITION_NONE;
        }
    }
}
