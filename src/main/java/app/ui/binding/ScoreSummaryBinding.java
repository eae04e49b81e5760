/*
 * Binds the layout from ResourceIds3.scoreSummary, rooted at a ConstraintLayout, with three
 * required summary text views and three optional views looked up without checks. bind verifies the
 * three required views in order and reports the first absent id. inflate builds the layout
 * detached, adds it to parent when asked, and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;
import com.raldalin.i8birdies.R;

public final class ScoreSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textScoreSummary;

  @NonNull
  public final TextView textScoreSummary2;

  @NonNull
  public final TextView textScoreSummary3;

  @NonNull
  public final View chartView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView labelText;

  private ScoreSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textScoreSummary, @NonNull TextView textScoreSummary2,
      @NonNull TextView textScoreSummary3) {
    this.rootView = rootView;
    // chartView, headerText and labelText are resolved by R.id without checks, so each is null
    // when it is absent from the layout.
    this.chartView = ViewBindings.findChildViewById(rootView, R.id.chartView);
    this.headerText = ViewBindings.findChildViewById(rootView, R.id.headerText);
    this.labelText = ViewBindings.findChildViewById(rootView, R.id.labelText);
    this.textScoreSummary = textScoreSummary;
    this.textScoreSummary2 = textScoreSummary2;
    this.textScoreSummary3 = textScoreSummary3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreSummaryBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // The checks go textScoreSummary, then textScoreSummary2, then textScoreSummary3. If both
      // the first and the third are absent, only the first id appears in the message.
      id = ResourceIds2.textScoreSummary;
      TextView textScoreSummary = ViewBindings.findChildViewById(rootView, id);
      if (textScoreSummary == null) {
        break missingId;
      }

      id = ResourceIds2.textScoreSummary2;
      TextView textScoreSummary2 = ViewBindings.findChildViewById(rootView, id);
      if (textScoreSummary2 == null) {
        break missingId;
      }

      id = ResourceIds2.textScoreSummary3;
      TextView textScoreSummary3 = ViewBindings.findChildViewById(rootView, id);
      if (textScoreSummary3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after all three lookups pass.
      return new ScoreSummaryBinding((ConstraintLayout) rootView, textScoreSummary,
          textScoreSummary2, textScoreSummary3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ScoreSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; attaching is done by addView below, so the value bound
    // is always the layout's own root.
    View root = inflater.inflate(ResourceIds3.scoreSummary, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
