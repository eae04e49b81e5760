/*
 * Shows round summary statistics as a swipeable pager with one page per stats type except SHOT,
 * opening on the type passed in the intent. Each page stacks a player selector, the type's stats
 * view and a spacer, and a player picked in the selector is passed on to that stats view. The
 * share title-bar item draws a freshly built title bar plus the visible pager content into one
 * PNG, saves it off the main thread and opens the share screen with its path. After setup, the
 * scoring context held by the base class is pushed to onScoringContextUpdated after a short delay.
 */
package com.raldalin.i8birdies.round.stats.summary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import com.selvoza.framework.util.BitmapUtil;
import com.selvoza.framework.view.ViewHelperFactory;
import com.selvoza.framework.view.IViewHelper;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.improve.aicoach.camera.CameraFileUtil;
import com.raldalin.i8birdies.round.ScoringContext;
import com.raldalin.i8birdies.round.stats.NavigationView;
import com.raldalin.i8birdies.round.stats.StatsType;
import com.raldalin.i8birdies.round.stats.StatsUtil;
import com.raldalin.i8birdies.round.stats.view.StatsView;
import com.raldalin.i8birdies.share.ShareActivity;
import com.raldalin.i8birdies.share.model.ShareMedia;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.AppsFlyerUtil;
import com.selvoza.framework.ViewIds;
import com.raldalin.i8birdies.view.titlebar.TitleBarView;
import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import common.AppDirs;
import function.Callback;
import com.raldalin.i8birdies.R;
import threading.BackgroundExecutor;
import threading.MainThread;
import app.util.ViewFinder;
import titlebar.TitlebarItem;

public final class SummaryDetailActivity extends SummaryBaseActivity {

    /**
     * Intent key for the StatsType the pager opens on; startActivity writes it and init reads it
     * back.
     */
    public static final String EXTRA_STATISTICS_TYPE = "EXTRA_STATISTICS_TYPE";

    private ViewPager viewPager;
    /**
     * Page order for the pager: a copy of StatsUtil.allTypes with SHOT removed, built in init.
     */
    private List<StatsType> summaryStatsTypes;

