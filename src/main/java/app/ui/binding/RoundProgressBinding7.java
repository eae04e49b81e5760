/*
 * Binds a merge-style layout: round_progress is inflated straight into a caller's parent, and that
 * parent becomes the binding's root. bind requires a progress view and its label under the given
 * root and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;

import com.raldalin.i8birdies.R;

/**
 * Binding for a merge layout holding a RoundProgressView and its label.
 */
public final class RoundProgressBinding7 implements ViewBinding {
  /**
   * Typed as a plain View because it is whichever view was passed to bind, usually the parent the
   * layout was inflated into, and not a view taken from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundProgressView progressView;

  @NonNull
  public final RobotoCondensedMediumTextView labelText;

  private RoundProgressBinding7(
    @NonNull View rootView,
    @NonNull RoundProgressView progressView,
    @NonNull RobotoCondensedMediumTextView labelText
  ) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate {@code R.layout.round_progress} into a parent view and bind the parent.
   * @param inflater the inflater used to inflate the layout
   * @param parent the parent view the layout is inflated into
   */
  @NonNull
  public static RoundProgressBinding7 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent, so parent, not the view
    // returned by inflate, is given to bind.
    inflater.inflate(R.layout.round_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundProgressBinding7 bind(@NonNull View rootView) {
    int id;
    // progress_view is checked before progress_label, so when both are missing the message names
    // progress_view.
    RoundProgressView progressView = ((RoundProgressView) ViewBindings.findChildViewById(rootView, id = R.id.progress_view));
    if (progressView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    RobotoCondensedMediumTextView labelText = ((RobotoCondensedMediumTextView) ViewBindings.findChildViewById(rootView, id = R.id.progress_label));
    if (labelText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // rootView is not cast, so any View that contains both ids can serve as the root.
    return new RoundProgressBinding7(rootView, progressView, labelText);
  }
}
