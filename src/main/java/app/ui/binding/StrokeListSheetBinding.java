/*
 * Gives typed access to the five required views of the stroke_list_sheet layout: two text views, a
 * plain view, a LinearLayout and a ConstraintLayout. Work flows one way. inflate builds the view
 * tree, bind looks up every child by id in declaration order, and the private constructor only
 * stores what bind found. So no instance can exist with one of these views missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the stroke_list_sheet layout, with the views its callers read.
 */
public final class StrokeListSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView backTv;

  @NonNull
  public final View baselineLayout;

  @NonNull
  public final TextView baselineTv;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private StrokeListSheetBinding(@NonNull View rootView, @NonNull TextView backTv, @NonNull View baselineLayout, @NonNull TextView baselineTv, @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.backTv = backTv;
    this.baselineLayout = baselineLayout;
    this.baselineTv = baselineTv;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StrokeListSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StrokeListSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.stroke_list_sheet, parent, false);
    // Adding the view here, rather than through the inflater, keeps root as the view that bind
    // searches; a new root is made even when it is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StrokeListSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.backTv;
      TextView backTv = ViewBindings.findChildViewById(rootView, id);
      if (backTv == null) {
        break missingId;
      }

      id = R.id.baselineLayout;
      // Typed as View, so any widget class under this id is accepted without a cast.
      View baselineLayout = ViewBindings.findChildViewById(rootView, id);
      if (baselineLayout == null) {
        break missingId;
      }

      id = R.id.baselineTv;
      TextView baselineTv = ViewBindings.findChildViewById(rootView, id);
      if (baselineTv == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The generic lookup is cast to LinearLayout on assignment. A view of another class under
      // this id throws ClassCastException here instead of being reported as missing.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new StrokeListSheetBinding(rootView, backTv, baselineLayout, baselineTv, contentLayout, titleLayout);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so a missing
    // title container yields a message ending in id/titleLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
