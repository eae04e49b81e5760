/*
 * Binds the index and name texts of one conflict_row, either by inflating the row or by reading an
 * existing one; bind throws a NullPointerException naming the first of the two it cannot find.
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
 * Binding for the conflict_row layout, with the views its callers read.
 */
public final class ConflictRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView indexTv;

  @NonNull
  public final TextView nameTv;

  private ConflictRowBinding(@NonNull View rootView, @NonNull TextView indexTv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.indexTv = indexTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConflictRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row keeps no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConflictRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters; the addView below attaches the row, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.conflict_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConflictRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // indexTv is looked up first, so it is the id named when both texts are missing.
    missingId: {
      id = R.id.indexTv;
      TextView indexTv = ViewBindings.findChildViewById(rootView, id);
      if (indexTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ConflictRowBinding(rootView, indexTv, nameTv);
    }
    // Reached only by a break, so the name is always that of a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
