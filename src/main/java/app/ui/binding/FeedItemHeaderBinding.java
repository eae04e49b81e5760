/*
 * Binds the views of the feed_item_header layout, whose root must be a LinearLayout, to typed
 * fields. inflate creates the layout, adds it to a parent when asked, then passes the root to
 * bind. bind looks up seven required views by id and throws a NullPointerException naming the
 * first one it cannot find. The private constructor stores those seven and looks up three more
 * views itself, without that check. All fields are final, so a binding keeps the views it found
 * when it was made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * LinearLayout with a rounded header layout, a divider, text views, an image and a badge.
 */
public final class FeedItemHeaderBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; bind casts the given view to LinearLayout, so a root of
   * any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedConstraintLayout headerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView footerText;

  /**
   * rankingTitleTv, titleTv and valueTv are not passed in by bind but found in the constructor, so
   * they are outside bind's missing-view check.
   */
  @NonNull
  public final TextView rankingTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RoundedTextView valueTv;

  private FeedItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedConstraintLayout headerLayout, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ImageView avatarImage, @NonNull RoundedTextView badgeText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    // These three ids are searched here instead of in bind, so bind never throws when the layout
    // lacks them; each field simply receives the lookup's result.
    this.rankingTitleTv = ViewBindings.findChildViewById(rootView, R.id.rankingTitleTv);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    this.valueTv = ViewBindings.findChildViewById(rootView, R.id.valueTv);
    this.headerLayout = headerLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.badgeText = badgeText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root rather than the
    // parent, which is what bind expects; a non-null parent still supplies layout params, and
    // addView below attaches the root afterwards.
    View root = inflater.inflate(R.layout.feed_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemHeaderBinding bind(@NonNull View rootView) {
    // id is assigned inside each lookup call so the exception can name the id last searched; if
    // divider is absent, for example, id holds R.id.divider and the message ends with that id's
    // resource name.
    int id;
    // The checks run in a fixed order starting with header_layout, and the first absent view
    // throws before any later id is searched; a view of the wrong class fails the cast with a
    // ClassCastException instead.
    RoundedConstraintLayout headerLayout = ((RoundedConstraintLayout) ViewBindings.findChildViewById(rootView, id = R.id.header_layout));
    if (headerLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    View divider = ViewBindings.findChildViewById(rootView, id = R.id.divider);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView titleText = ((TextView) ViewBindings.findChildViewById(rootView, id = R.id.title_text));
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView subtitleText = ((TextView) ViewBindings.findChildViewById(rootView, id = R.id.subtitle_text));
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    ImageView avatarImage = ((ImageView) ViewBindings.findChildViewById(rootView, id = R.id.avatar_image));
    if (avatarImage == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    RoundedTextView badgeText = ((RoundedTextView) ViewBindings.findChildViewById(rootView, id = R.id.badge_text));
    if (badgeText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    TextView footerText = ((TextView) ViewBindings.findChildViewById(rootView, id = R.id.footer_text));
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    // The arguments must follow the constructor's parameter order; four of them are TextViews, so
    // swapping two still compiles but binds the wrong views.
    return new FeedItemHeaderBinding((LinearLayout) rootView, headerLayout, divider, titleText,
        subtitleText, avatarImage, badgeText, footerText);
  }
}
