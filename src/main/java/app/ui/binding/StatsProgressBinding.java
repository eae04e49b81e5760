/*
 * Binds the stats_progress layout, whose views are attached directly to a parent that also serves
 * as the root. bind checks twenty-nine children in a fixed order, the first eleven through R.id
 * constants and the rest through ResourceIds constants, and only then calls the constructor. The
 * constructor stores them and fetches three more views through requireChild, which throws the same
 * missing-view message. A missing one of those three therefore fails during construction instead
 * of inside bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.raldalin.i8birdies.round.stats.summary.widget.StatsProgressBar;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.Barrier;
import app.resources.ResourceIds;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;

public final class StatsProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * divider comes from first_divider and separator from second_divider; both are plain Views.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final StatsProgressBar firstBar;

  @NonNull
  public final DrawableCenterTextView firstIconText;

  @NonNull
  public final TextView firstValueText;

  /**
   * labelText is bound to first_label_text and pairs with secondLabelText from second_label_text.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final StatsProgressBar secondBar;

  @NonNull
  public final DrawableCenterTextView secondIconText;

  @NonNull
  public final TextView secondValueText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtitleText;

  /**
   * This field and those below it up to valueTwo are resolved through ResourceIds ints rather than
   * R.id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ProgressBar progressFive;

  @NonNull
  public final ProgressBar progressFour;

  @NonNull
  public final ProgressBar progressOne;

  @NonNull
  public final ProgressBar progressThree;

  @NonNull
  public final ProgressBar progressTwo;

  @NonNull
  public final RobotoCondensedMediumTextView robotoText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueFive;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView valueOne;

  /**
   * There are seven value texts but only five progress bars and three numbered labels, Two to
   * Four. bind checks each one independently.
   */
  @NonNull
  public final TextView valueSeven;

  @NonNull
  public final TextView valueSix;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueTwo;

  /**
   * approachAction, firstPuttAction and reviewCount are not checked in bind; the constructor
   * fetches them through requireChild.
   */
  @NonNull
  public final View approachAction;

  @NonNull
  public final View firstPuttAction;

  @NonNull
  public final TextView reviewCount;

  /**
   * Takes the twenty-nine views bind verified, in the same order as the field declarations, and
   * resolves the last three fields itself.
   */
  private StatsProgressBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull StatsProgressBar firstBar, @NonNull DrawableCenterTextView firstIconText,
      @NonNull TextView firstValueText, @NonNull TextView labelText,
      @NonNull TextView secondLabelText, @NonNull StatsProgressBar secondBar,
      @NonNull DrawableCenterTextView secondIconText, @NonNull TextView secondValueText,
      @NonNull View separator, @NonNull TextView subtitleText,
      @NonNull Barrier barrier,
      @NonNull TextView labelFour,
      @NonNull TextView labelThree,
      @NonNull TextView labelTwo,
      @NonNull ProgressBar progressFive,
      @NonNull ProgressBar progressFour,
      @NonNull ProgressBar progressOne,
      @NonNull ProgressBar progressThree,
      @NonNull ProgressBar progressTwo,
      @NonNull RobotoCondensedMediumTextView robotoText,
      @NonNull TextView titleText,
      @NonNull TextView valueFive,
      @NonNull TextView valueFour,
      @NonNull TextView valueOne,
      @NonNull TextView valueSeven,
      @NonNull TextView valueSix,
      @NonNull TextView valueThree,
      @NonNull TextView valueTwo) {
    this.rootView = rootView;
    // requireChild runs before the other fields are stored. A missing approachAction,
    // firstPuttAction or reviewCount throws from here even though bind has already passed its
    // checks. They are fetched in that order, so the first missing one is the one named.
    this.approachAction = requireChild(rootView, R.id.approachAction);
    this.firstPuttAction = requireChild(rootView, R.id.firstPuttAction);
    // reviewCount is assigned from a generic T. If the found view is not a TextView, the
    // ClassCastException is raised at this assignment, not inside requireChild.
    this.reviewCount = requireChild(rootView, R.id.reviewCount);
    this.divider = divider;
    this.firstBar = firstBar;
    this.firstIconText = firstIconText;
    this.firstValueText = firstValueText;
    this.labelText = labelText;
    this.secondLabelText = secondLabelText;
    this.secondBar = secondBar;
    this.secondIconText = secondIconText;
    this.secondValueText = secondValueText;
    this.separator = separator;
    this.subtitleText = subtitleText;
    this.barrier = barrier;
    this.labelFour = labelFour;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.progressFive = progressFive;
    this.progressFour = progressFour;
    this.progressOne = progressOne;
    this.progressThree = progressThree;
    this.progressTwo = progressTwo;
    this.robotoText = robotoText;
    this.titleText = titleText;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueOne = valueOne;
    this.valueSeven = valueSeven;
    this.valueSix = valueSix;
    this.valueThree = valueThree;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException naming parent, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent and attached at once. bind then receives parent itself,
    // so getRoot returns the caller's ViewGroup and all lookups run against it.
    inflater.inflate(R.layout.stats_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsProgressBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // If first_bar is absent but first_divider and first_label_text exist, the third check breaks
    // out with id set to first_bar. The message below names it, and later checks do not run.
    missingId: {
      id = R.id.first_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.first_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.first_bar;
      StatsProgressBar firstBar = ViewBindings.findChildViewById(rootView, id);
      if (firstBar == null) {
        break missingId;
      }

      id = R.id.first_icon_text;
      DrawableCenterTextView firstIconText = ViewBindings.findChildViewById(rootView, id);
      if (firstIconText == null) {
        break missingId;
      }

      id = R.id.first_value_text;
      TextView firstValueText = ViewBindings.findChildViewById(rootView, id);
      if (firstValueText == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.second_label_text;
      TextView secondLabelText = ViewBindings.findChildViewById(rootView, id);
      if (secondLabelText == null) {
        break missingId;
      }

      id = R.id.second_bar;
      StatsProgressBar secondBar = ViewBindings.findChildViewById(rootView, id);
      if (secondBar == null) {
        break missingId;
      }

      id = R.id.second_icon_text;
      DrawableCenterTextView secondIconText = ViewBindings.findChildViewById(rootView, id);
      if (secondIconText == null) {
        break missingId;
      }

      id = R.id.second_value_text;
      TextView secondValueText = ViewBindings.findChildViewById(rootView, id);
      if (secondValueText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }


      // From here on ids come from ResourceIds rather than R.id. The explicit casts pass a null
      // result through unchanged, so the null checks still catch an absent view.
      id = ResourceIds.statsBarrier;
      // If the view under this id is not a Barrier, the cast throws ClassCastException instead of
      // the missing-view exception.
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.statsLabelFour;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.statsLabelThree;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.statsLabelTwo;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ResourceIds.statsProgressFive;
      ProgressBar progressFive = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressFive == null) {
        break missingId;
      }

      id = ResourceIds.statsProgressFour;
      ProgressBar progressFour = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressFour == null) {
        break missingId;
      }

      id = ResourceIds.statsProgressOne;
      ProgressBar progressOne = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressOne == null) {
        break missingId;
      }

      id = ResourceIds.statsProgressThree;
      ProgressBar progressThree = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressThree == null) {
        break missingId;
      }

      id = ResourceIds.statsProgressTwo;
      ProgressBar progressTwo = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressTwo == null) {
        break missingId;
      }

      id = ResourceIds.statsRobotoText;
      RobotoCondensedMediumTextView robotoText = (RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id);
      if (robotoText == null) {
        break missingId;
      }

      id = ResourceIds.statsTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.statsValueFive;
      TextView valueFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = ResourceIds.statsValueFour;
      TextView valueFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = ResourceIds.statsValueOne;
      TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = ResourceIds.statsValueSeven;
      TextView valueSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = ResourceIds.statsValueSix;
      TextView valueSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = ResourceIds.statsValueThree;
      TextView valueThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = ResourceIds.statsValueTwo;
      TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // Arguments must keep the constructor's parameter order. Several share the type TextView or
      // ProgressBar, so a swap would compile and bind the wrong view to a field.
      return new StatsProgressBinding(rootView, divider, firstBar, firstIconText, firstValueText,
          labelText, secondLabelText, secondBar, secondIconText, secondValueText, separator,
          subtitleText, barrier, labelFour, labelThree, labelTwo, progressFive, progressFour, progressOne, progressThree, progressTwo, robotoText, titleText, valueFive, valueFour, valueOne, valueSeven, valueSix, valueThree, valueTwo);
    }
    // id is the one whose lookup returned null, because every path here comes from a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Generic lookup used only by the constructor. It returns the child with the given id, typed by
   * the assignment target, and throws NullPointerException with the resource name when the child
   * is absent, matching the message bind builds.
   */
  @NonNull
  private static <T extends View> T requireChild(@NonNull View rootView, int id) {
    // T is unchecked here, so a wrong view type is caught only where the caller stores the result.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
