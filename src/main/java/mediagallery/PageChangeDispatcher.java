package mediagallery;

import androidx.viewpager.widget.ViewPager;

/**
 * Passes a gallery pager's page changes on to one listener, which a screen can swap. Once all pages
 * are loaded, page 0 is the gallery's leading page without media: landing on it moves the pager on
 * to the first medium instead of being reported.
 */
public class PageChangeDispatcher implements ViewPager.OnPageChangeListener {

    private final ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean allLoaded;

    public PageChangeDispatcher(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (allLoaded && position == 0 && viewPager.getAdapter() != null
                && viewPager.getAdapter().getCount() > 1) {
            viewPager.setCurrentItem(1, true);
            return;
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
