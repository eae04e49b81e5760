/*
 * Binds the rounded_list layout, whose RoundedLinearLayout root holds a title TextView, an icon
 * ImageView, primary and secondary RoundedTextViews, a MyRecyclerView and a footer
 * RoundedLinearLayout. inflate inflates the layout and delegates to bind, which checks those six
 * ids in order and throws with the first missing one. Four more views (feedback, ivClose,
 * layoutManTee and layoutWomenTee) are looked up in the constructor and are not checked by bind.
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
import com.raldalin.i8birdies.view.MyRecyclerView;

import com.raldalin.i8birdies.R;

public final class RoundedListBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final RoundedTextView secondaryText;

  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final RoundedLinearLayout footerLayout;

  /**
   * Filled by the constructor rather than by bind, so binding succeeds whether or not the layout
   * contains this id.
   */
  @NonNull
  public final View feedback;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View layoutManTee;

  @NonNull
  public final View layoutWomenTee;

  private RoundedListBinding(@NonNull RoundedLinearLayout root, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull RoundedTextView primaryText,
      @NonNull RoundedTextView secondaryText, @NonNull MyRecyclerView recyclerView,
      @NonNull RoundedLinearLayout footerLayout) {
    this.root = root;
    // Each of these four lookups searches under the root. A missing id does not reach bind's
    // exception path; the field simply takes the lookup's result.
    this.feedback = ViewBindings.findChildViewById(root, R.id.feedback);
    this.ivClose = ViewBindings.findChildViewById(root, R.id.ivClose);
    this.layoutManTee = ViewBindings.findChildViewById(root, R.id.layoutManTee);
    this.layoutWomenTee = ViewBindings.findChildViewById(root, R.id.layoutWomenTee);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RoundedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true; the inflater attaches nothing itself
    // because false is passed.
    View root = inflater.inflate(R.layout.rounded_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedListBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.primary_text;
      RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The id is list_recycler_view, not the recycler_view used by ContentScreenBinding, so this
      // layout must declare that exact id.
      id = R.id.list_recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RoundedLinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RoundedLinearLayout.
      return new RoundedListBinding((RoundedLinearLayout) rootView, titleText, iconImage,
          primaryText, secondaryText, recyclerView, footerLayout);
    }
    // id still holds the failed lookup. For example, it holds footer_layout if only the footer is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
