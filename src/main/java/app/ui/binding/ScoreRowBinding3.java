/*
 * Binds the score_row3 layout. inflate builds the tree, then bind looks up eight required children
 * by id in a fixed order and wraps them with the root in a binding. The first lookup that finds
 * nothing stops the rest and becomes a NullPointerException naming that id, so a returned binding
 * has every field set. Callers then read the public final fields instead of searching the tree
 * again.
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

/**
 * Binding for the score_row3 layout, with the views its callers read.
 */
public final class ScoreRowBinding3 implements ViewBinding {
  /**
   * Kept as a plain View, so getRoot exposes no layout class and the root tag of the layout can
   * change without touching callers.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final TextView courseNameTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView liveIm;

  @NonNull
  public final ImageView selectedIm;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView titleTv;

  /**
   * Arguments are matched by position; four share TextView and three share ImageView, so swapping
   * two of a kind still compiles and binds the wrong view without any error.
   */
  private ScoreRowBinding3(@NonNull View rootView, @NonNull View contentLayout, @NonNull TextView courseNameTv, @NonNull TextView dateTv, @NonNull ImageView firstIcon, @NonNull ImageView liveIm, @NonNull ImageView selectedIm, @NonNull TextView thirdText, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.courseNameTv = courseNameTv;
    this.dateTv = dateTv;
    this.firstIcon = firstIcon;
    this.liveIm = liveIm;
    this.selectedIm = selectedIm;
    this.thirdText = thirdText;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreRowBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against until the
    // caller adds the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreRowBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's own root; attaching is done by hand
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.score_row3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreRowBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.courseNameTv;
      // The declared type of the local fixes the expected class: a view with this id but of an
      // unrelated class throws ClassCastException, not the missing-view error.
      TextView courseNameTv = ViewBindings.findChildViewById(rootView, id);
      if (courseNameTv == null) {
        break missingId;
      }

      id = R.id.dateTv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.liveIm;
      ImageView liveIm = ViewBindings.findChildViewById(rootView, id);
      if (liveIm == null) {
        break missingId;
      }

      id = R.id.selectedIm;
      ImageView selectedIm = ViewBindings.findChildViewById(rootView, id);
      if (selectedIm == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ScoreRowBinding3(rootView, contentLayout, courseNameTv, dateTv, firstIcon, liveIm, selectedIm, thirdText, titleTv);
    }
    // id still holds the value set just before the failed lookup; for a missing dateTv the message
    // names dateTv and no later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
