/*
 * Binds the framed_text layout, whose root is a FrameLayout, to five required child views. inflate
 * always inflates detached, adds the root to parent only on request, and then hands it to bind.
 * bind checks each id in turn and builds the binding only when all are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class FramedTextBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final RoundedTextView avatarText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView title;

  private FramedTextBinding2(@NonNull FrameLayout rootView, @NonNull FrameLayout avatarContainer,
      @NonNull RoundedTextView avatarText, @NonNull View divider, @NonNull TextView score,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarText = avatarText;
    this.divider = divider;
    this.score = score;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FramedTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the single addView below is the only
    // place the root joins parent; attachToParent true needs a non-null parent because addView is
    // called on it.
    View root = inflater.inflate(R.layout.framed_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FramedTextBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.avatar_container;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      // The view with id avatar is held as avatarText, and the one with id title_text below is
      // held as title.
      id = R.id.avatar;
      RoundedTextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a FrameLayout fails
      // with ClassCastException rather than with the missing-view message.
      return new FramedTextBinding2((FrameLayout) rootView, avatarContainer, avatarText, divider,
          score, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
