/*
 * Binds the stat_cell layout to three child views, two text views and a RoundProgressView, found
 * by id under the inflated or supplied root. inflate feeds its result to bind, and bind throws if
 * any of the three is absent, so a returned binding always has every field set.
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
import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;

/**
 * Binding for the stat_cell layout, with the views its callers read.
 */
public final class StatCellBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstText;

  /**
   * Typed as RoundProgressView; if the view under this id is of another class, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundProgressView progressView;

  @NonNull
  public final TextView secondText;

  private StatCellBinding(@NonNull View rootView, @NonNull TextView firstText, @NonNull RoundProgressView progressView, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.progressView = progressView;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root comes back unattached and without LayoutParams from any parent.
   */
  @NonNull
  public static StatCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * directly.
   */
  @NonNull
  public static StatCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stat_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks firstText, progressView and secondText in that order; the first one not found is the
   * one named in the thrown message.
   */
  @NonNull
  public static StatCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.progressView;
      RoundProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new StatCellBinding(rootView, firstText, progressView, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
