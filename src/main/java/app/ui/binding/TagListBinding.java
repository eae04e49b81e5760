/*
 * Binds the tag list layout: a linear layout root that holds a flexbox of tags. bind requires only
 * the flexbox, and the content field is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.raldalin.i8birdies.R;

public final class TagListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FlexboxLayout tagList;

  /**
   * Same object as the root; it has no separate lookup.
   */
  @NonNull
  public final LinearLayout content;

  private TagListBinding(@NonNull LinearLayout root, @NonNull FlexboxLayout tagList,
      @NonNull LinearLayout content) {
    this.root = root;
    this.tagList = tagList;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TagListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the root is added at most once, below. A null parent works only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.tagList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tagList;
      FlexboxLayout tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      // No search is needed because the root view is reused. The cast throws a ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout content = (LinearLayout) rootView;

      return new TagListBinding((LinearLayout) rootView, tagList, content);
    }
    // Only reachable when the flexbox is missing, since R.id.tagList is the single checked ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
