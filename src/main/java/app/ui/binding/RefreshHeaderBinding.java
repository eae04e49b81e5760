/*
 * Turns the inflated refresh_header layout into typed references to its arrow, spinner and status
 * text. Each inflate overload inflates the layout and passes the root to bind, and bind can also
 * wrap a root inflated elsewhere. bind finds the three children by id in order. It builds the
 * binding only when every lookup succeeds, and otherwise throws naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the refresh_header layout, with the views its callers read.
 */
public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView statusText;

  private RefreshHeaderBinding(@NonNull View rootView, @NonNull ImageView arrow, @NonNull ImageView spinner, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.spinner = spinner;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the layout root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and adding the root by hand keeps attachment under
    // attachToParent; a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants; a null result breaks here
    // and drops to the throw below with id still set.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.spinner;
      ImageView spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new RefreshHeaderBinding(rootView, arrow, spinner, statusText);
    }
    // For example, with arrow and spinner present but statusText absent, id is R.id.statusText and
    // the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
