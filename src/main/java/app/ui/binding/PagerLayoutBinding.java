/*
 * Binds a pager screen layout. inflate builds the view tree detached, adds it to a parent if
 * asked, and passes the root to bind. bind looks up eleven required children in order, throws for
 * the first one absent, and reuses the root itself as contentLayout. The private constructor
 * stores those references and fills ten more fields, among them a classic ViewPager, a tab row and
 * the title area, through lookups it does not check, so their absence never stops binding. The
 * same tree therefore yields both a required ViewPager2 (pager) and an optional ViewPager
 * (viewPager).
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selvoza.framework.view.DrawableCenterTextView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;
import android.widget.LinearLayout;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;

/**
 * A view binding class for the layout {@code R.layout.pager_layout}.
 */
public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RoundedTextView primaryButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final RoundedConstraintLayout roundedContainer;

  @NonNull
  public final DrawableCenterTextView drawableCenterText;

  @NonNull
  public final DefaultView defaultView;

  /**
   * Same object as rootView. bind passes the cast root here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  @NonNull
  public final View addPhoto1;

  @NonNull
  public final RobotoCondensedMediumTextView back;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView startTv;

  @NonNull
  public final LinearLayout tabRow;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Carries no nullness annotation and is filled by an unchecked lookup in the constructor, so it
   * is null when the tree has no view with this ID. The same holds for addPhoto2.
   */
  public final TextView counterView;

  public final View addPhoto2;

  private PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedTextView primaryButton,
      @NonNull DrawableCenterTextView drawableCenterText, @NonNull ImageView firstImage,
      @NonNull RoundedConstraintLayout roundedContainer, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull DefaultView defaultView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout footerLayout,
      @NonNull androidx.viewpager2.widget.ViewPager2 pager) {
    this.rootView = rootView;
    // These ten lookups run on the root passed to the constructor. None of them is checked, so a
    // missing one does not stop construction.
    this.addPhoto2 = ViewBindings.findChildViewById(rootView, R.id.addPhoto2);
    this.counterView = ViewBindings.findChildViewById(rootView, R.id.counterView);
    this.addPhoto1 = ViewBindings.findChildViewById(rootView, R.id.addPhoto1);
    this.back = ViewBindings.findChildViewById(rootView, R.id.back);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.more = ViewBindings.findChildViewById(rootView, R.id.more);
    this.startTv = ViewBindings.findChildViewById(rootView, R.id.startTv);
    this.tabRow = ViewBindings.findChildViewById(rootView, R.id.tabRow);
    this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
    this.viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.subtitleText = subtitleText;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.roundedContainer = roundedContainer;
    this.drawableCenterText = drawableCenterText;
    this.defaultView = defaultView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached convenience form: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the inflated root rather than the parent, and that
    // root is what bind searches.
    View root = inflater.inflate(R.layout.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the block with id still holding the ID just tried, so the
    // message after the block names the first missing required child.
    missingId: {
      id = ViewIds.primary_button;
      RoundedTextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.drawable_center_text;
      DrawableCenterTextView drawableCenterText = ViewBindings.findChildViewById(rootView, id);
      if (drawableCenterText == null) {
        break missingId;
      }

      id = ViewIds.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.rounded_container;
      RoundedConstraintLayout roundedContainer = ViewBindings.findChildViewById(rootView, id);
      if (roundedContainer == null) {
        break missingId;
      }

      // The second image is found under ViewIds.icon_view. If it is absent, the message reports
      // the resource name of that ID.
      id = ViewIds.icon_view;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = ViewIds.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as contentLayout. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, and it does so before the
      // remaining checks run, so a wrong root type can hide a later missing ID.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.pager;
      androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast again here, so the constructor receives it both as rootView and as
      // contentLayout.
      return new PagerLayoutBinding((ConstraintLayout) rootView, primaryButton, drawableCenterText,
          firstImage, roundedContainer, secondImage, thirdImage, defaultView, contentLayout,
          titleText, subtitleText, footerLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
