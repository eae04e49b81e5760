package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.stats.summary.RoundSummaryHeaderView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

/**
 * A view binding class for the layout {@code R.layout.round_summary}.
 */
public final class RoundSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundSummaryHeaderView summaryHeader;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final ImageView iconView;

  /**
   * Parameter order differs from both field order and lookup order in bind(). rootView and
   * contentLayout are both RelativeLayout, so swapping them compiles.
   */
  private RoundSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundSummaryHeaderView summaryHeader, @NonNull LinearLayout detailsLayout,
      @NonNull RelativeLayout contentLayout, @NonNull DefaultView defaultView,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.summaryHeader = summaryHeader;
    this.detailsLayout = detailsLayout;
    this.contentLayout = contentLayout;
    this.defaultView = defaultView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the root gets parent's layout params. attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static RoundSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.round_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundSummaryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view in this
    // order.
    missingId: {
      id = ViewIds.summary_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.summary_header;
      RoundSummaryHeaderView summaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (summaryHeader == null) {
        break missingId;
      }

      id = ViewIds.summary_default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout. iconView is found
      // under ID summary_icon and defaultView under summary_default_view.
      return new RoundSummaryBinding((RelativeLayout) rootView, summaryHeader, detailsLayout,
          contentLayout, defaultView, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
