/*
 * Binds the rounded_text_pair layout, whose root is a LinearLayout, to two required rounded
 * buttons with a label between them, checked by bind in that order, and exposes the root a second
 * time as container. The constructor also looks up addBtn, groupChat and groupName without checks.
 * The three inflate overloads differ only in parent and attachment: no parent, the caller's
 * choice, or always attached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;

public final class RoundedTextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final View groupChat;

  @NonNull
  public final TextView groupName;

  /**
   * Only bind calls this constructor, and its rootView and container arguments are the same
   * object.
   */
  private RoundedTextPairBinding(@NonNull final LinearLayout rootView,
      @NonNull final RoundedTextView primaryButton, @NonNull final TextView label,
      @NonNull final RoundedTextView secondaryButton, @NonNull final LinearLayout container) {
    this.rootView = rootView;
    // These unchecked lookups read the rootView argument, so bind succeeds whether or not the
    // layout includes them.
    this.addBtn = ViewBindings.findChildViewById(rootView, R.id.addBtn);
    this.groupChat = ViewBindings.findChildViewById(rootView, R.id.groupChat);
    this.groupName = ViewBindings.findChildViewById(rootView, R.id.groupName);
    this.primaryButton = primaryButton;
    this.label = label;
    this.secondaryButton = secondaryButton;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedTextPairBinding bind(@NonNull final View rootView) {
    // The first view that is not found leaves the block with its id still in "id".
    int id;
    // Example: if pair_primary_button and pair_label exist but pair_secondary_button does not, id
    // holds R.id.pair_secondary_button at the break, the exception names it, and the root cast is
    // never reached.
    missingId: {
      id = R.id.pair_primary_button;
      final RoundedTextView primaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.pair_label;
      final TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.pair_secondary_button;
      final RoundedTextView secondaryButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      // container is the root itself, cast again, so it and getRoot() return the same LinearLayout.
      final LinearLayout container = (LinearLayout) rootView;
      return new RoundedTextPairBinding((LinearLayout) rootView, primaryButton, label,
          secondaryButton, container);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RoundedTextPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedTextPairBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.rounded_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflated into [parent] and attached to it, for views that host this layout themselves. */
  @NonNull
  public static RoundedTextPairBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Delegating with true makes the three-argument form inflate detached and then call
    // parent.addView itself before binding.
    return inflate(inflater, parent, true);
  }
}
