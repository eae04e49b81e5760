/*
 * Binds the flex-tags layout, whose root is a LinearLayout. bind requires three children, the tag
 * view, the tags flexbox and the count text, and throws naming the first missing one. The
 * constructor also looks up goPremiumTv and handicapRangeLayout by R.id itself. Only the
 * three-argument inflate exists, so callers always choose the parent and whether to attach.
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

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

/**
 * View binding for the flex tags layout.
 */
public final class FlexTagsBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundedTextView tagView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView goPremiumTv;

  @NonNull
  public final FlexboxLayout handicapRangeLayout;

  private FlexTagsBinding4(@NonNull LinearLayout root, @NonNull RoundedTextView tagView,
      @NonNull FlexboxLayout tagsLayout, @NonNull TextView countText) {
    this.root = root;
    // These two lookups happen in the constructor rather than in bind, so each field holds
    // whatever findChildViewById returned, with no missing-id exception for them.
    this.goPremiumTv = ViewBindings.findChildViewById(root, R.id.goPremiumTv);
    this.handicapRangeLayout = ViewBindings.findChildViewById(root, R.id.handicapRangeLayout);
    this.tagView = tagView;
    this.tagsLayout = tagsLayout;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlexTagsBinding4 bind(@NonNull View view) {
    int id;
    missingId: {
      // The ids are tried in this order; the first null ends the block with id left at that
      // lookup.
      id = ViewIds.flexTagsTag;
      RoundedTextView tagView = ViewBindings.findChildViewById(view, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.flexTagsLayout;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(view, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = ViewIds.flexTagsCount;
      TextView countText = ViewBindings.findChildViewById(view, id);
      if (countText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new FlexTagsBinding4((LinearLayout) view, tagView, tagsLayout, countText);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FlexTagsBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout root; attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(LayoutIds.flexTags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
