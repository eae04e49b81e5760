/*
 * Binds the row_item layout, rooted in a RoundedLinearLayout, to four required views. There is no
 * one-argument inflate, so callers always pass a parent (which may be null) and the attach flag.
 * bind checks row_label, main_text, photo and detail_text in that order and throws, naming the
 * first one missing.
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

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class RowItemBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundedTextView valueBadge;

  private RowItemBinding(@NonNull RoundedLinearLayout rootView, @NonNull TextView labelText,
      @NonNull RoundedTextView valueBadge, @NonNull ImageView iconView,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueBadge = valueBadge;
    this.iconView = iconView;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the RoundedLinearLayout from row_item, even when parent is
    // given.
    View root = inflater.inflate(R.layout.row_item, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent here with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A missing row_label stops the search before main_text, photo or detail_text are looked up.
    missingId: {
      id = R.id.row_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // main_text is read as a RoundedTextView. The view under that id in row_item must be of that
      // class, or the assignment throws ClassCastException.
      id = R.id.main_text;
      RoundedTextView valueBadge = ViewBindings.findChildViewById(rootView, id);
      if (valueBadge == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Every field of this class is checked, so a successful bind yields four non-null views.
      return new RowItemBinding((RoundedLinearLayout) rootView, labelText, valueBadge, iconView,
          detailText);
    }
    // The id's name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
