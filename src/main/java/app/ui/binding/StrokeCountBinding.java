/*
 * Binds the stroke_count layout to four child views: a LinearLayout, two text views and an image
 * view. The inflate overloads inflate the layout, attach it when asked and delegate to bind. bind
 * fills all four fields or throws at the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the stroke_count layout, with the views its callers read.
 */
public final class StrokeCountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as LinearLayout, so callers can use its methods directly; a different view class under
   * this id makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout numberLayout;

  @NonNull
  public final TextView othersTv;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final TextView saveTv;

  private StrokeCountBinding(@NonNull View rootView, @NonNull LinearLayout numberLayout, @NonNull TextView othersTv, @NonNull ImageView prevIm, @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.numberLayout = numberLayout;
    this.othersTv = othersTv;
    this.prevIm = prevIm;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the root view. Attaching is done separately by
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static StrokeCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs four lookups in the order numberLayout, othersTv, prevIm, saveTv; each failure leaves id
   * at that view's id before breaking out.
   */
  @NonNull
  public static StrokeCountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.numberLayout;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.othersTv;
      TextView othersTv = ViewBindings.findChildViewById(rootView, id);
      if (othersTv == null) {
        break missingId;
      }

      id = R.id.prevIm;
      ImageView prevIm = ViewBindings.findChildViewById(rootView, id);
      if (prevIm == null) {
        break missingId;
      }

      id = R.id.saveTv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      // Only built once all four views were found.
      return new StrokeCountBinding(rootView, numberLayout, othersTv, prevIm, saveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
