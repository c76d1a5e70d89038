package app.core;

import android.support.v4.view.ViewPager;

/**
 * A pager listener for a screen that only reacts to the selected page (the tour updates its
 * buttons in ˋ()).
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    void ˋ();

    @Override
    default void onPageSelected(int position) {
        ˋ();
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
