/*
 * Binds the create_tournament_frame layout, whose root must be a LinearLayout. bind insists on
 * eight views and throws naming the first that is absent. The constructor then searches the same
 * root for seven more ids on its own and stores whatever it finds, null included. Fields without
 * @NonNull are therefore the ones callers have to null-check before use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * The frame shared by the tournament creation steps: a header image, a scrolling area the step's
 * own content goes into, and a bottom bar with back, next text and next button.
 */
public final class CreateTournamentFrameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headerIm;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final ImageView prevIm;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final ImageView btnNext;

  /**
   * This field and the six after it are filled by the constructor's own lookups, never by bind's
   * checks, so each is null when the layout has no view with its id.
   */
  public final ImageView iconIm;

  public final ImageView topIm;

  public final View topVideoLayout;

  public final TextView topTv;

  public final ImageView closeImage;

  public final TextView subtitleText;

  public final ImageView badgeImage;

  /**
   * Stores the eight checked views and searches rootView once for the optional ones. A view added
   * to the tree after construction is not picked up by these fields.
   */
  private CreateTournamentFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerIm,
      @NonNull ScrollView scrollView, @NonNull LinearLayout contentLayout, @NonNull LinearLayout bottomLayout,
      @NonNull View bottomShadowView, @NonNull ImageView prevIm, @NonNull TextView nextTv,
      @NonNull ImageView btnNext) {
    this.rootView = rootView;
    this.badgeImage = ViewBindings.findChildViewById(rootView, R.id.badgeImage);
    this.subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitleText);
    this.closeImage = ViewBindings.findChildViewById(rootView, R.id.closeImage);
    this.headerIm = headerIm;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.bottomShadowView = bottomShadowView;
    this.prevIm = prevIm;
    this.nextTv = nextTv;
    this.btnNext = btnNext;
    this.iconIm = ViewBindings.findChildViewById(rootView, R.id.iconIm);
    this.topIm = ViewBindings.findChildViewById(rootView, R.id.topIm);
    this.topVideoLayout = ViewBindings.findChildViewById(rootView, R.id.topVideoLayout);
    this.topTv = ViewBindings.findChildViewById(rootView, R.id.topTv);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTournamentFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTournamentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here, so the manual addView below is the only attachment. bind runs after
    // it, so a missing view throws with the root already inside parent.
    View root = inflater.inflate(R.layout.create_tournament_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTournamentFrameBinding bind(@NonNull View rootView) {
    // id records the view being looked up so the failure path below can report it by name.
    int id;
    missingId: {
      // The eight required lookups run in constructor order and the first null breaks out. With
      // both prevIm and nextTv missing, only prevIm is named.
      id = R.id.headerIm;
      ImageView headerIm = ViewBindings.findChildViewById(rootView, id);
      if (headerIm == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomShadowView;
      View bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.prevIm;
      ImageView prevIm = ViewBindings.findChildViewById(rootView, id);
      if (prevIm == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the bound root is not a LinearLayout, and it only
      // runs after all eight children were found.
      return new CreateTournamentFrameBinding((LinearLayout) rootView, headerIm, scrollView, contentLayout,
          bottomLayout, bottomShadowView, prevIm, nextTv, btnNext);
    }
    // Reached only via break, with id still holding the failing view's id. getResourceName turns
    // that id into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
