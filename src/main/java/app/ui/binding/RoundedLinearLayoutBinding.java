/*
 * Binds the rounded_linear_layout layout, whose root is a RoundedLinearLayout, to seven children.
 * Every field is required. bind finds all seven in a fixed order and throws, naming the first
 * missing id; otherwise it passes them to the constructor, which only stores them. The inflate
 * overloads create the layout detached, optionally add it to a parent, and then bind it.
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

import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class RoundedLinearLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  /**
   * Despite its name, this is a RoundedTextView, found by R.id.content_text.
   */
  @NonNull
  public final RoundedTextView contentLayout;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout secondRow;

  /**
   * Found by R.id.row_title; the matching subtitle comes from R.id.row_subtitle.
   */
  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final RoundedImageView badgeView;

  /**
   * A RoundedLinearLayout found by R.id.row_icon, not an image view.
   */
  @NonNull
  public final RoundedLinearLayout iconView;

  private RoundedLinearLayoutBinding(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedTextView contentLayout, @NonNull LinearLayout firstRow,
      @NonNull TextView subtitleView, @NonNull LinearLayout secondRow,
      @NonNull RoundedTextView titleView, @NonNull RoundedImageView badgeView,
      @NonNull RoundedLinearLayout iconView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstRow = firstRow;
    this.subtitleView = subtitleView;
    this.secondRow = secondRow;
    this.titleView = titleView;
    this.badgeView = badgeView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedLinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedLinearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root. addView below attaches it only on
    // request, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.rounded_linear_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedLinearLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // id always holds the id currently being looked up. If first_row is present but row_subtitle
    // is not, the exception names row_subtitle; when more than one view is missing, the one listed
    // earliest is named.
    missingId: {
      id = R.id.content_text;
      RoundedTextView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.row_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.row_title;
      RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.row_badge;
      RoundedImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.row_icon;
      RoundedLinearLayout iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The cast to RoundedLinearLayout throws ClassCastException for any other root type.
      return new RoundedLinearLayoutBinding((RoundedLinearLayout) rootView, contentLayout,
          firstRow, subtitleView, secondRow, titleView, badgeView, iconView);
    }
    // Turns id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
