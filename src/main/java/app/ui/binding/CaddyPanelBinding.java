/*
 * Holds typed references to the views of the caddy_panel layout, so callers reach them through
 * fields instead of repeated id lookups. inflate adds the layout's views directly into the given
 * parent and then binds against that parent, so the parent becomes the root. bind resolves six
 * required views in a fixed order and fails on the first absent one. The constructor then resolves
 * ten more views without checking them, and getRoot returns whatever view was bound.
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

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class CaddyPanelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View lastLayout;

  @NonNull
  public final RoundedTextView likeClaimButton;

  @NonNull
  public final TextView likeText;

  @NonNull
  public final TextView unreadIcon;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private CaddyPanelBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull View lastLayout,
      @NonNull RoundedTextView likeClaimButton, @NonNull TextView likeText,
      @NonNull TextView unreadIcon) {
    // The ten lookups from actionText to tvTitle are not checked, so any of these fields holds
    // null when rootView has no child with that id; bind never tests for them.
    this.rootView = rootView;
    this.actionText = ViewBindings.findChildViewById(rootView, R.id.actionText);
    this.bottomView = ViewBindings.findChildViewById(rootView, R.id.bottomView);
    this.ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
    this.logo = ViewBindings.findChildViewById(rootView, R.id.logo);
    this.primaryText = ViewBindings.findChildViewById(rootView, R.id.primaryText);
    this.secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondaryText);
    this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    this.topView = ViewBindings.findChildViewById(rootView, R.id.topView);
    this.tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
    this.tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    // The view found under id separator is the one stored as divider.
    this.divider = divider;
    this.icon = icon;
    this.lastLayout = lastLayout;
    this.likeClaimButton = likeClaimButton;
    this.likeText = likeText;
    this.unreadIcon = unreadIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CaddyPanelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message parent, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, and bind then searches parent's
    // children, so parent itself is what getRoot returns.
    inflater.inflate(R.layout.caddy_panel, parent);
    return bind(parent);
  }

  @NonNull
  public static CaddyPanelBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are absent: with both
      // icon and like_text missing, the block stops at icon and the message names icon.
      id = R.id.separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.last_layout;
      View lastLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastLayout == null) {
        break missingId;
      }

      id = R.id.like_claim_button;
      RoundedTextView likeClaimButton = ViewBindings.findChildViewById(rootView, id);
      if (likeClaimButton == null) {
        break missingId;
      }

      id = R.id.like_text;
      TextView likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.unread_icon;
      TextView unreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (unreadIcon == null) {
        break missingId;
      }

      return new CaddyPanelBinding(rootView, divider, icon, lastLayout, likeClaimButton, likeText,
          unreadIcon);
    }
    // id still holds the last id assigned, the one whose lookup returned null; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
