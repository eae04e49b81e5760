/*
 * Inflates or wraps the shot_lie_item layout and holds its root with a RoundedTextView, an
 * ImageView and a TextView. Both inflate overloads funnel into bind, which finds the three
 * children in order and builds the binding only when all exist, otherwise throwing a
 * NullPointerException that names the missing id.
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
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the shot_lie_item layout, with the views its callers read.
 */
public final class ShotLieItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView contentTv;

  @NonNull
  public final ImageView iconIm;

  @NonNull
  public final TextView nameTv;

  /**
   * Called only from bind with non-null views, so the three public fields are never null.
   */
  private ShotLieItemBinding(@NonNull View rootView, @NonNull RoundedTextView contentTv, @NonNull ImageView iconIm, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.iconIm = iconIm;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShotLieItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShotLieItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // attaching it; a true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.shot_lie_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShotLieItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // contentTv is looked up first, so if both contentTv and nameTv are absent the message names
    // contentTv only.
    missingId: {
      id = R.id.contentTv;
      RoundedTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.iconIm;
      ImageView iconIm = ViewBindings.findChildViewById(rootView, id);
      if (iconIm == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new ShotLieItemBinding(rootView, contentTv, iconIm, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
