/*
 * Binds a stats layout with a LinearLayout root. Eight required views, four rounded value texts
 * with two rows and two labels, are checked in bind. Twelve more, including three
 * BriefStatsValueView stats and several invitation and friends views, are looked up in the
 * constructor without checks. Only the three-argument inflate exists; it feeds bind, which in turn
 * feeds the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.stats.view.BriefStatsValueView;

/** View binding for {@code R.layout.stats}. */
public final class StatsBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final RoundedTextView firstValue;

  @NonNull public final TextView firstLabel;

  @NonNull public final LinearLayout firstRow;

  @NonNull public final RoundedTextView fourthValue;

  @NonNull public final TextView fourthLabel;

  @NonNull public final LinearLayout secondRow;

  @NonNull public final RoundedTextView secondValue;

  @NonNull public final RoundedTextView thirdValue;

  /**
   * Optional: filled in the constructor by an unchecked lookup of R.id.acceptTv, so it is null
   * when the inflated layout lacks that child. The same holds for every field declared from here
   * to tvMutualFriends.
   */
  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final TextView declineTv;

  /**
   * Typed as BriefStatsValueView, so the constructor's assignment throws ClassCastException if a
   * different view class carries R.id.firstStat.
   */
  @NonNull
  public final BriefStatsValueView firstStat;

  @NonNull
  public final View invitationLayout;

  @NonNull
  public final TextView invitationTv;

  @NonNull
  public final View layoutDirectMessage;

  @NonNull
  public final View panel;

  @NonNull
  public final BriefStatsValueView secondStat;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final BriefStatsValueView thirdStat;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvMutualFriends;

  private StatsBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView firstValue,
      @NonNull RoundedTextView secondValue, @NonNull LinearLayout firstRow,
      @NonNull TextView firstLabel, @NonNull RoundedTextView thirdValue,
      @NonNull LinearLayout secondRow, @NonNull RoundedTextView fourthValue,
      @NonNull TextView fourthLabel) {
    this.rootView = rootView;
    // All twelve optional lookups happen before any required field is stored. Because they only
    // read the tree, their order relative to the assignments below does not change the result.
    this.acceptTv = ViewBindings.findChildViewById(rootView, R.id.acceptTv);
    this.declineTv = ViewBindings.findChildViewById(rootView, R.id.declineTv);
    this.firstStat = ViewBindings.findChildViewById(rootView, R.id.firstStat);
    this.invitationLayout = ViewBindings.findChildViewById(rootView, R.id.invitationLayout);
    this.invitationTv = ViewBindings.findChildViewById(rootView, R.id.invitationTv);
    this.layoutDirectMessage = ViewBindings.findChildViewById(rootView, R.id.layoutDirectMessage);
    this.panel = ViewBindings.findChildViewById(rootView, R.id.panel);
    this.secondStat = ViewBindings.findChildViewById(rootView, R.id.secondStat);
    this.statusLayout = ViewBindings.findChildViewById(rootView, R.id.statusLayout);
    this.thirdStat = ViewBindings.findChildViewById(rootView, R.id.thirdStat);
    this.tvFriends = ViewBindings.findChildViewById(rootView, R.id.tvFriends);
    this.tvMutualFriends = ViewBindings.findChildViewById(rootView, R.id.tvMutualFriends);
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.thirdValue = thirdValue;
    this.secondRow = secondRow;
    this.fourthValue = fourthValue;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true and parent null, addView below throws. With attachToParent false,
    // parent may be null and only shapes the layout params.
    View root = inflater.inflate(R.layout.stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checked order is first value, second value, first row, first label, third value,
      // second row, fourth value, fourth label. When several views are missing, the exception
      // names the earliest in that order; for example, missing both secondRow and firstLabel
      // reports statsFirstLabel.
      id = R.id.statsFirstValue;
      RoundedTextView firstValue = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.statsSecondValue;
      RoundedTextView secondValue = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.statsFirstRow;
      LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.statsFirstLabel;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.statsThirdValue;
      RoundedTextView thirdValue = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = R.id.statsSecondRow;
      LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.statsFourthValue;
      RoundedTextView fourthValue = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = R.id.statsFourthLabel;
      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // Casting the root to LinearLayout happens last, so a root of another type passes every
      // child check and then throws ClassCastException.
      return new StatsBinding((LinearLayout) rootView, firstValue, secondValue, firstRow,
          firstLabel, thirdValue, secondRow, fourthValue, fourthLabel);
    }
    // Only reached through a break, so id holds the failing lookup's resource id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
