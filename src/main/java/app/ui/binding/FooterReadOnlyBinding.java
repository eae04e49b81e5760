/*
 * Binds the footer_read_only layout to two text views and a linear layout, looked up by id under
 * the inflated root. The inflate overloads end in bind, which tries descriptionTitleTv,
 * descriptionTv and photoLayout in that order. It throws a NullPointerException naming the first
 * one absent, so callers get either all three references or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the footer_read_only layout, with the views its callers read.
 */
public final class FooterReadOnlyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView descriptionTitleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final LinearLayout photoLayout;

  private FooterReadOnlyBinding(@NonNull View rootView, @NonNull TextView descriptionTitleTv, @NonNull TextView descriptionTv, @NonNull LinearLayout photoLayout) {
    this.rootView = rootView;
    this.descriptionTitleTv = descriptionTitleTv;
    this.descriptionTv = descriptionTv;
    this.photoLayout = photoLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent and no attachment, leaving the root
   * free for the caller to place.
   */
  @NonNull
  public static FooterReadOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterReadOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_read_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterReadOnlyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if both text views are found but photoLayout is not, id is R.id.photoLayout
    // when the block is left, and that name goes into the exception message.
    missingId: {
      id = R.id.descriptionTitleTv;
      TextView descriptionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTv == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      return new FooterReadOnlyBinding(rootView, descriptionTitleTv, descriptionTv, photoLayout);
    }
    // Reached only after a break, since the successful path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
