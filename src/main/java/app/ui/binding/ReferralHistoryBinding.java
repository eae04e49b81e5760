/*
 * Turns the inflated referral_history layout into typed references to its error view and recycler
 * view. Callers either inflate through an inflate overload, which always ends in bind, or hand an
 * already inflated root to bind directly. bind looks up the two children by id in a fixed order.
 * It builds the binding only when both are found, and otherwise throws with the name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.DefaultView;

/**
 * Binding for the referral_history layout, with the views its callers read.
 */
public final class ReferralHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DefaultView errorView;

  @NonNull
  public final RecyclerView recyclerView;

  private ReferralHistoryBinding(@NonNull View rootView, @NonNull DefaultView errorView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root's layout params come from
    // parent while leaving attachment to the next step; parent must be non-null whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.referral_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any lookup that finds nothing breaks out of this block and skips the return, so the code
    // after it runs only when a view is missing, with id still set to that view's id.
    missingId: {
      id = R.id.errorView;
      DefaultView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ReferralHistoryBinding(rootView, errorView, recyclerView);
    }
    // For example, if errorView is found but recyclerView is not, id here is R.id.recyclerView and
    // the message carries its resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
