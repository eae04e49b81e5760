/*
 * Turns the inflated school_hint layout into typed references to its arrow image and got-it text.
 * The inflate overloads inflate the layout and pass the root to bind, and bind can also wrap a
 * root inflated elsewhere. bind finds both children by id in order and builds the binding only
 * when both exist. Otherwise it throws naming the first missing id.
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
 * Binding for the school_hint layout, with the views its callers read.
 */
public final class SchoolHintBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowIm;

  @NonNull
  public final TextView gotItTv;

  private SchoolHintBinding(@NonNull View rootView, @NonNull ImageView arrowIm, @NonNull TextView gotItTv) {
    this.rootView = rootView;
    this.arrowIm = arrowIm;
    this.gotItTv = gotItTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params on the layout root are not applied and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is sized for parent but attached only by addView; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.school_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolHintBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first lookup that returns null breaks out here, skipping the return and leaving id set
    // to the view that failed.
    missingId: {
      id = R.id.arrowIm;
      ImageView arrowIm = ViewBindings.findChildViewById(rootView, id);
      if (arrowIm == null) {
        break missingId;
      }

      id = R.id.gotItTv;
      TextView gotItTv = ViewBindings.findChildViewById(rootView, id);
      if (gotItTv == null) {
        break missingId;
      }

      return new SchoolHintBinding(rootView, arrowIm, gotItTv);
    }
    // For example, a missing arrowIm leaves id at R.id.arrowIm, so gotItTv is never searched and
    // the message names arrowIm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
