/*
 * Shows a swipeable guide whose pages are bottom-aligned text views with a background drawable,
 * with two image views above the pager. The indicator image shows the guide image of the settled
 * page, and the background image fades in the image of the page being dragged toward. Scroll-state
 * callbacks record the scroll position and page when a drag starts, and onPageScrolled turns the
 * distance dragged into the background's alpha. When the pager is idle again, the indicator takes
 * currentPage and the background is hidden. onPageSelected keeps the dots and currentPage in step.
 */
package com.raldalin.i8birdies.activity.tournament.main;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.selvoza.framework.util.UiHandler;
import com.selvoza.framework.view.ViewHelper;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.MyPagerAdapter;

import java.util.List;

public class TournamentGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final int[] backgroundResIds = {
        R.drawable.tournament_guide_page
    };
    private static final int[] guideImageIds = {
        R.drawable.create_tournament_logo_bg
    };
    /**
     * Bottom margin in dp for each page's text view, indexed by page position in createPages.
     */
    private static final int[] bottomMarginsDp = { 60, 160, 140, 60 };

    private ViewPager viewPager;
    private ImageView[] dots;
    private ImageView backgroundImage;
    private ImageView indicatorImage;

    private int currentPage;
    private int basePage;
    private boolean dragging;
    private float scrollStartX;

    /**
     * Starting at -1 makes the first setBackgroundPage or setIndicatorPage call always load an
     * image; later calls with the same index skip reloading.
     */
    private int backgroundIndex = -1;
    private int indicatorIndex = -1;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_tournament_guide);

        backgroundImage = (ImageView) findViewById(R.id.background_image);
        // This view's alpha changes on every scroll callback, and a hardware layer lets those
        // changes redraw from a cached layer.
        backgroundImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        indicatorImage = (ImageView) findViewById(R.id.indicator_image);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new MyPagerAdapter<View>(createPages()));
        viewPager.setOnPageChangeListener(this);
        // The limit equals the page count, so every page stays attached while swiping.
        viewPager.setOffscreenPageLimit(guideImageIds.length);

        LinearLayout dotsLayout = (LinearLayout)findViewById(R.id.dots_container);
        // Dots are taken by position from the container's children, so the layout needs at least
        // one child per guide image.
        dots = new ImageView[guideImageIds.length];
        for (int i = 0; i < guideImageIds.length; i++) {
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
        }

        dots[0].setSelected(true);
        setIndicatorPage(0);
    }

    @Override
    protected boolean hasTitlebar() {
        return true;
    }

    private List<View> createPages() {
        List<View> result = Lists.newArrayListWithCapacity(guideImageIds.length);
        for (int i = 0; i < guideImageIds.length; ++i) {
            LinearLayout pageLayout = new LinearLayout(this);
            pageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            pageLayout.setGravity(Gravity.BOTTOM);

            TextView imageView = new TextView(this);
            imageView.setBackgroundResource(backgroundResIds[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The left margin is a fixed 20 dp, and the bottom margin comes from bottomMarginsDp
            // for this page.
            params.setMargins(ViewHelper.dpToPx(this, 20.0F), 0, 0, ViewHelper.dpToPx(this, (float) bottomMarginsDp[i]));
            imageView.setLayoutParams(params);
            
            pageLayout.addView(imageView);
            result.add(pageLayout);
        }
        return result;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // At rest, the indicator shows the settled page and the fading background is hidden.
        // Clearing dragging lets the next drag record a fresh start.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            setIndicatorPage(currentPage);
            backgroundImage.setAlpha(0.0F);   
            dragging = false;
        }
        else {
            // Only the first DRAGGING state after idle records the start, so a drag that flows
            // into settling keeps its original start position and base page.
            if (!dragging && state == ViewPager.SCROLL_STATE_DRAGGING) {
                scrollStartX = viewPager.getScrollX();
                basePage = currentPage;
                dragging = true;
            }                
        }
    }

    private void setBackgroundPage(int index) {
        if (backgroundIndex != index) {
            backgroundIndex = index;
            backgroundImage.setImageResource(guideImageIds[index]);
        }
    }

    private void setIndicatorPage(int index) {
        if (indicatorIndex != index) {
            indicatorIndex = index;
            indicatorImage.setImageResource(guideImageIds[index]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int toPosition;

        //calculate offset
        float offset = viewPager.getScrollX() - scrollStartX;
        // The offset is positive when the pager has scrolled right of the drag start, and the
        // fraction is relative to one page width. For example, a width of 1000 and an offset of
        // 250 give 0.25.
        float positionOffset_ = Math.abs(offset) / viewPager.getWidth();

        // Once a full page width is passed, the start and base page move one page in the drag
        // direction and the indicator follows. The remainder is kept, so 1.25 becomes a base page
        // one further on and a fraction of 0.25.
        if (positionOffset_ >= 1) {
            scrollStartX = viewPager.getScrollX();
            if (offset > 0) {
                basePage += 1;
            }
            else {
                basePage -= 1;
            }
            setIndicatorPage(basePage);
            --positionOffset_;
        }

        // When nothing has been dragged, or exactly one page has been covered, the background is
        // left as it is.
        if (positionOffset_ <= 0) {
            return;
        }

        if (offset > 0) {
            toPosition = basePage + 1;
        }
        else {
            toPosition = basePage - 1;
        }

        // The target is clamped to valid pages, so dragging past the first or last page fades in
        // that edge page itself.
        if (toPosition < 0) {
            toPosition = 0;
        }
        else if (toPosition > guideImageIds.length - 1) {
            toPosition = guideImageIds.length - 1;
        }

        setBackgroundPage(toPosition);
        backgroundImage.setAlpha(positionOffset_);
    }

    @Override
    public void onPageSelected(int position) {
        // Selects the dot at position and clears every other selected dot. The isSelected checks
        // avoid redundant setSelected calls.
        for (int i = 0; i < guideImageIds.length; i++) {
            if (i == position && !dots[i].isSelected()) {
                dots[i].setSelected(true);
            }
            else if (dots[i].isSelected()) {
                dots[i].setSelected(false);
            }
        }
        currentPage = position;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch(id) {

        case R.id.btn_ab_title_bar_close:
            UiHandler.post(new GuideCloseRunnable(this));
            break;
        }
    }

    /** Closes the guide; posted, so the click handling ends first. */
    static final class GuideCloseRunnable implements Runnable {

        private final TournamentGuideActivity activity;

        GuideCloseRunnable(TournamentGuideActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finish();
        }
    }
}
