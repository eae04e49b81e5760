/*
 * Finds the four children of the green3_d_tips layout once and keeps them in final fields; all are
 * held as plain View, so callers cast if they need more. Each inflate overload ends in bind, which
 * looks the ids up in a fixed order and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the green3_d_tips layout, with the views its callers read.
 */
public final class Green3DTipsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View introduceLayout;

  @NonNull
  public final View dragThumb;

  @NonNull
  public final View dragTips;

  @NonNull
  public final View dragTrack;

  /**
   * Private; bind supplies the arguments after every lookup has succeeded.
   */
  private Green3DTipsBinding(@NonNull View rootView, @NonNull View introduceLayout, @NonNull View dragThumb, @NonNull View dragTips, @NonNull View dragTrack) {
    this.rootView = rootView;
    this.introduceLayout = introduceLayout;
    this.dragThumb = dragThumb;
    this.dragTips = dragTips;
    this.dragTrack = dragTrack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Green3DTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Green3DTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attaching off and adding below means the root enters parent once, and only
    // when attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.green3_d_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Green3DTipsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Order of checks: introduceLayout, dragThumb, dragTips, dragTrack. If dragTips is the first
    // absent one, id holds R.id.dragTips when the block is left.
    missingId: {
      id = R.id.introduceLayout;
      View introduceLayout = ViewBindings.findChildViewById(rootView, id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = R.id.dragThumb;
      View dragThumb = ViewBindings.findChildViewById(rootView, id);
      if (dragThumb == null) {
        break missingId;
      }

      id = R.id.dragTips;
      View dragTips = ViewBindings.findChildViewById(rootView, id);
      if (dragTips == null) {
        break missingId;
      }

      id = R.id.dragTrack;
      View dragTrack = ViewBindings.findChildViewById(rootView, id);
      if (dragTrack == null) {
        break missingId;
      }

      return new Green3DTipsBinding(rootView, introduceLayout, dragThumb, dragTips, dragTrack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
