/*
 * Binds a list item layout whose views are inflated directly into a parent supplied by the caller,
 * rather than under a root of their own. inflate adds the layout's children to that parent and
 * then binds the parent, so the parent becomes the root held by the binding and all lookups search
 * it. bind requires eleven children and throws naming the first one absent. The constructor stores
 * those eleven and also looks up ten course-related views without checking them. The root is kept
 * as a plain View, so bind makes no cast and accepts any container that holds the required
 * children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.selvoza.framework.view.RoundedTextView;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

/**
 * A view binding class for the layout {@code R.layout.list_item}.
 */
public final class ListItemBinding3 implements ViewBinding {
  /**
   * The container the children were inflated into, not a view created from the layout. getRoot
   * returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final RobotoCondensedMediumTextView robotoText;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final RoundedTextView roundedText;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final RemoteImageView remoteImage;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final ImageView bookMark;

  @NonNull
  public final TextView courseAddress;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView distance;

  @NonNull
  public final RoundedTextView green3d;

  @NonNull
  public final TextView holes;

  @NonNull
  public final TextView homeCourseTag;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView review;

  @NonNull
  public final View youth;

  private ListItemBinding3(@NonNull View rootView, @NonNull TextView textOne,
      @NonNull TextView textFour, @NonNull TextView textThree,
      @NonNull RobotoCondensedMediumTextView robotoText, @NonNull TextView textSix,
      @NonNull RoundedTextView roundedText, @NonNull TextView textTwo,
      @NonNull RemoteImageView remoteImage, @NonNull ImageView iconView,
      @NonNull ImageView imageSeven, @NonNull TextView textFive) {
    this.rootView = rootView;
    // The ten lookups from bookMark to youth accept absence, so an item layout lacking them still
    // binds. The eleven views passed in have already been checked by bind.
    this.bookMark = ViewBindings.findChildViewById(rootView, R.id.bookMark);
    this.courseAddress = ViewBindings.findChildViewById(rootView, R.id.courseAddress);
    this.courseName = ViewBindings.findChildViewById(rootView, R.id.courseName);
    this.distance = ViewBindings.findChildViewById(rootView, R.id.distance);
    this.green3d = ViewBindings.findChildViewById(rootView, R.id.green3d);
    this.holes = ViewBindings.findChildViewById(rootView, R.id.holes);
    this.homeCourseTag = ViewBindings.findChildViewById(rootView, R.id.homeCourseTag);
    this.rating = ViewBindings.findChildViewById(rootView, R.id.rating);
    this.review = ViewBindings.findChildViewById(rootView, R.id.review);
    this.youth = ViewBindings.findChildViewById(rootView, R.id.youth);
    this.textOne = textOne;
    this.textFour = textFour;
    this.textThree = textThree;
    this.robotoText = robotoText;
    this.textSix = textSix;
    this.roundedText = roundedText;
    this.textTwo = textTwo;
    this.remoteImage = remoteImage;
    this.iconView = iconView;
    this.imageSeven = imageSeven;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit guard, so a null parent fails here with the message "parent" before any inflation
    // happens. This binding has no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is non-null, the two-argument inflate attaches the inflated views to it
    // and returns the parent. That is why the next line binds the parent itself.
    inflater.inflate(R.layout.list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemBinding3 bind(@NonNull View rootView) {
    int id;
    // Eleven checks run in the order below, and id keeps the ID of the first child not found. For
    // example, if list_icon and text_one are present but text_two is missing, id ends as
    // ViewIds.text_two and that resource is named.
    missingId: {
      id = ViewIds.list_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.roboto_text;
      RobotoCondensedMediumTextView robotoText = ViewBindings.findChildViewById(rootView, id);
      if (robotoText == null) {
        break missingId;
      }

      id = ViewIds.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.list_rounded_text;
      RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
      if (roundedText == null) {
        break missingId;
      }

      id = ViewIds.remote_image;
      RemoteImageView remoteImage = ViewBindings.findChildViewById(rootView, id);
      if (remoteImage == null) {
        break missingId;
      }

      id = ViewIds.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ViewIds.image_seven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      // No cast is needed because the root is stored as a View. The argument order follows the
      // constructor's parameters, not the order of the checks.
      return new ListItemBinding3(rootView, textOne, textFour, textThree, robotoText, textSix,
          roundedText, textTwo, remoteImage, iconView, imageSeven, textFive);
    }
    // getResourceName itself throws Resources.NotFoundException if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