    /**
     * Page factory handed to StatsUtil.setupPager. The stats view gets weight 1.0, so it fills the
     * height the selector and spacer leave. When StatsView.createView returns null, the page holds
     * only the selector and the spacer.
     */
    private View createPageView(StatsType statsType) {
        LinearLayout wrapper = new LinearLayout(this);
        {
            wrapper.setOrientation(LinearLayout.VERTICAL);
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        PlayerIndexView playerIndexView = new PlayerIndexView(this, statsType);

        StatsView statsView = StatsView.createView(this, statsType, true);

        wrapper.addView(playerIndexView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (statsView != null) {
            wrapper.addView(statsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Fixed 20 dp bottom gap with weight 0, so the stats view absorbs any extra height and the
        // gap is never stretched.
        wrapper.addView(new Space(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dp(20.0f), 0.0f));

        // A player picked in the selector is forwarded to this page's stats view, when it has one.
        playerIndexView.setPlayerIndexChangeListener(playerIndex -> { if (statsView != null) statsView.onSelectedPlayerIndexChange(playerIndex); });

        return wrapper;
    }

    // Draws a title bar and the current pager content into one bitmap, saves it in the background
    // and hands the file path to the callback on the UI thread.
    private void generateStatsImage(final Callback<String> onSuccess) {
        int canvasWidth = AppUtil.displayMetrics.widthPixels;
        // Height of the title strip in the image: the measured title bar minus the status bar,
        // e.g. a 200 px bar with a 75 px status bar gives a 125 px strip.
        int canvasHeight = getTitleBarView().getMeasuredHeight() - ViewFinder.getStatusBarHeight(this);

        // Full display width; height is the strip plus the pager, and the pager is drawn starting
        // at y = canvasHeight, directly under the strip.
        final Bitmap bitmap = Bitmap.createBitmap(canvasWidth, viewPager.getMeasuredHeight() + canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The strip is drawn from an off-screen title bar with the same title and WHITE style,
        // rendered at canvasWidth by canvasHeight, rather than from the on-screen title bar.
        LinearLayout titlebarWrapper = new LinearLayout(this);
        titlebarWrapper.setBackgroundColor(AppUtil.getColor(R.color.titleBarBackground));
        titlebarWrapper.setOrientation(LinearLayout.VERTICAL);
        TitleBarView titleBarView = new TitleBarView(this);
        titleBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        titleBarView.setTitle(AppUtil.getString(StringIds.summaryDetailTitle));
        titleBarView.setStyle(WithTitlebar.TitlebarStyle.WHITE);
        titlebarWrapper.addView(titleBarView);

        Bitmap titlebarBitmap = BitmapUtil.createBitmapFromView(titlebarWrapper, canvasWidth, canvasHeight);
        canvas.drawBitmap(titlebarBitmap, 0, 0, null);
        // The strip bitmap is recycled once it has been copied onto the canvas.
        titlebarBitmap.recycle();

        // If capture fails, the loading dialog is dismissed and the method returns without calling
        // onSuccess.
        try {
            // The drawing cache is switched on only long enough to copy the pager's pixels, then
            // disabled and destroyed to release that bitmap.
            viewPager.setDrawingCacheEnabled(true);
            viewPager.buildDrawingCache();
            canvas.drawBitmap(viewPager.getDrawingCache(), 0, canvasHeight, null);
            viewPager.setDrawingCacheEnabled(false);
            viewPager.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
            return;
        }

        final String path = CameraFileUtil.resolvePath(AppDirs.getDirPath() + "_snapshot.png");

        // The file write runs on BackgroundExecutor, and the callback is posted back to the main
        // thread so onSuccess can touch views.
        final Runnable runnable = () -> {
            BitmapUtil.saveBitmap(bitmap, path);
            MainThread.post(() -> onSuccess.accept(path));
        };
        BackgroundExecutor.INSTANCE.submit(runnable);
    }

    /**
     * The scoring context goes under a literal key and the stats type under EXTRA_STATISTICS_TYPE.
     */
    public static void startActivity(Activity activity, ScoringContext scoringContext, StatsType statsType) {
        Intent intent = new Intent(activity, SummaryDetailActivity.class);
        intent.putExtra("EXTRA_NAME_SCORING_CONTEXT", scoringContext);
        intent.putExtra(EXTRA_STATISTICS_TYPE, statsType);
        activity.startActivity(intent);
    }

    private void shareImage() {
        // Once the image is saved, the loading dialog is dismissed and the share screen opens with
        // the saved path tagged with the STATS campaign.
        generateStatsImage(path -> {
            dismissLoadingDialog();
            ShareActivity.Companion.start(SummaryDetailActivity.this, new ShareMedia(path, AppsFlyerUtil.Campain.STATS));
        });
    }

    @Override
    @NotNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitleBar(AppUtil.getString(StringIds.summaryDetailTitle), TitlebarItem.back, TitlebarItem.share);
        setTitleBarStyle(WithTitlebar.TitlebarStyle.WHITE);

        setContentView(LayoutIds.activitySummaryDetail);

        StatsType selectedType = (StatsType) getSerializableExtra(EXTRA_STATISTICS_TYPE);

        summaryStatsTypes = new ArrayList<>(StatsUtil.allTypes);
        // The list is copied before SHOT is removed, so StatsUtil.allTypes itself keeps every
        // type.
        summaryStatsTypes.remove(StatsType.SHOT);

        viewPager = findViewById(ViewIds.viewPager);
        NavigationView navigationView = findViewById(ViewIds.navigationView);

        StatsUtil.setupPager(viewPager, navigationView, summaryStatsTypes, selectedType, (type, ignored) -> createPageView(type));

        // Runs 100 ms later on the pager's queue, and only when scoringContext is set, so the
        // context is applied after setupPager has run.
        viewPager.postDelayed(() -> {
            if (scoringContext != null) {
                onScoringContextUpdated(scoringContext);
            }
        }, 100);
    }

    @Override
    public void onTitleBarItemClicked(TitlebarItem item) {
        super.onTitleBarItemClicked(item);

        // Items other than share are handled only by super.
        if (item == TitlebarItem.share) {
            shareImage();
        }
    }

}
