/*
 * Binds the round_progress layout, whose root is a RelativeLayout. Both inflate overloads and the
 * parent-attaching shortcut at the end reach bind. bind checks four ids in order and throws,
 * naming the first missing one. The fourth id, tvValue, is not passed to the constructor; the
 * constructor looks it up again from the root using the same R.id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.R;

public final class RoundProgressBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView label;

  @NonNull public final RoundProgressView progressView;

  @NonNull public final RelativeLayout progressContainer;

  /**
   * Filled in the constructor from R.id.tvValue; bind has already required that id in the same
   * root before construction.
   */
  @NonNull
  public final TextView tvValue;

  /**
   * Takes only the three views that use ViewIds; tvValue is not a parameter.
   */
  private RoundProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView label,
      @NonNull RoundProgressView progressView, @NonNull RelativeLayout progressContainer) {
    this.rootView = rootView;
    this.tvValue = ViewBindings.findChildViewById(rootView, R.id.tvValue);
    this.label = label;
    this.progressView = progressView;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent supplies layout params only; when attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.round_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.round_progress_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.round_progress_view;
      RoundProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ViewIds.round_progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // Unlike the ViewIds checks above, this one uses R.id.tvValue, the same id the constructor
      // searches, so a missing tvValue fails here rather than leaving the field unset.
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only after all four checks pass; the cast throws unless the root is a
      // RelativeLayout.
      return new RoundProgressBinding((RelativeLayout) rootView, label, progressView, progressContainer);
    }
    // id holds whichever of the four ids failed, because each check assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Always attaches to the given parent by forwarding true to the three-argument inflate, so
   * parent must not be null.
   */
  @NonNull
  public static RoundProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }
}
