/*
 * Binds the summary_targets layout to four TargetProgressView fields and a title TextView. bind
 * finds the four progress views as plain View and checks them for null. The constructor then casts
 * them to TargetProgressView. So a missing view throws NullPointerException in bind, while a view
 * of the wrong class throws ClassCastException only in the constructor.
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
import com.raldalin.i8birdies.round.scoring.goal.TargetProgressView;

/**
 * Binding for the summary_targets layout, with the views its callers read.
 */
public final class SummaryTargetsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TargetProgressView birdieView;

  @NonNull
  public final TargetProgressView fairwayView;

  @NonNull
  public final TargetProgressView girView;

  @NonNull
  public final TargetProgressView parView;

  @NonNull
  public final TextView title;

  /**
   * The four progress views arrive typed as View; the casts below are what fix their type.
   */
  private SummaryTargetsBinding(@NonNull View rootView, @NonNull View birdieView, @NonNull View fairwayView, @NonNull View girView, @NonNull View parView, @NonNull TextView title) {
    this.rootView = rootView;
    // A view under this id that is not a TargetProgressView fails here, after bind has already
    // passed its null check.
    this.birdieView = (TargetProgressView) (View) birdieView;
    this.fairwayView = (TargetProgressView) (View) fairwayView;
    this.girView = (TargetProgressView) (View) girView;
    this.parView = (TargetProgressView) (View) parView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryTargetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryTargetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Same inflate pattern: no attach by the inflater, and an explicit addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.summary_targets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryTargetsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.birdieView;
      // Kept as View so the null check is the only test bind runs for the four progress views.
      View birdieView = ViewBindings.findChildViewById(rootView, id);
      if (birdieView == null) {
        break missingId;
      }

      id = R.id.fairwayView;
      View fairwayView = ViewBindings.findChildViewById(rootView, id);
      if (fairwayView == null) {
        break missingId;
      }

      id = R.id.girView;
      View girView = ViewBindings.findChildViewById(rootView, id);
      if (girView == null) {
        break missingId;
      }

      id = R.id.parView;
      View parView = ViewBindings.findChildViewById(rootView, id);
      if (parView == null) {
        break missingId;
      }

      // title is a plain TextView lookup; the cast happens at this assignment, not in the
      // constructor.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SummaryTargetsBinding(rootView, birdieView, fairwayView, girView, parView, title);
    }
    // Names the first id of the five whose lookup returned null, in the order birdie, fairway,
    // gir, par, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
