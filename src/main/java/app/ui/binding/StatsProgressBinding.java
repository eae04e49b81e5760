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

/**
 * Binding whose root is the parent passed to inflate, so getRoot returns that container. There is
 * no parentless inflate because the views need a parent to be added to.
 */
public final class StatsProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found under first_divider. separator comes from second_divider, so the field names do not pair
   * with the first/second ids.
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
   * Found under first_label_text, mirroring secondLabelText for the second row.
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

  private StatsProgressBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull StatsProgressBar firstBar, @NonNull DrawableCenterTextView firstIconText,
      @NonNull TextView firstValueText, @NonNull TextView labelText,
      @NonNull TextView secondLabelText, @NonNull StatsProgressBar secondBar,
      @NonNull DrawableCenterTextView secondIconText, @NonNull TextView secondValueText,
      @NonNull View separator, @NonNull TextView subtitleText) {
    this.rootView = rootView;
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
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because the annotation is not enforced. Without this check, bind would be
    // handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the views to parent. The returned view
    // is not kept because the lookups run on parent.
    inflater.inflate(R.layout.stats_progress, parent);
    // Lookups cover all of parent's children, including any added before this inflate.
    return bind(parent);
  }

  @NonNull
  public static StatsProgressBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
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

      // No cast is applied: the root is kept as a plain View.
      return new StatsProgressBinding(rootView, divider, firstBar, firstIconText, firstValueText,
          labelText, secondLabelText, secondBar, secondIconText, secondValueText, separator,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
