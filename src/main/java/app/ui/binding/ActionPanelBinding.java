/*
 * Holds typed references to the views of R.layout.action_panel. The layout's views go straight
 * into a parent the caller supplies, not under a root of their own. inflate adds those views to
 * the parent and passes the parent itself to bind, so the parent is what getRoot() returns. bind
 * looks up seven required views in a fixed order and throws on the first one that is absent. The
 * constructor also looks up primaryText itself. Every field is final, so an instance does not
 * change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ActionPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RoundedLinearLayout container;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final View overlay;

  /**
   * bind does not pass primaryText in. The constructor looks it up by R.id.primaryText under
   * rootView, and bind does not check that lookup.
   */
  @NonNull
  public final TextView primaryText;

  private ActionPanelBinding(@NonNull View rootView, @NonNull RoundedTextView titleView,
      @NonNull ImageView iconView, @NonNull RoundedLinearLayout container,
      @NonNull RoundedTextView primaryButton, @NonNull RoundedTextView secondaryButton,
      @NonNull TextView messageText, @NonNull View overlay) {
    this.rootView = rootView;
    this.primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
    this.titleView = titleView;
    this.iconView = iconView;
    this.container = container;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.messageText = messageText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because this layout has no standalone root to return. A null parent
    // fails here with the message "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. bind then runs on parent, so
    // every lookup searches all of parent's descendants, not only the views just added.
    inflater.inflate(R.layout.action_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static ActionPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so a break leaves id naming the view that was missing.
    // For example, if icon_view is absent, id holds R.id.icon_view and the exception names that
    // resource.
    missingId: {
      id = R.id.title_view;
      RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.container;
      RoundedLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      return new ActionPanelBinding(rootView, titleView, iconView, container, primaryButton,
          secondaryButton, messageText, overlay);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }
}
