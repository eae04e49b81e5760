/*
 * Binds the slide_title layout, rooted in a ConstraintLayout. bind checks five ids and wraps
 * view_scout in an IncludedViewBinding. The constructor then adds three more views: two unchecked
 * lookups, and webUrlLayout, which must exist and is wrapped in an IconRowBinding. inflate always
 * inflates detached, and its one-argument form passes no parent and does not attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;

public final class SlideTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout classicLayout;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final SlideButton slideImageSwitcher;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final IncludedViewBinding viewScout;

  /**
   * Null when rootView has no child with id coachLabelLayout; the same holds for slideButton.
   */
  @NonNull
  public final View coachLabelLayout;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final IconRowBinding webUrlLayout;

  private SlideTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout classicLayout, @NonNull DefaultView defaultView,
      @NonNull SlideButton slideImageSwitcher, @NonNull TitleView titleView,
      @NonNull IncludedViewBinding viewScout) {
    this.rootView = rootView;
    // These two lookups are not checked; only webUrlLayout below is required.
    this.coachLabelLayout = ViewBindings.findChildViewById(rootView, R.id.coachLabelLayout);
    this.slideButton = ViewBindings.findChildViewById(rootView, R.id.slideButton);
    // View.findViewById also tests rootView itself; a missing view throws with the same message
    // format bind uses, but from inside the constructor, after all of bind's checks have passed.
    View webUrlLayoutView = rootView.findViewById(R.id.webUrlLayout);
    if (webUrlLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.webUrlLayout)));
    }
    this.webUrlLayout = IconRowBinding.bind(webUrlLayoutView);
    this.classicLayout = classicLayout;
    this.defaultView = defaultView;
    this.slideImageSwitcher = slideImageSwitcher;
    this.titleView = titleView;
    this.viewScout = viewScout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlideTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root comes back unattached, with no parent to build layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.slide_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlideTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.classic_layout;
      LinearLayout classicLayout = ViewBindings.findChildViewById(rootView, id);
      if (classicLayout == null) {
        break missingId;
      }

      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.slide_image_switcher;
      SlideButton slideImageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (slideImageSwitcher == null) {
        break missingId;
      }

      id = R.id.title_view;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.view_scout;
      View viewScout = ViewBindings.findChildViewById(rootView, id);
      if (viewScout == null) {
        break missingId;
      }
      // IncludedViewBinding.bind runs before the binding is built, so anything it throws leaves
      // this method before the constructor's webUrlLayout check.
      IncludedViewBinding binding_viewScout = IncludedViewBinding.bind(viewScout);

      // The ConstraintLayout cast is tried only after all five lookups succeed, and the
      // constructor's webUrlLayout check follows it, so that id is always checked last.
      return new SlideTitleBinding((ConstraintLayout) rootView, classicLayout, defaultView,
          slideImageSwitcher, titleView, binding_viewScout);
    }
    // Only the five ids in the block reach this path; a missing webUrlLayout is reported from the
    // constructor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
