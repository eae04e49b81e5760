/*
 * Wraps the list_screen_listscreen layout in a typed object rooted at a FrameLayout. bind tests
 * seven views in a fixed order through ViewIds and throws naming the first one absent; only then
 * does the private constructor run, adding eight more fields found by R.id without tests. inflate
 * is the entry point for a fresh tree, bind serves a view that is already inflated, and both share
 * the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import android.widget.Space;
import com.raldalin.i8birdies.ui.view.TitleView;

/**
 * Holds the views of R.layout.list_screen_listscreen, looked up once in bind, so every field is non-null once
 * an instance exists.
 */
public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView backIm;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView settingsTv;

  public final View emptyTips;

  @NonNull
  public final Space spaceView;

  @NonNull
  public final TitleView titleBar;

  @NonNull
  public final TextView titleTv;

  private ListScreenBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull DefaultView emptyView, @NonNull TextView subtitleText, @NonNull View divider,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    // These eight fields are looked up by R.id during construction, after the root is stored, and
    // bind's null tests do not cover them; only the seven constructor arguments have passed those
    // tests.
    this.backIm = ViewBindings.findChildViewById(rootView, R.id.backIm);
    this.defaultView = ViewBindings.findChildViewById(rootView, R.id.defaultView);
    this.listView = ViewBindings.findChildViewById(rootView, R.id.listView);
    this.settingsTv = ViewBindings.findChildViewById(rootView, R.id.settingsTv);
    this.emptyTips = ViewBindings.findChildViewById(rootView, R.id.emptyTips);
    this.spaceView = ViewBindings.findChildViewById(rootView, R.id.spaceView);
    this.titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
    this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
    // The remaining assignments copy bind's checked lookups by name, so their order here is free,
    // while the argument order at bind's call must match the parameter list because titleText,
    // subtitleText and footerText share the TextView type and a swap would still compile.
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params; the explicit
    // addView does the attaching and needs parent non-null.
    View root = inflater.inflate(R.layout.list_screen_listscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the failure message names the first missing view.
    int id;
    missingId: {
      id = ViewIds.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // footerText is taken from the value_text id; the field name does not match the id.
      id = ViewIds.value_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException before any instance
      // exists.
      return new ListScreenBinding((FrameLayout) rootView, imageView, titleText, recyclerView,
          emptyView, subtitleText, divider, footerText);
    }
    // For example, if image and title_text are found but recycler_view is not, id still holds
    // ViewIds.recycler_view when the break fires, the four later ids are never looked up, and the
    // message names recycler_view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
