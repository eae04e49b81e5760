/*
 * Binds R.layout.rounded_badge, rooted at a LinearLayout. bind() demands two RoundedTextViews and
 * a RoundedView, and only then calls the constructor. The constructor also looks up bottomTv,
 * chatView and topTv with no check, so those three can be null while binding still succeeds.
 * inflate() always takes a parent argument and attaches through addView only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import android.widget.TextView;
import com.raldalin.i8birdies.chat.conversation.ChatEditChatView;

public final class RoundedBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView firstTextView;

  @NonNull
  public final RoundedView badgeView;

  @NonNull
  public final RoundedTextView secondTextView;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final ChatEditChatView chatView;

  @NonNull
  public final TextView topTv;

  private RoundedBadgeBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedTextView firstTextView, @NonNull RoundedView badgeView,
      @NonNull RoundedTextView secondTextView) {
    this.rootView = rootView;
    // These lookups are unchecked, and the assignments cast bottomTv and topTv to TextView and
    // chatView to ChatEditChatView. A wrongly typed view under one of these ids throws
    // ClassCastException, while an absent one leaves the field null.
    this.bottomTv = ViewBindings.findChildViewById(rootView, R.id.bottomTv);
    this.chatView = ViewBindings.findChildViewById(rootView, R.id.chatView);
    this.topTv = ViewBindings.findChildViewById(rootView, R.id.topTv);
    this.firstTextView = firstTextView;
    this.badgeView = badgeView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedBadgeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only. With attachToParent true it must be non-null, and the
    // returned binding wraps the layout root either way.
    View root = inflater.inflate(R.layout.rounded_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedBadgeBinding bind(@NonNull View rootView) {
    int id;
    // The order is firstTextView, badgeView, secondTextView; the first absent id ends the block
    // early and becomes the subject of the exception.
    missingId: {
      id = R.id.firstTextView;
      RoundedTextView firstTextView = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      RoundedView badgeView = (RoundedView) ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      RoundedTextView secondTextView = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children exist, so a wrong root type
      // shows up as ClassCastException.
      return new RoundedBadgeBinding((LinearLayout) rootView, firstTextView, badgeView,
          secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
