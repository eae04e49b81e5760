/*
 * Inflates or wraps the view_scored_player_item layout and keeps final references to its avatar,
 * two image views, a rounded frame layout and two text views. The inflate overloads lead to bind,
 * which finds all six by id. Any absent view stops the binding with an exception naming it.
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
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for the view_scored_player_item layout, with the views its callers read.
 */
public final class ViewScoredPlayerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteAvatarImageView avatarIm;

  @NonNull
  public final ImageView decorateIm;

  /**
   * Fully qualified rather than imported. The view with this id must be this RoundedFrameLayout
   * class, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final com.selvoza.framework.view.RoundedFrameLayout extraStrokeLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView pointIm;

  @NonNull
  public final TextView strokeTv;

  /**
   * Arguments arrive in bind's lookup order. decorateIm and pointIm share a type, so swapping them
   * would compile but wire the wrong views.
   */
  private ViewScoredPlayerItemBinding(@NonNull View rootView, @NonNull RemoteAvatarImageView avatarIm, @NonNull ImageView decorateIm, @NonNull com.selvoza.framework.view.RoundedFrameLayout extraStrokeLayout, @NonNull TextView nameTv, @NonNull ImageView pointIm, @NonNull TextView strokeTv) {
    this.rootView = rootView;
    this.avatarIm = avatarIm;
    this.decorateIm = decorateIm;
    this.extraStrokeLayout = extraStrokeLayout;
    this.nameTv = nameTv;
    this.pointIm = pointIm;
    this.strokeTv = strokeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScoredPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScoredPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent shapes the root's layout params here, but the root is attached only by addView. That
    // call needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_scored_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScoredPlayerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The six lookups run avatarIm, decorateIm, extraStrokeLayout, nameTv, pointIm, strokeTv. A
    // break on the fourth, for example, leaves id equal to R.id.nameTv for the message.
    missingId: {
      id = R.id.avatarIm;
      RemoteAvatarImageView avatarIm = ViewBindings.findChildViewById(rootView, id);
      if (avatarIm == null) {
        break missingId;
      }

      id = R.id.decorateIm;
      ImageView decorateIm = ViewBindings.findChildViewById(rootView, id);
      if (decorateIm == null) {
        break missingId;
      }

      id = R.id.extraStrokeLayout;
      com.selvoza.framework.view.RoundedFrameLayout extraStrokeLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraStrokeLayout == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.pointIm;
      ImageView pointIm = ViewBindings.findChildViewById(rootView, id);
      if (pointIm == null) {
        break missingId;
      }

      id = R.id.strokeTv;
      TextView strokeTv = ViewBindings.findChildViewById(rootView, id);
      if (strokeTv == null) {
        break missingId;
      }

      return new ViewScoredPlayerItemBinding(rootView, avatarIm, decorateIm, extraStrokeLayout, nameTv, pointIm, strokeTv);
    }
    // Reached only through a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
