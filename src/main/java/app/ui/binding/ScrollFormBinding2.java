/*
 * Gives typed access to a scrollable form layout: an image, a container inside a nested scroll
 * view, a title, a divider and two buttons. inflate builds the tree from its own layout resource
 * and passes the root to bind. bind requires seven views by id, checked in a fixed order, and
 * casts the root to FrameLayout. The constructor then looks up five more views, among them tab
 * labels and a handle image, that bind does not require.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.Space;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class ScrollFormBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final ImageView handleImage;

  @NonNull
  public final TextView settingsTabTv;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView toolsTabTv;

  private ScrollFormBinding2(@NonNull FrameLayout root, @NonNull ImageView image,
      @NonNull LinearLayout container, @NonNull NestedScrollView scrollView,
      @NonNull RoundedTextView titleView, @NonNull View divider,
      @NonNull RoundedTextView primaryButton, @NonNull RoundedTextView secondaryButton) {
    this.root = root;
    // These five lookups happen after bind's checks have passed and are not themselves checked, so
    // a layout without them still yields a binding.
    this.handleImage = ViewBindings.findChildViewById(root, R.id.handleImage);
    this.settingsTabTv = ViewBindings.findChildViewById(root, R.id.settingsTabTv);
    this.space = ViewBindings.findChildViewById(root, R.id.space);
    this.titleTv = ViewBindings.findChildViewById(root, R.id.titleTv);
    this.toolsTabTv = ViewBindings.findChildViewById(root, R.id.toolsTabTv);
    this.image = image;
    this.container = container;
    this.scrollView = scrollView;
    this.titleView = titleView;
    this.divider = divider;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for generating the root's layout params; attachment, if requested,
    // happens below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_form_scrollform2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a bind failure leaves the inflated root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the seven lookups, so when one returns null the break
    // leaves the id of that first missing view; for example, with image and container present but
    // scrollView absent, the message names scrollView.
    missingId: {
      id = ResourceIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds2.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds2.form_title;
      RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds2.form_primary_button;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds2.form_secondary_button;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ScrollFormBinding2((FrameLayout) rootView, image, container, scrollView, titleView,
          divider, primaryButton, secondaryButton);
    }
    // Reached only via a break; the numeric id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
