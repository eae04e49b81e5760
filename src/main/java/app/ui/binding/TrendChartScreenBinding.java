/*
 * Binds the trend_chart_screen layout behind a FrameLayout root. bind walks twenty-three required
 * ids, stopping at the first missing one, and wraps the toolbar_layout view in a
 * ProgressFrameBinding before passing everything to the private constructor. The constructor adds
 * thirteen views found by R.id, one of them progressLayout, which is also wrapped in a
 * ProgressFrameBinding, so two nested bindings of that type hang off this one. Any exception
 * ProgressFrameBinding.bind throws propagates out of this class's bind or constructor rather than
 * as the missing-view message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.school.main.widget.AssessmentTrendChartView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SmartRefreshLightHeader;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import android.widget.LinearLayout;
import com.raldalin.i8birdies.ui.view.TitleView;

/**
 * Holds the views of R.layout.trend_chart_screen. toolbarLayout is exposed as a nested
 * ProgressFrameBinding rather than as a plain View.
 */
public final class TrendChartScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedFrameLayout cardLayout;

  @NonNull
  public final AssessmentTrendChartView trendChart;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final FrameLayout bannerLayout;

  @NonNull
  public final RoundedLinearLayout infoLayout;

  @NonNull
  public final RoundedTextView infoText;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final View divider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RoundedTextView titleText;

  @NonNull
  public final RoundedTextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressFrameBinding toolbarLayout;

  @NonNull
  public final SmartRefreshLightHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final View separator;

  @NonNull
  public final RoundedFrameLayout shadowLayout;

  @NonNull
  public final RoundedTextView actionText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final View assessmentTipLayout;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final RemoteImageView bgIm;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView focusTv;

  @NonNull
  public final View gradientView;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView playIm;

  @NonNull
  public final ProgressFrameBinding progressLayout;

  @NonNull
  public final DefaultView retryView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final View tierTipLayout;

  @NonNull
  public final TitleView titleBar;

  private TrendChartScreenBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedFrameLayout cardLayout, @NonNull AssessmentTrendChartView trendChart,
      @NonNull RoundedImageView avatarImage, @NonNull RemoteImageView remoteImage,
      @NonNull FrameLayout bannerLayout, @NonNull RoundedLinearLayout infoLayout,
      @NonNull RoundedTextView infoText, @NonNull FrameLayout overlayLayout,
      @NonNull RoundedTextView badgeText, @NonNull View divider, @NonNull NestedScrollView scrollView,
      @NonNull RoundedTextView titleText, @NonNull RoundedTextView subtitleText,
      @NonNull ImageView iconImage, @NonNull ProgressFrameBinding toolbarLayout,
      @NonNull SmartRefreshLightHeader refreshHeader, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DefaultView emptyView, @NonNull View separator,
      @NonNull RoundedFrameLayout shadowLayout, @NonNull RoundedTextView actionText,
      @NonNull TextView captionText, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    // Thirteen lookups by R.id, run only after bind has accepted every required view; bind does
    // not test these results.
    this.assessmentTipLayout = ViewBindings.findChildViewById(rootView, R.id.assessmentTipLayout);
    this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
    // This lookup alone carries an explicit cast, while the other lookups rely on
    // findChildViewById's generic return type inferring the field type.
    this.bgIm = (RemoteImageView) ViewBindings.findChildViewById(rootView, R.id.bgIm);
    this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
    this.focusTv = ViewBindings.findChildViewById(rootView, R.id.focusTv);
    this.gradientView = ViewBindings.findChildViewById(rootView, R.id.gradientView);
    this.nextTv = ViewBindings.findChildViewById(rootView, R.id.nextTv);
    this.playIm = ViewBindings.findChildViewById(rootView, R.id.playIm);
    // progressLayout is found with the root's own findViewById, which, unlike findChildViewById,
    // also considers the root view itself, and the result is handed straight to
    // ProgressFrameBinding.bind.
    this.progressLayout = ProgressFrameBinding.bind(rootView.findViewById(R.id.progressLayout));
    this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
    this.shadowView = ViewBindings.findChildViewById(rootView, R.id.shadowView);
    this.tierTipLayout = ViewBindings.findChildViewById(rootView, R.id.tierTipLayout);
    this.titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
    // The remaining assignments store bind's checked results by name, so their order here has no
    // effect.
    this.cardLayout = cardLayout;
    this.trendChart = trendChart;
    this.avatarImage = avatarImage;
    this.remoteImage = remoteImage;
    this.bannerLayout = bannerLayout;
    this.infoLayout = infoLayout;
    this.infoText = infoText;
    this.overlayLayout = overlayLayout;
    this.badgeText = badgeText;
    this.divider = divider;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    // toolbarLayout receives the binding built in bind, not the raw view found there.
    this.toolbarLayout = toolbarLayout;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.emptyView = emptyView;
    this.separator = separator;
    this.shadowLayout = shadowLayout;
    this.actionText = actionText;
    this.captionText = captionText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrendChartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrendChartScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.trend_chart_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrendChartScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the failure message names the first missing view.
    int id;
    missingId: {
      id = ViewIds.card_layout;
      RoundedFrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.trend_chart;
      AssessmentTrendChartView trendChart = ViewBindings.findChildViewById(rootView, id);
      if (trendChart == null) {
        break missingId;
      }

      // avatarImage is a RoundedImageView found under the image id, which ListScreenBinding reads
      // as a plain ImageView; here the found view must be a RoundedImageView or the assignment
      // throws ClassCastException.
      id = ViewIds.image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.remote_image;
      RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break missingId;
      }

      // bannerLayout comes from container, the same ViewIds entry ProfileRowBinding reads as a
      // LinearLayout; here the found view must be a FrameLayout.
      id = ViewIds.container;
      FrameLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.info_layout;
      RoundedLinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.info_text;
      RoundedTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.overlay_layout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = ViewIds.badge_text;
      RoundedTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // divider comes from section_divider, and titleText and subtitleText below come from
      // heading_text and subheading_text, so field names and ids differ.
      id = ViewIds.section_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.heading_text;
      RoundedTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subheading_text;
      RoundedTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.toolbar_layout;
      // Only a plain View is needed to test presence; the null check comes before the wrap so a
      // missing toolbar is reported under toolbar_layout's name like any other view.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Any exception from ProgressFrameBinding.bind propagates straight out of this method and
      // never reaches the missing-id message below.
      ProgressFrameBinding binding_toolbarLayout = ProgressFrameBinding.bind(toolbarLayout);

      id = ViewIds.refresh_header;
      SmartRefreshLightHeader refreshHeader = ViewBindings.findChildViewById(rootView, id);
      if (refreshHeader == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.shadow_layout;
      RoundedFrameLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = ViewIds.action_text;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's twenty-four parameters, and several share a
      // type: five RoundedTextViews, three FrameLayouts besides the root, two RoundedFrameLayouts
      // and two Views. A swap among them compiles but binds the wrong view. The cast requires a
      // FrameLayout root.
      return new TrendChartScreenBinding((FrameLayout) rootView, cardLayout, trendChart,
          avatarImage, remoteImage, bannerLayout, infoLayout, infoText, overlayLayout, badgeText,
          divider, scrollView, titleText, subtitleText, iconImage, binding_toolbarLayout,
          refreshHeader, refreshLayout, emptyView, separator, shadowLayout, actionText, captionText,
          contentLayout);
    }
    // For example, if every lookup through separator succeeds but shadow_layout is absent, id
    // still holds ViewIds.shadow_layout at the break, the three later ids are never looked up, and
    // the message names shadow_layout's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
