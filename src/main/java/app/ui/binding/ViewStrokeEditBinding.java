/*
 * Inflates or wraps the view_stroke_edit layout and keeps final references to two club images, a
 * RecyclerView, a save view and a title. The two-argument inflate attaches to a parent and the
 * one-argument one does not. Both pass through the three-argument inflate into bind, which finds
 * all five children or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the view_stroke_edit layout, with the views its callers read.
 */
public final class ViewStrokeEditBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView clubLeftIm;

  @NonNull
  public final ImageView clubRightIm;

  /**
   * Must be an androidx RecyclerView in the layout, or bind's assignment throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView clubRv;

  @NonNull
  public final View saveBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * clubLeftIm and clubRightIm share a type and sit next to each other here, so swapping them
   * would compile but bind the wrong views.
   */
  private ViewStrokeEditBinding(@NonNull View rootView, @NonNull ImageView clubLeftIm, @NonNull ImageView clubRightIm, @NonNull RecyclerView clubRv, @NonNull View saveBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clubLeftIm = clubLeftIm;
    this.clubRightIm = clubRightIm;
    this.clubRv = clubRv;
    this.saveBtn = saveBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStrokeEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  /** Inflates the layout into parent, which keeps it as a child. */
  @NonNull
  public static ViewStrokeEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewStrokeEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the root take that parent's layout params;
    // addView then attaches it when asked.
    View root = inflater.inflate(R.layout.view_stroke_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStrokeEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run clubLeftIm, clubRightIm, clubRv, saveBtn, titleTv, and the first missing one
    // breaks out. A layout with no saveBtn reports saveBtn and never searches for titleTv.
    missingId: {
      id = R.id.clubLeftIm;
      ImageView clubLeftIm = ViewBindings.findChildViewById(rootView, id);
      if (clubLeftIm == null) {
        break missingId;
      }

      id = R.id.clubRightIm;
      ImageView clubRightIm = ViewBindings.findChildViewById(rootView, id);
      if (clubRightIm == null) {
        break missingId;
      }

      id = R.id.clubRv;
      RecyclerView clubRv = ViewBindings.findChildViewById(rootView, id);
      if (clubRv == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      View saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ViewStrokeEditBinding(rootView, clubLeftIm, clubRightIm, clubRv, saveBtn, titleTv);
    }
    // The missing view's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
