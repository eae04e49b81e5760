/*
 * Binds the tags card layout, exposing its root and four child views as typed fields. inflate
 * builds the hierarchy without attaching it, optionally adds it to parent, and hands the root to
 * bind. bind looks up the four IDs in order and builds the binding only when all are found,
 * otherwise throwing with the resource name of the one that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedConstraintLayout;

import com.raldalin.i8birdies.R;

/**
 * Binding for R.layout.tags_card. The root must be a RoundedConstraintLayout, or the cast in bind()
 * throws ClassCastException.
 */
public final class TagsCardBinding implements ViewBinding {
  /**
   * Not looked up by ID: the view passed to bind, cast and returned by getRoot with its concrete
   * type.
   */
  @NonNull
  private final RoundedConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * A FlexboxLayout from the flexbox library. The binding only keeps the reference and adds no
   * children to it.
   */
  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  /**
   * Private, so instances come only from bind, which passes nothing that failed its null check.
   */
  private TagsCardBinding(@NonNull RoundedConstraintLayout rootLayout, @NonNull ImageView iconImage,
      @NonNull FlexboxLayout tagsLayout, @NonNull TextView nameText, @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.iconImage = iconImage;
    this.tagsLayout = tagsLayout;
    this.nameText = nameText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TagsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no LayoutParams are built from the root's layout_ attributes until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagsCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned for bind. parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.tags_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last ID looked up is reported.
    int id;
    missingId: {
      // The generic lookup's cast happens at this assignment, so a non-ImageView under
      // tags_icon_image throws ClassCastException here.
      id = R.id.tags_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tags_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new TagsCardBinding((RoundedConstraintLayout) rootView, iconImage, tagsLayout, nameText,
          valueText);
    }
    // Example: if name_text is absent, tags_icon_image and tags_layout were found, id holds
    // R.id.name_text, and tags_value_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
