/*
 * Binds recycler_layout, a RoundedFrameLayout root holding two rounded text views and a
 * RecyclerView. inflate builds the tree and calls bind, which requires all three children and
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class RecyclerLayoutBinding2 implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundedTextView subtitleText;

  @NonNull
  public final RoundedTextView titleText;

  private RecyclerLayoutBinding2(@NonNull RoundedFrameLayout rootView,
      @NonNull RoundedTextView titleText, @NonNull RoundedTextView subtitleText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView by hand keeps inflate returning the new root rather
    // than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding2 bind(@NonNull View rootView) {
    int id;
    // The order is title_text, subtitle_text, recycler_view. If both subtitle_text and
    // recycler_view are missing, the message names subtitle_text because the block exits there.
    missingId: {
      id = R.id.title_text;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting to RoundedFrameLayout fails with ClassCastException for any other root type.
      return new RecyclerLayoutBinding2((RoundedFrameLayout) rootView, titleText, subtitleText,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
