/*
 * Binds the premium_details layout, rooted at a FrameLayout, to typed fields. bind checks eleven
 * required children in a fixed order and throws a NullPointerException naming the first missing
 * one. The constructor then looks up four optional views (layoutReviews, tvDesc, tvTitle and
 * layoutClose) by R.id and keeps them even when null. The required ids come from ResourceIds2 and
 * the optional ones from R.id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.premium.view.PremiumDescriptionComponent;

import app.resources.ResourceIds2;
import com.raldalin.i8birdies.R;
import app.resources.ResourceIds3;

public final class PremiumDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final PremiumDescriptionComponent description;

  public final View layoutClose;

  public final TextView tvTitle;

  public final TextView tvDesc;

  public final View layoutReviews;

  /**
   * The parameters follow the lookup order of bind, not the field order. When adding a required
   * view, change the call in bind and this signature together.
   */
  private PremiumDetailsBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout topPanel, @NonNull ImageView avatar, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout bottomPanel, @NonNull RelativeLayout buttonLayout,
      @NonNull PremiumDescriptionComponent description, @NonNull ScrollView scroll,
      @NonNull TextView label, @NonNull TextView value, @NonNull RoundedTextView badge) {
    this.rootView = rootView;
    // Searched for under the root. The result is cast to the field type, so a view of another
    // class with this id throws ClassCastException.
    this.layoutReviews = ViewBindings.findChildViewById(rootView, R.id.layoutReviews);
    this.tvDesc = ViewBindings.findChildViewById(rootView, R.id.tvDesc);
    this.tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    this.layoutClose = ViewBindings.findChildViewById(rootView, R.id.layoutClose);
    this.buttonLayout = buttonLayout;
    this.contentFrame = contentFrame;
    this.bottomPanel = bottomPanel;
    this.topPanel = topPanel;
    this.icon = icon;
    this.avatar = avatar;
    this.badge = badge;
    this.label = label;
    this.value = value;
    this.scroll = scroll;
    this.description = description;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root keeps no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. When attachToParent is true the view is added below, and parent
    // must not be null.
    View root = inflater.inflate(ResourceIds3.premium_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so after a break it names the view that failed. If icon,
      // top_panel and avatar are found but content_frame is not, the message names
      // ResourceIds2.content_frame and the later seven are never searched.
      id = ResourceIds2.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds2.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = ResourceIds2.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ResourceIds2.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ResourceIds2.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = ResourceIds2.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ResourceIds2.description;
      // Cast to PremiumDescriptionComponent; a view of another class with this id throws
      // ClassCastException.
      PremiumDescriptionComponent description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds2.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = ResourceIds2.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds2.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ResourceIds2.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a FrameLayout.
      return new PremiumDetailsBinding((FrameLayout) rootView, icon, topPanel, avatar, contentFrame,
          bottomPanel, buttonLayout, description, scroll, label, value, badge);
    }
    // getResourceName yields the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
