/*
 * Binds the refresh_scroll layout, a FrameLayout root, to eight typed child views, all of which
 * bind requires. inflate inflates the layout without attaching it, optionally adds it to parent,
 * and calls bind. bind checks each id in a fixed order and throws, naming the first absent one;
 * only after all eight pass does the constructor store the views. Every field is set from a
 * parameter that bind has checked, so a built instance holds no null child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class RefreshScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Held as a ViewStub. ViewStub.inflate replaces the stub in the hierarchy, so after that call
   * this field no longer refers to an attached view.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Found under the id status_view, not default_view.
   */
  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Found under the id scroll_title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView bodyText;

  private RefreshScrollBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull ViewStub emptyStub, @NonNull LottieAnimationView loadingAnimation,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull DefaultView defaultView,
      @NonNull ScrollView scrollView, @NonNull TextView titleText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.emptyStub = emptyStub;
    this.loadingAnimation = loadingAnimation;
    this.refreshLayout = refreshLayout;
    this.defaultView = defaultView;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.refresh_scroll, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshScrollBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // If refresh_layout is absent, content, empty_stub and loading_animation have already passed,
    // and the exception names refresh_layout.
    missingId: {
      id = R.id.content;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.empty_stub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = R.id.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.body_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new RefreshScrollBinding((FrameLayout) rootView, contentFrame, emptyStub,
          loadingAnimation, refreshLayout, defaultView, scrollView, titleText, bodyText);
    }
    // getResourceName converts the id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
