/*
 * Wraps a header card view tree so callers reach its root and three child text views through typed
 * fields instead of repeated ID lookups. The inflate methods build the tree from
 * R.layout.header_card and pass its root to bind. bind resolves the three children in a fixed
 * order. It either builds the binding or throws with the resource name of the ID that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

/**
 * Binding for R.layout.header_card. Its root must be a RoundedRelativeLayout for the cast in
 * bind().
 */
public final class HeaderCardBinding implements ViewBinding {
  /**
   * Not looked up by ID: this is the view handed to bind, cast to the root class. It is typed that
   * way so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final RoundedRelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView valueText;

  @NonNull
  public final TextView captionText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup returned non-null.
   */
  private HeaderCardBinding(@NonNull RoundedRelativeLayout rootLayout, @NonNull TextView titleText,
      @NonNull RoundedTextView valueText, @NonNull TextView captionText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public RoundedRelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from. The root's
    // layout_ attributes therefore only take effect once the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the card root rather than parent, which
    // is what bind needs. Attaching is done by addView below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.header_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last ID looked up is reported.
    int id;
    missingId: {
      id = R.id.header_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_value_text;
      RoundedTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.header_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found. A root of the wrong class
      // therefore surfaces as ClassCastException, never as the missing-view message.
      return new HeaderCardBinding((RoundedRelativeLayout) rootView, titleText, valueText,
          captionText);
    }
    // Example: if header_value_text is absent, id still holds R.id.header_value_text when the
    // block is left. The message ends with that resource's name in package:id/name form, and
    // header_caption_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
