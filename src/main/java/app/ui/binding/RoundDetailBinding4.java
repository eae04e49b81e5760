/*
 * Binds the round_detail layout, rooted in a ConstraintLayout, to thirteen typed child-view
 * fields. inflate creates the tree, optionally appends it to a parent and passes the root to bind.
 * bind finds each required view in a fixed order, stops at the first missing one and throws
 * NullPointerException with its resource name. Otherwise it calls the private constructor, which
 * only stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class RoundDetailBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final RoundedTextView secondaryButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundedConstraintLayout roundedHeader;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RoundedLinearLayout roundedPanel;

  @NonNull
  public final TitleView titleView;

  /**
   * Called only from bind after every lookup has succeeded, so it performs no checks of its own
   * and just stores each reference.
   */
  private RoundDetailBinding4(@NonNull ConstraintLayout rootView,
      @NonNull RoundedTextView primaryButton, @NonNull RoundedTextView secondaryButton,
      @NonNull LinearLayout contentLayout, @NonNull RoundedConstraintLayout roundedHeader,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull FlexboxLayout tagContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DefaultView emptyView, @NonNull ScrollView scrollView,
      @NonNull LinearLayout footerLayout, @NonNull RoundedLinearLayout roundedPanel,
      @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.roundedHeader = roundedHeader;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tagContainer = tagContainer;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.roundedPanel = roundedPanel;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundDetailBinding4 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root itself rather than the parent, which
    // is the view bind casts to ConstraintLayout. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.round_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundDetailBinding4 bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so a break leaves it naming the missing view. For example,
    // if tag_container is absent, primary_button through subtitle_text were found, id equals
    // R.id.tag_container, and refresh_layout and the later views are never searched.
    missingId: {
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

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rounded_header;
      RoundedConstraintLayout roundedHeader = ViewBindings.findChildViewById(rootView, id);
      if (roundedHeader == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FlexboxLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The view under refresh_layout must be a SmartRefreshLayout. findChildViewById casts
      // unchecked, so a view of another class throws ClassCastException at this assignment rather
      // than returning null.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.rounded_panel;
      RoundedLinearLayout roundedPanel = ViewBindings.findChildViewById(rootView, id);
      if (roundedPanel == null) {
        break missingId;
      }

      // title_view is an id shared through R with other layouts, but in round_detail the view must
      // be a TitleView.
      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      // primaryButton and secondaryButton share a type, as do titleText and subtitleText, so
      // swapping either pair here would still compile but mislabel the views.
      return new RoundDetailBinding4((ConstraintLayout) rootView, primaryButton, secondaryButton,
          contentLayout, roundedHeader, titleText, subtitleText, tagContainer, refreshLayout,
          emptyView, scrollView, footerLayout, roundedPanel, titleView);
    }
    // Reached only by a break. getResourceName turns the failing id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
