package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.round.summary.SummaryHeaderView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Holds eight views of R.layout.round_summary under a ConstraintLayout root. bind only builds it
 * when all eight are found.
 */
public final class RoundSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout headerRoundSummary;

  @NonNull
  public final RoundedTextView textRoundSummaryState;

  @NonNull
  public final SummaryHeaderView summaryView;

  @NonNull
  public final RoundedImageView imageRoundSummary;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final NestedScrollView wrapperRoundSummary;

  @NonNull
  public final FloatingActionButton buttonRoundSummary;

  @NonNull
  public final TitleView titleRoundSummary;

  private RoundSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headerRoundSummary, @NonNull RoundedTextView textRoundSummaryState,
      @NonNull SummaryHeaderView summaryView, @NonNull RoundedImageView imageRoundSummary,
      @NonNull DefaultView defaultView, @NonNull NestedScrollView wrapperRoundSummary,
      @NonNull FloatingActionButton buttonRoundSummary, @NonNull TitleView titleRoundSummary) {
    this.rootView = rootView;
    this.headerRoundSummary = headerRoundSummary;
    this.textRoundSummaryState = textRoundSummaryState;
    this.summaryView = summaryView;
    this.imageRoundSummary = imageRoundSummary;
    this.defaultView = defaultView;
    this.wrapperRoundSummary = wrapperRoundSummary;
    this.buttonRoundSummary = buttonRoundSummary;
    this.titleRoundSummary = titleRoundSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs. parent, if given,
    // only supplies layout params at this point.
    View root = inflater.inflate(R.layout.round_summary, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an inflated round_summary root. Ids are checked in field order, and the first missing
   * one ends the search, so only that id appears in the exception.
   */
  @NonNull
  public static RoundSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.header_round_summary;
      RelativeLayout headerRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (headerRoundSummary == null) {
        break missingId;
      }

      id = R.id.text_round_summary_state;
      RoundedTextView textRoundSummaryState = ViewBindings.findChildViewById(rootView, id);
      if (textRoundSummaryState == null) {
        break missingId;
      }

      id = R.id.summary_view;
      SummaryHeaderView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.image_round_summary;
      RoundedImageView imageRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (imageRoundSummary == null) {
        break missingId;
      }

      // R.id.default_view is also used by empty_list. Only views below this rootView are searched,
      // so a view with the same id elsewhere is never picked up.
      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.wrapper_round_summary;
      NestedScrollView wrapperRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRoundSummary == null) {
        break missingId;
      }

      id = R.id.button_round_summary;
      FloatingActionButton buttonRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (buttonRoundSummary == null) {
        break missingId;
      }

      id = R.id.title_round_summary;
      TitleView titleRoundSummary = ViewBindings.findChildViewById(rootView, id);
      if (titleRoundSummary == null) {
        break missingId;
      }

      // A root other than ConstraintLayout throws ClassCastException here.
      return new RoundSummaryBinding((ConstraintLayout) rootView, headerRoundSummary,
          textRoundSummaryState, summaryView, imageRoundSummary, defaultView, wrapperRoundSummary,
          buttonRoundSummary, titleRoundSummary);
    }
    // getResourceName gives the full name, such as package:id/summary_view, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
