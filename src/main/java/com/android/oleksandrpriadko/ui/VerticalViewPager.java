package com.android.oleksandrpriadko.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager turned vertical: it swaps touch axes before the horizontal pager logic sees them, and
 * its transformer cancels the horizontal slide.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        // Get rid of the overscroll drawing that happens on the left and right.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent flipXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Scales each axis into the other's range, e.g. y=50 of height 200 in width 100 gives
        // x=25. Applying it twice restores the original point because the scales cancel.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Vertical scroll reports what the horizontal pager would allow, since pages move along
        // the flipped axis.
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is changed in place, so the second flip must follow the super call before
        // children see it.
        boolean intercepted = super.onInterceptTouchEvent(flipXY(ev));
        flipXY(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(flipXY(ev));
        flipXY(ev); // return touch coordinates to original reference frame for any child views
        return handled;
    }

    public static final class VerticalPageTransformer implements PageTransformer {
        private VerticalPageTransformer() {}

        @Override
        public void transformPage(View view, float position) {

            float alpha = 0;
            int width = view.getWidth();
            int height = view.getHeight();
            // Pages wholly off screen are hidden. The negated test also sends NaN positions here.
            if (position < -1 || !(position <= 1)) { // [-Infinity,-1) ( 1,+Infinity]
                view.setAlpha(alpha);
            } else { // [-1,1]
                alpha = 1;
                view.setAlpha(alpha);
                // Counteract the default slide transition
                view.setTranslationX(width * -position);
                // set Y position to swipe in from top
                float yPosition = position * height;
                view.setTranslationY(yPosition);
            }
        }
    }
}
