/*
 * Inflates or wraps the dialog_select_nine_holes layout and exposes its three text views: back9Tv,
 * front9Tv and notNowTv. Both inflate overloads end in bind, which looks the views up in that
 * order. It builds the binding only when all three are found and otherwise throws with the name of
 * the first missing one.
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
 * Binding for the dialog_select_nine_holes layout, with the views its callers read.
 */
public final class DialogSelectNineHolesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView back9Tv;

  @NonNull
  public final TextView front9Tv;

  @NonNull
  public final TextView notNowTv;

  /**
   * Parameter order matches the positional call in bind, so the two must stay in step.
   */
  private DialogSelectNineHolesBinding(@NonNull View rootView, @NonNull TextView back9Tv, @NonNull TextView front9Tv, @NonNull TextView notNowTv) {
    this.rootView = rootView;
    this.back9Tv = back9Tv;
    this.front9Tv = front9Tv;
    this.notNowTv = notNowTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectNineHolesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectNineHolesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the root is added to the parent once; a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_select_nine_holes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectNineHolesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.back9Tv;
      TextView back9Tv = ViewBindings.findChildViewById(rootView, id);
      // Exiting the labeled block here skips front9Tv and notNowTv, so only the first gap is
      // reported.
      if (back9Tv == null) {
        break missingId;
      }

      id = R.id.front9Tv;
      TextView front9Tv = ViewBindings.findChildViewById(rootView, id);
      if (front9Tv == null) {
        break missingId;
      }

      id = R.id.notNowTv;
      TextView notNowTv = ViewBindings.findChildViewById(rootView, id);
      // Reaching this check means back9Tv and front9Tv were already found.
      if (notNowTv == null) {
        break missingId;
      }

      return new DialogSelectNineHolesBinding(rootView, back9Tv, front9Tv, notNowTv);
    }
    // The id variable was last set to the view that came back null, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
