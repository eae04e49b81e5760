/*
 * Inflates or wraps the view_scoring_stroke_gained layout and keeps final references to six
 * children: plain views, two text views and a rounded constraint layout. Every inflate path ends
 * in bind, which checks all six ids in turn. bind throws with the name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the view_scoring_stroke_gained layout, with the views its callers read.
 */
public final class ViewScoringStrokeGainedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as View, so any widget type under addShotLayout passes bind's lookup.
   */
  @NonNull
  public final View addShotLayout;

  @NonNull
  public final TextView addShotText;

  /**
   * Must be this RoundedConstraintLayout class in the layout, or assigning the lookup result
   * throws ClassCastException.
   */
  @NonNull
  public final com.selvoza.framework.view.RoundedConstraintLayout cardLayout;

  @NonNull
  public final View editShotButton;

  @NonNull
  public final View resultLayout;

  @NonNull
  public final TextView resultText;

  /**
   * Parameters follow bind's lookup order. Several are plain Views, so swapping addShotLayout,
   * editShotButton or resultLayout would compile yet wire the wrong views.
   */
  private ViewScoringStrokeGainedBinding(@NonNull View rootView, @NonNull View addShotLayout, @NonNull TextView addShotText, @NonNull com.selvoza.framework.view.RoundedConstraintLayout cardLayout, @NonNull View editShotButton, @NonNull View resultLayout, @NonNull TextView resultText) {
    this.rootView = rootView;
    this.addShotLayout = addShotLayout;
    this.addShotText = addShotText;
    this.cardLayout = cardLayout;
    this.editShotButton = editShotButton;
    this.resultLayout = resultLayout;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoringStrokeGainedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoringStrokeGainedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout params at inflation. addView does the attaching and requires
    // parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_scoring_stroke_gained, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoringStrokeGainedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The order is addShotLayout, addShotText, cardLayout, editShotButton, resultLayout,
    // resultText. If only resultLayout is absent, five lookups run and id is left at
    // R.id.resultLayout.
    missingId: {
      id = R.id.addShotLayout;
      View addShotLayout = ViewBindings.findChildViewById(rootView, id);
      if (addShotLayout == null) {
        break missingId;
      }

      id = R.id.addShotText;
      TextView addShotText = ViewBindings.findChildViewById(rootView, id);
      if (addShotText == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      com.selvoza.framework.view.RoundedConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.editShotButton;
      View editShotButton = ViewBindings.findChildViewById(rootView, id);
      if (editShotButton == null) {
        break missingId;
      }

      id = R.id.resultLayout;
      View resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.resultText;
      TextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      return new ViewScoringStrokeGainedBinding(rootView, addShotLayout, addShotText, cardLayout, editShotButton, resultLayout, resultText);
    }
    // Maps the failing id back to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
