/*
 * Shows the current hole's number, handicap and par in a title that slides between holes. Two
 * copies of the title layout are inflated. One copy is current and visible. On a hole change, the
 * other copy is bound to the new hole and slides in while the current one slides out, and an
 * animation listener then hides the old copy. setHoleRange and setRound belong before
 * setCurrentHole, because it maps the hole number through the range and reads handicap and par
 * from the round when one is set.
 */
package com.raldalin.i8birdies.view.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.selvoza.framework.view.ViewHelper;
import com.selvoza.golf.common.bean.domain.round.HoleInfo;
import com.selvoza.golf.common.bean.domain.round.Round;
import com.raldalin.i8birdies.round.HoleInfoUtil;
import com.raldalin.i8birdies.util.ScoringUtil;

public class ScoringTitleView extends FrameLayout {

  private HoleTitleHolder currentHoleHolder;
  private HoleTitleHolder leftHoleHolder;
  private HoleTitleHolder rightHoleHolder;

  /**
   * The last hole number shown. A value of 0 means nothing is shown yet, so the next
   * setCurrentHole binds the left copy without animation.
   */
  private int holeIndex;
  private int startHole;
  private int totalHoles;
  private boolean reversed;
  private Round round;
  private int holeNumber;
  private HoleInfo holeInfo;

  private Animation leftInAnimation;
  private Animation rightInAnimation;
  private Animation leftOutAnimation;
  private Animation rightOutAnimation;

  public ScoringTitleView(Context context) {
    super(context);
    initView(context);
  }

