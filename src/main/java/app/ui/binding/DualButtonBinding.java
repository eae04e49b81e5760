/*
 * Gives typed access to the views of the dual_button layout. inflate inflates
 * LayoutIds.dual_button and passes the root to bind. bind requires six child ids in order and
 * either builds the binding or throws, naming the first absent one. The sixth view is wrapped in
 * its own AiCoachVideoBinding, and the constructor stores that nested binding in two fields. The
 * constructor also finds four more views by R.id, which bind does not check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class DualButtonBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final LinearLayout container;

  @NonNull public final RoundedTextView primaryButton;

  @NonNull public final RoundedTextView secondaryButton;

  @NonNull public final TextView titleText;

  @NonNull public final TextView subtitleText;

  /**
   * toolbar and videoPlayerLayout hold the same AiCoachVideoBinding instance, built from the view
   * at ViewIds.dual_button_toolbar.
   */
  @NonNull public final AiCoachVideoBinding toolbar;

  /**
   * bottomLayout through tagsTv are found by the constructor through R.id and are not among bind's
   * required checks.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView laterTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView tagsTv;

  @NonNull
  public final AiCoachVideoBinding videoPlayerLayout;

  /**
   * Receives the nested binding rather than the raw toolbar view, so callers reach the nested
   * layout's views through toolbar.
   */
  private DualButtonBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull RoundedTextView primaryButton, @NonNull RoundedTextView secondaryButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AiCoachVideoBinding toolbar) {
    this.rootView = rootView;
    this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
    this.laterTv = ViewBindings.findChildViewById(rootView, R.id.laterTv);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.tagsTv = ViewBindings.findChildViewById(rootView, R.id.tagsTv);
    // Assigned from the same argument as toolbar, so both names reach one nested binding object.
    this.videoPlayerLayout = toolbar;
    this.container = container;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent only supplies layout params, then adds the root manually
   * when requested before delegating to bind.
   */
  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.dual_button, parent, false);
    // parent must be non-null on this branch, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.dual_button_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.dual_button_primary;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.dual_button_secondary;
      RoundedTextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.dual_button_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.dual_button_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Searched as a plain View first, so a missing id reports dual_button_toolbar before any
      // nested bind runs.
      id = ViewIds.dual_button_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding's own lookups run against this found view rather than against rootView.
      AiCoachVideoBinding binding_toolbar = AiCoachVideoBinding.bind(toolbar);

      // The cast throws ClassCastException unless the inflated root is a FrameLayout.
      return new DualButtonBinding((FrameLayout) rootView, container, primaryButton,
          secondaryButton, titleText, subtitleText, binding_toolbar);
    }
    // Reached only through a break; id then holds the last id assigned, which is the one that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
