/*
 * Gives typed access to the views of the image card layout. bind checks eight children by id in a
 * fixed order and throws on the first one missing. The private constructor then adds six further
 * views found by R.id without any check. inflate creates the layout unattached, optionally adds it
 * to a parent, and always finishes through bind, so every instance passes the same eight checks.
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
import app.resources.ResourceIds2;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;

public final class ImageCardBinding3 implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundedTextView primaryText;

  @NonNull
  public final RoundedTextView secondaryText;

  @NonNull
  public final RoundedTextView tertiaryText;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView footer;

  /**
   * This field and the five below are filled in the constructor, not by bind, and stay null when
   * the layout has no view with that id, so callers should check them before use.
   */
  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final ImageView deleteRoundIm;

  @NonNull
  public final TextView enterTotalScoreTv;

  @NonNull
  public final TextView finishRoundTv;

  @NonNull
  public final TextView goScoreCardTv;

  @NonNull
  public final View saveAs9Hole;

  private ImageCardBinding3(@NonNull RoundedFrameLayout rootView, @NonNull ImageView image,
      @NonNull RoundedImageView avatar, @NonNull RoundedTextView primaryText,
      @NonNull RoundedTextView secondaryText, @NonNull RoundedTextView tertiaryText,
      @NonNull RoundedTextView badgeText, @NonNull TextView subtitle, @NonNull TextView footer) {
    this.rootView = rootView;
    // Optional lookups search the root passed in; findChildViewById returns null rather than
    // throwing when the id is absent, so a card lacking these controls still binds.
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.deleteRoundIm = ViewBindings.findChildViewById(rootView, R.id.deleteRoundIm);
    this.enterTotalScoreTv = ViewBindings.findChildViewById(rootView, R.id.enterTotalScoreTv);
    this.finishRoundTv = ViewBindings.findChildViewById(rootView, R.id.finishRoundTv);
    this.goScoreCardTv = ViewBindings.findChildViewById(rootView, R.id.goScoreCardTv);
    this.saveAs9Hole = ViewBindings.findChildViewById(rootView, R.id.saveAs9Hole);
    this.image = image;
    this.avatar = avatar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.badgeText = badgeText;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so root is the card itself; with
    // attachToParent true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.imageCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run image, avatar, primaryText, secondaryText, tertiaryText, badgeText, subtitle,
    // footer; if both avatar and footer are missing, the exception names avatar because the first
    // failing check breaks out.
    missingId: {
      id = ResourceIds2.imageId;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds2.avatarId;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.primaryTextId;
      RoundedTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds2.secondaryTextId;
      RoundedTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ResourceIds2.tertiaryTextId;
      RoundedTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = ResourceIds2.badgeTextId;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ResourceIds2.subtitleId;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds2.footerId;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RoundedFrameLayout; any other root type throws
      // ClassCastException here, after all eight children were found.
      return new ImageCardBinding3((RoundedFrameLayout) rootView, image, avatar, primaryText,
          secondaryText, tertiaryText, badgeText, subtitle, footer);
    }
    // Only reachable through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
