/*
 * Binds the scroll_form layout: a RelativeLayout root with a content area, a divider, title texts
 * and a ScrollView. bind requires eight views. Five are kept as local references and passed to the
 * constructor, while groupDashLineView, notesTv and saveTv are only checked for presence, and the
 * constructor looks those three up again on the root to fill their fields. A missing view at any
 * step stops binding with a NullPointerException that names its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as a plain View, so a view of any type carrying the dividerView ID satisfies bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View groupDashLineView;

  @NonNull
  public final TextView notesTv;

  @NonNull
  public final TextView saveTv;

  private ScrollFormBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull View dividerView, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    // These three lookups repeat ones bind has already made, so for a tree that bind accepts they
    // find the same views.
    this.groupDashLineView = ViewBindings.findChildViewById(rootView, R.id.groupDashLineView);
    this.notesTv = ViewBindings.findChildViewById(rootView, R.id.notesTv);
    this.saveTv = ViewBindings.findChildViewById(rootView, R.id.saveTv);
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The result is discarded. This lookup only makes the view mandatory, and the constructor
      // fetches it again for the field.
      id = R.id.groupDashLineView;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.notesTv;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // saveTv is checked last, so the error names it only if all seven earlier views were found.
      id = R.id.saveTv;
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Only five children are passed; the other three fields are filled inside the constructor.
      return new ScrollFormBinding((RelativeLayout) rootView, contentLayout, dividerView, titleText,
          subtitleText, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
