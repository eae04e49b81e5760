/*
 * Binds the empty_past_round layout to a single required text view, found by id below the inflated
 * root. Inflating and binding can happen in one call, or bind can wrap a root inflated elsewhere.
 * A missing text view ends in a NullPointerException that names its id.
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
 * Binding for the empty_past_round layout, with the views its callers read.
 */
public final class EmptyPastRoundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvEmptyPastRound;

  private EmptyPastRoundBinding(@NonNull View rootView, @NonNull TextView tvEmptyPastRound) {
    this.rootView = rootView;
    this.tvEmptyPastRound = tvEmptyPastRound;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no container layout parameters until the caller
   * adds it somewhere.
   */
  @NonNull
  public static EmptyPastRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyPastRoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater sees parent for layout parameters but never attaches. addView runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_past_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyPastRoundBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, the throw below can only report R.id.tvEmptyPastRound.
    missingId: {
      id = R.id.tvEmptyPastRound;
      TextView tvEmptyPastRound = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPastRound == null) {
        break missingId;
      }

      return new EmptyPastRoundBinding(rootView, tvEmptyPastRound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
