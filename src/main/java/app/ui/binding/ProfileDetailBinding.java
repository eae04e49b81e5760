/*
 * Binds the profile_detail layout, a ConstraintLayout root whose children are exposed as typed
 * fields. bind checks eight children in a fixed order, from scroll_view to footnote_text. It
 * throws naming the first absent id and builds the binding only when all eight are found. The
 * constructor separately fetches tvHaveNot, tvLater and tvSetup by id without checking them, so
 * their absence does not stop binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final TextView footnoteText;

  /**
   * This field and the two after it are filled in the constructor, not passed in from bind.
   */
  @NonNull
  public final TextView tvHaveNot;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvSetup;

  private ProfileDetailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ScrollView scrollView,
      @NonNull ImageView heroImage, @NonNull TextView headlineText, @NonNull TextView bodyText,
      @NonNull TextView captionText, @NonNull RoundedTextView primaryButton,
      @NonNull RoundedTextView secondaryButton, @NonNull TextView footnoteText) {
    this.rootLayout = rootLayout;
    // bind does not check these three ids, so binding succeeds whether or not they exist in the
    // layout; each field gets whatever the lookup returns.
    this.tvHaveNot = ViewBindings.findChildViewById(rootLayout, R.id.tvHaveNot);
    this.tvLater = ViewBindings.findChildViewById(rootLayout, R.id.tvLater);
    this.tvSetup = ViewBindings.findChildViewById(rootLayout, R.id.tvSetup);
    this.scrollView = scrollView;
    this.heroImage = heroImage;
    this.headlineText = headlineText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.scroll_view;
      // The assignment casts the generic result, so a view of another class under scroll_view
      // throws ClassCastException rather than reporting a missing id.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = R.id.headline_text;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.primary_button;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.footnote_text;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // The root cast happens last, so a root that isn't a ConstraintLayout passes all eight
      // lookups and then throws ClassCastException.
      return new ProfileDetailBinding((ConstraintLayout) rootView, scrollView, heroImage,
          headlineText, bodyText, captionText, primaryButton, secondaryButton, footnoteText);
    }
    // id holds the lookup that failed; for example, if body_text is absent, scroll_view,
    // hero_image and headline_text are found first, and the message names body_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
