/* Stand-in for the looping-view-pager library (not served): a ViewPager whose pages follow each
 * other in a circle, moving on by themselves every few seconds while it is shown. */
package com.kenilt.loopingviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class LoopingViewPager extends ViewPager {
    private static final long INTERVAL = 4000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int following = (getCurrentItem() + 1) % getAdapter().getCount();
                setCurrentItem(following, following != 0);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
