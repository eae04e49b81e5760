/*
 * Holds typed references to the views of the stroke_item layout, so callers skip their own id
 * lookups. The inflate overloads build the layout and pass its root to bind. bind finds five
 * required text views in a fixed order and either builds the binding or throws for the first one
 * that is absent. arrowIm is the exception: the constructor looks it up on its own, with no check.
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
import android.widget.ImageView;

/**
 * Binding for the stroke_item layout, with the views its callers read.
 */
public final class StrokeItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final TextView distanceTv;

  @NonNull
  public final TextView lieTv;

  @NonNull
  public final TextView numberTv;

  @NonNull
  public final TextView strokeGainTv;

  /**
   * bind does not check this view, so it holds null when the layout has no arrowIm child, and
   * callers must test it before use.
   */
  public final ImageView arrowIm;

  private StrokeItemBinding(@NonNull View rootView, @NonNull TextView detailTv, @NonNull TextView distanceTv, @NonNull TextView lieTv, @NonNull TextView numberTv, @NonNull TextView strokeGainTv) {
    this.arrowIm = ViewBindings.findChildViewById(rootView, R.id.arrowIm);
    this.rootView = rootView;
    this.detailTv = detailTv;
    this.distanceTv = distanceTv;
    this.lieTv = lieTv;
    this.numberTv = numberTv;
    this.strokeGainTv = strokeGainTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root instead of parent, while
    // a given parent still supplies layout params. Passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.stroke_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still naming that view. For example, if
    // lieTv is missing, detailTv and distanceTv are found, id is left at the lieTv id, and the
    // throw below names lieTv.
    missingId: {
      id = R.id.detailTv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.distanceTv;
      TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
      if (distanceTv == null) {
        break missingId;
      }

      id = R.id.lieTv;
      TextView lieTv = ViewBindings.findChildViewById(rootView, id);
      if (lieTv == null) {
        break missingId;
      }

      id = R.id.numberTv;
      TextView numberTv = ViewBindings.findChildViewById(rootView, id);
      if (numberTv == null) {
        break missingId;
      }

      id = R.id.strokeGainTv;
      TextView strokeGainTv = ViewBindings.findChildViewById(rootView, id);
      if (strokeGainTv == null) {
        break missingId;
      }

      return new StrokeItemBinding(rootView, detailTv, distanceTv, lieTv, numberTv, strokeGainTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
