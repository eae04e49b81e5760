/*
 * Shows one club's scoring result in a pager that slides in from the right. onCreateActivity reads
 * the club id and requires ClubManager to know it, then loads the brief and finishes if it is
 * null. Otherwise initPager builds a single NewScoringResultView page, hides the indicator because
 * there is only one page, and starts the slide-in. The back button leads to onBackPressed through
 * onClick.
 */
package com.raldalin.i8birdies.activity.round;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.selvoza.golf.common.bean.domain.course.ClubBrief2;
import com.selvoza.golf.common.bean.domain.course.ClubId;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.adapter.MyPagerAdapter;
import com.raldalin.i8birdies.manager.ClubManager;
import com.raldalin.i8birdies.view.IndicationView;
import com.raldalin.i8birdies.activity.tournament.leaderboard.MyViewPager;
import com.raldalin.i8birdies.view.round.NewScoringResultView;

import java.util.List;

public class ScoringResultActivity extends BaseActivity implements View.OnClickListener {

    public static void launch(BaseActivity activity, ClubId clubId) {
        Intent intent = new Intent(activity, ScoringResultActivity.class);
        intent.putExtra("EXTRA_NAME_CLUB_ID", clubId);
        activity.launchActivity(intent, 2);
    }

    private MyViewPager              viewPager;
    @SuppressWarnings("rawtypes")
    private MyPagerAdapter pagerAdapter;
    private ClubBrief2     club;


    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        super.onCreateActivity(savedInstanceState);
        setContentView(2130968700);
        ClubId clubId = (ClubId) getIntent().getSerializableExtra("EXTRA_NAME_CLUB_ID");
        // checkState throws IllegalStateException for an unknown club id; the null check below
        // handles getClubBrief still returning null.
        Preconditions.checkState(ClubManager.instance.hasClub(clubId));
        club = ClubManager.instance.getClubBrief(clubId);
        if (club == null) {
            finish();
        } else {
            indicator = (IndicationView) findViewById(R.id.indicator);
            viewPager = (MyViewPager) findViewById(R.id.pager);
            initPager();
            findViewById(R.id.btn_back).setOnClickListener(this);
        }
    }

	private void initPager () {
        // Capacity 1 because exactly one page is built.
        List<View> views = Lists.newArrayListWithCapacity(1);
        views.add(new NewScoringResultView(this, club));
        pagerAdapter = new MyPagerAdapter<View>(views);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                invalidateParent();
            }
        });
        // Keeps every page alive by setting the offscreen limit to the page count.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setCurrentItem(0);

        indicator.setCount(pagerAdapter.getCount());
        indicator.setSelectPosition(0);
        // With the single page built here the count is 1, so the indicator is hidden.
        indicator.setVisibility(pagerAdapter.getCount() == 1 ? View.GONE : View.VISIBLE);

        slideIn();
    }
	
	/**
	 * Computed once: screen width minus a dimension resource. With a width of 1080 px and a
	 * dimension of 120 px, the pager starts 960 px to the right and animates to 0.
	 */
	private int slideDistance;
    private void slideIn() {
        if (slideDistance == 0) {
            slideDistance = getResources().getDisplayMetrics().widthPixels
                    - getResources().getDimensionPixelSize(2131231006);
        }
        viewPager.setTranslationX(slideDistance);
        // Waits 280 ms (70 × 4), then decelerates into place over 250 ms.
        viewPager.animate()
                .translationX(0)
                .setInterpolator(new DecelerateInterpolator())
                .setStartDelay(70 * 4)
                .setDuration(250)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the final position at exactly 0 once the animation ends.
                        viewPager.setTranslationX(0);
                    }

                });
    }
    IndicationView indicator;

    /**
     * Registered only on the back button.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Redraws the pager's parent only below KitKat and only when the adapter holds more than one
     * view.
     */
    final void invalidateParent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (pagerAdapter.getViews() != null && pagerAdapter.getViews().size() > 1) {
                // before KitKat, redraw the parent when more than one page is shown
                ((View) viewPager.getParent()).invalidate();
            }
        }
    }

}