  public ScoringTitleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public ScoringTitleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(context);
  }

  private void initView(Context context) {
    if (!isInEditMode()) {
      // The two inflations give two copies of the same title. The holders below take children 0
      // and 1 as those copies and start them hidden.
      inflate(context, 2130968947, this);
      inflate(context, 2130968947, this);

      leftHoleHolder = new HoleTitleHolder(getChildAt(0));
      leftHoleHolder.rootView.setVisibility(View.GONE);
      rightHoleHolder = new HoleTitleHolder(getChildAt(1));
      rightHoleHolder.rootView.setVisibility(View.GONE);

      leftInAnimation = AnimationUtils.loadAnimation(context, 2131034131);
      rightInAnimation = AnimationUtils.loadAnimation(context, 2131034134);
      leftOutAnimation = AnimationUtils.loadAnimation(context, 2131034140);
      // Only the out animations get the listener, so the hiding happens once per switch, when the
      // outgoing copy finishes.
      leftOutAnimation.setAnimationListener(animationListener);
      rightOutAnimation = AnimationUtils.loadAnimation(context, 2131034143);
      rightOutAnimation.setAnimationListener(animationListener);
    }
  }

  /**
   * Field initialisers run before the constructor body, so this listener already exists when
   * initView attaches it.
   */
  private Animation.AnimationListener animationListener = new TitleAnimationListener(this);

  /**
   * The argument is a colour resource id, not a colour value. It is resolved to a ColorStateList
   * and handed to every TextView that ViewHelper visits under this view.
   */
  public void setTextColor(int color) {
    ColorStateList colors = getContext().getResources().getColorStateList(color);
    ViewHelper.forEachViewOfType(this, TextView.class, new TextColorApplier(this, colors));
  }

  public void setCurrentHole(HoleInfo holeInfo, int holeNumber) {
    Preconditions.checkNotNull(holeInfo);
    Preconditions.checkArgument(holeNumber >= 0);

    this.holeNumber = holeNumber;
    this.holeInfo = holeInfo;

    // Converts the caller's hole number through ScoringUtil using the stored start hole, total
    // holes and reversed flag.
    int holeNo = ScoringUtil.getHoleNumberFor(startHole, totalHoles, reversed, holeNumber);
    if (holeIndex == 0) {
      bindHole(leftHoleHolder, holeInfo, holeNo);
      leftHoleHolder.rootView.setVisibility(View.VISIBLE);
      currentHoleHolder = leftHoleHolder;

    } else if (holeIndex != holeNo) {
      HoleTitleHolder anotherHolder = getAnother();
      bindHole(anotherHolder, holeInfo, holeNo);
      anotherHolder.rootView.setVisibility(View.VISIBLE);
      anotherHolder.rootView.startAnimation(pickInAnimation(holeNo));
      // The outgoing copy animates out. Once currentHoleHolder is swapped, getAnother returns this
      // copy, and that is what the listener hides.
      currentHoleHolder.rootView.startAnimation(pickOutAnimation(holeNo));
      currentHoleHolder = anotherHolder;
    }

    holeIndex = holeNo;
  }

  /**
   * Moving forward, for example from hole 3 to 4, picks rightInAnimation for the new copy and
   * leftOutAnimation for the old one. Moving back from 4 to 3 picks leftInAnimation and
   * rightOutAnimation. Both pickers compare against holeIndex, so they must run before it is
   * updated.
   */
  private Animation pickInAnimation(int newIndex) {
    return newIndex > holeIndex ? rightInAnimation : leftInAnimation;
  }

  private Animation pickOutAnimation(int newIndex) {
    return newIndex < holeIndex ? rightOutAnimation : leftOutAnimation;
  }

  /**
   * Before the first setCurrentHole, currentHoleHolder is null, so this returns leftHoleHolder.
   */
  final HoleTitleHolder getAnother() {
    return currentHoleHolder == leftHoleHolder ? rightHoleHolder : leftHoleHolder;
  }

  private void bindHole(HoleTitleHolder holder, HoleInfo holeInfo, int holeNo) {
    Context context = getContext();
    holder.holeNumberView.setText(context.getString(2131165728, holeNo));
    // Without a round, the men's handicap and par are shown. With a round, HoleInfoUtil chooses
    // the values.
    String handicap = round == null ? String.valueOf(holeInfo.getMenHandicap()) : HoleInfoUtil.getHandicap(holeInfo, round);
    String par = round == null ? String.valueOf(holeInfo.getMenPar()) : HoleInfoUtil.getPar(holeInfo, round);
    holder.handicapView.setText(context.getString(2131165696, handicap));
    holder.parView.setText(context.getString(2131166033, par));
  }

  public void setHoleRange(int startHole, int totalHoles, boolean reversed) {
    this.startHole = startHole;
    this.totalHoles = totalHoles;
    this.reversed = reversed;
  }

  public void setRound(Round round) {
    this.round = round;
  }

  /**
   * The text views of one copy of the title layout, taken in layout order: hole number,
   * handicap, par.
   */
  static class HoleTitleHolder {
    final View rootView;
    final TextView holeNumberView;
    final TextView handicapView;
    final TextView parView;

    HoleTitleHolder(View rootView) {
      this.rootView = rootView;
      final java.util.List<TextView> texts = new java.util.ArrayList<>();
      ViewHelper.forEachViewOfType(rootView, TextView.class, texts::add);
      // The layout needs at least three text views; with fewer, ArrayList.get throws
      // IndexOutOfBoundsException.
      holeNumberView = texts.get(0);
      handicapView = texts.get(1);
      parView = texts.get(2);
    }
  }

  /** Hides the copy that slid out once its animation ends. */
  static class TitleAnimationListener implements Animation.AnimationListener {
    private final ScoringTitleView owner;

    TitleAnimationListener(ScoringTitleView owner) {
      this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // By now currentHoleHolder points at the incoming copy, so getAnother returns the copy that
      // just slid out.
      owner.getAnother().rootView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

  /** Gives each text view of the title the colours. */
  static class TextColorApplier implements java.util.function.Consumer<TextView> {
    private final ScoringTitleView owner;
    private final ColorStateList colors;

    TextColorApplier(ScoringTitleView owner, ColorStateList colors) {
      this.owner = owner;
      this.colors = colors;
    }

    @Override
    public void accept(TextView textView) {
      textView.setTextColor(colors);
    }
  }
}
