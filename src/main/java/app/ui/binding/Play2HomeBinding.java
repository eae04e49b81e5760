/*
 * Binds the play home screen, a FrameLayout holding headers, tabs, labels, cards and a refresh
 * container, to typed fields. bind looks up each required child in declaration order and stops at
 * the first missing one, throwing an exception that names its id. Three children are included
 * sub-layouts. Each of these is wrapped in its own binding through RoundedCardBinding9.bind as
 * soon as its root is found. Once every lookup succeeds, the private constructor copies the
 * results into the fields. No field is filled outside bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.play2.Play2NearbyClubCardView;
import com.raldalin.i8birdies.play2.Play2RoundCardView;
import com.raldalin.i8birdies.ui.view.RefreshLayout;
import com.raldalin.i8birdies.R;

public final class Play2HomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final DrawableCenterTextView actionText;

  @NonNull
  public final ImageView imageView;

  /**
   * listLayout holds the LinearLayout whose id is contentLayout. The contentLayout field below
   * refers to a different view.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * sectionOne, sectionTwo and sectionThree are nested bindings and not plain views. Their own
   * child views are reached through their fields, and their root through getRoot.
   */
  @NonNull
  public final RoundedCardBinding9 sectionOne;

  @NonNull
  public final RoundedCardBinding9 sectionTwo;

  @NonNull
  public final View spacer;

  @NonNull
  public final Play2NearbyClubCardView nearbyClubCard;

  @NonNull
  public final Play2RoundCardView roundCard;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RoundedCardBinding9 sectionThree;

  @NonNull
  public final DrawableCenterTextView emptyText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RoundedTextView firstTab;

  @NonNull
  public final RoundedTextView secondTab;

  /**
   * divider comes from the tabDivider id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /**
   * contentLayout is the ConstraintLayout with id play2ContentLayout, which is separate from the
   * LinearLayout stored in listLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private Play2HomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull DrawableCenterTextView actionText, @NonNull ImageView imageView,
      @NonNull LinearLayout listLayout, @NonNull FrameLayout overlayLayout,
      @NonNull LinearLayout footerLayout, @NonNull RoundedCardBinding9 sectionOne,
      @NonNull RoundedCardBinding9 sectionTwo, @NonNull View spacer,
      @NonNull Play2NearbyClubCardView nearbyClubCard, @NonNull Play2RoundCardView roundCard,
      @NonNull RefreshLayout refreshLayout, @NonNull RoundedCardBinding9 sectionThree,
      @NonNull DrawableCenterTextView emptyText, @NonNull ScrollView scrollView,
      @NonNull RoundedTextView firstTab, @NonNull RoundedTextView secondTab,
      @NonNull View divider, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.actionText = actionText;
    this.imageView = imageView;
    this.listLayout = listLayout;
    this.overlayLayout = overlayLayout;
    this.footerLayout = footerLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.spacer = spacer;
    this.nearbyClubCard = nearbyClubCard;
    this.roundCard = roundCard;
    this.refreshLayout = refreshLayout;
    this.sectionThree = sectionThree;
    this.emptyText = emptyText;
    this.scrollView = scrollView;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.divider = divider;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Play2HomeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation. It is dereferenced only when
    // attachToParent is true, so a null parent is allowed only when that flag is false.
    View root = inflater.inflate(R.layout.play2Home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Play2HomeBinding bind(@NonNull View rootView) {
    // Each step overwrites id before its lookup. A break therefore leaves id on the first child
    // that was not found, and the exception names that child.
    int id;
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.actionText;
      DrawableCenterTextView actionText = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // imageView is looked up under play2ImageView, not under an id matching the field name.
      id = R.id.play2ImageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The contentLayout id is looked up here as a LinearLayout. The ConstraintLayout stored in
      // the contentLayout field uses play2ContentLayout near the end of this block.
      id = R.id.contentLayout;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // An included layout is first found as a plain View so its presence can be checked. Only
      // then is it wrapped by the nested binding.
      id = R.id.sectionOne;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If the top-level sectionTwo is absent,
      // sectionOne has already been bound by the time the exception is thrown.
      RoundedCardBinding9 binding_sectionOne = RoundedCardBinding9.bind(sectionOne);

      id = R.id.sectionTwo;
      View sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }
      RoundedCardBinding9 binding_sectionTwo = RoundedCardBinding9.bind(sectionTwo);

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.nearbyClubCard;
      Play2NearbyClubCardView nearbyClubCard = (Play2NearbyClubCardView) ViewBindings.findChildViewById(rootView, id);
      if (nearbyClubCard == null) {
        break missingId;
      }

      id = R.id.roundCard;
      Play2RoundCardView roundCard = (Play2RoundCardView) ViewBindings.findChildViewById(rootView, id);
      if (roundCard == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = (RefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sectionThree;
      View sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }
      RoundedCardBinding9 binding_sectionThree = RoundedCardBinding9.bind(sectionThree);

      id = R.id.emptyText;
      DrawableCenterTextView emptyText = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.firstTab;
      RoundedTextView firstTab = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.secondTab;
      RoundedTextView secondTab = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }

      // The tab divider is looked up by tabDivider and stored in the field named divider.
      id = R.id.tabDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // This is the last required lookup. A missing play2ContentLayout is reported only after all
      // earlier children have been found.
      id = R.id.play2ContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout. The argument order
      // has to match the constructor's parameter list exactly, because several neighbouring
      // parameters share a type and a swap would still compile.
      return new Play2HomeBinding((FrameLayout) rootView, headerLayout, actionText, imageView,
          listLayout, overlayLayout, footerLayout, binding_sectionOne, binding_sectionTwo, spacer,
          nearbyClubCard, roundCard, refreshLayout, binding_sectionThree, emptyText, scrollView,
          firstTab, secondTab, divider, label1, label2, label3, label4, contentLayout);
    }
    // For example, if the whole layout lacks firstTab, id holds R.id.firstTab and the message
    // reports a name ending in id/firstTab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
