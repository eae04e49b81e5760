/*
 * Shows a stakes label and an amount that can animate from its current value to a would-be value.
 * setStakes fills the label, places both amounts in a TextSwitcher and shows the current one at
 * once. When the two amounts differ, it posts a delayed switch, so items with higher indices
 * change later.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.selvoza.framework.util.UiHandler;
import com.raldalin.i8birdies.R;

public class StakesAnimationItemView extends RelativeLayout {

  private TextView stakesView;
  private Context context;
  /**
   * Package-private because StakesSwitchRunnable reads it.
   */
  TextSwitcher stakesSwitcher;

  public StakesAnimationItemView(Context context) {
    super(context);
    initView(context);
  }

  public StakesAnimationItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public StakesAnimationItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    if (!isInEditMode()) {
      this.context = context;
      inflate(context, 2130968954, this);
      stakesView = (TextView) findViewById(R.id.text_view_stakes);
      stakesSwitcher = (TextSwitcher) findViewById(R.id.text_switcher);
    }
  }

  /**
   * Call this once per view. A TextSwitcher accepts only two children, and each call adds two.
   */
  public void setStakes(int id, final String currentStakes, final String wouldBeStakes,
      int index) {
    applyStakesText(stakesView, id);
    stakesSwitcher.addView(createStakeView(currentStakes), 0, new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    stakesSwitcher.addView(createStakeView(wouldBeStakes), 1, new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    // false means each added animation keeps its own interpolator; the same holds for the out set.
    AnimationSet in = new AnimationSet(false);
    in.addAnimation(AnimationUtils.loadAnimation(context, 2131034130));
    in.addAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
    stakesSwitcher.setInAnimation(in);

    AnimationSet out = new AnimationSet(false);
    out.addAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    out.addAnimation(AnimationUtils.loadAnimation(context, 2131034144));
    stakesSwitcher.setOutAnimation(out);

    // Shows the current amount without animation. Only the later setText animates.
    stakesSwitcher.setCurrentText(currentStakes);
    // A one-character would-be amount gets a fixed height taken from a dimension.
    if (wouldBeStakes.length() == 1) {
      int height = context.getResources().getDimensionPixelSize(2131230980);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          height);
      stakesSwitcher.setLayoutParams(params);
    }

    if (!currentStakes.equals(wouldBeStakes)) {
      // The delay is staggered by index: index 0 switches after 600ms and index 2 after 1400ms.
      UiHandler.postDelayed(new StakesSwitchRunnable(this, wouldBeStakes), 600 + index * 400);
    }
  }

  private void applyStakesText(TextView stakesView, int id) {
    stakesView.setText(getContext().getResources().getString(id));
    stakesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.raldalin.i8birdies.R.dimen.textSizeXxxLarge));
  }

  /**
   * The text size shrinks as the string grows. For example, "5" gets XxxLarge, "12" XxLarge, "150"
   * or "2M" XLarge, "1500" or "15M" Large, and five or six characters Medium.
   */
  private TextView createStakeView(String text) {
    TextView stakeView = new TextView(context);
    if (text.length() == 1) {
      stakeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.raldalin.i8birdies.R.dimen.textSizeXxxLarge));
    } else if (text.length() == 2 && !text.contains("M")) {
      stakeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.raldalin.i8birdies.R.dimen.textSizeXxLarge));
    } else if (text.length() == 3 && !text.contains("M") || text.length() == 2
        && text.contains("M")) {
      stakeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.raldalin.i8birdies.R.dimen.textSizeXLarge));
    } else if (text.length() == 4 && !text.contains("M") || text.length() == 3
        && text.contains("M")) {
      stakeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.raldalin.i8birdies.R.dimen.textSizeLarge));
    } else if (text.length() == 5 || text.length() == 6) {
      stakeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.raldalin.i8birdies.R.dimen.textSizeMedium));
    } else {
      stakeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.raldalin.i8birdies.R.dimen.textSizeSmall));
    }
    stakeView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
    stakeView.setGravity(Gravity.CENTER);
    stakeView.setText(text);
    stakeView.setTextColor(context.getResources().getColor(2131492998));
    return stakeView;
  }

  /** Switches, with the in and out animations, to the would-be stakes. */
  static class StakesSwitchRunnable implements Runnable {
    private final StakesAnimationItemView view;
    private final String wouldBeStakes;

    StakesSwitchRunnable(StakesAnimationItemView view, String wouldBeStakes) {
      this.view = view;
      this.wouldBeStakes = wouldBeStakes;
    }

    @Override
    public void run() {
      // TextSwitcher.setText puts the text on the hidden child and shows it using the in and out
      // animations.
      view.stakesSwitcher.setText(wouldBeStakes);
    }
  }
}
