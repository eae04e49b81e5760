/*
 * Wraps the nearest_hole_index_tip layout, whose only required child is secondaryText; inflate
 * creates the tree and bind checks for that view and stores it with the root.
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
 * Binding for the nearest_hole_index_tip layout, with the views its callers read.
 */
public final class NearestHoleIndexTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView secondaryText;

  private NearestHoleIndexTipBinding(@NonNull View rootView, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NearestHoleIndexTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams at inflation;
    // the caller's later addView decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearestHoleIndexTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nearest_hole_index_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearestHoleIndexTipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With one lookup the block has a single exit; a null secondaryText skips the constructor and
    // falls through to the exception.
    missingId: {
      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new NearestHoleIndexTipBinding(rootView, secondaryText);
    }
    // The name is resolved only on failure, so the success path does just the one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
