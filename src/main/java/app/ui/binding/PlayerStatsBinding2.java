/*
 * Binds the playerStats layout: thirteen views are required and checked in bind, and three
 * optional ones are looked up in the constructor. bind stops at the first required view that is
 * absent and throws a NullPointerException with its resource name. inflate attaches the layout to
 * a parent and binds that parent, so the parent is the root getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.R;

public final class PlayerStatsBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView badge;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RoundedView boxCard;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelZero;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final RoundedTextView valueOne;

  @NonNull
  public final RoundedTextView valueTwo;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvCoursePreview;

  /**
   * Takes the thirteen views bind has already checked, with parameters in alphabetical order by
   * name rather than bind's check order.
   */
  private PlayerStatsBinding2(@NonNull View rootView, @NonNull RoundedTextView badge,
      @NonNull Barrier barrier, @NonNull RoundedView boxCard, @NonNull View divider,
      @NonNull TextView labelFour, @NonNull TextView labelOne, @NonNull TextView labelSix,
      @NonNull TextView labelThree, @NonNull TextView labelTwo, @NonNull TextView labelZero,
      @NonNull ImageView pic, @NonNull RoundedTextView valueOne, @NonNull RoundedTextView valueTwo) {
    this.rootView = rootView;
    // labelFive, titleText and tvCoursePreview are found here by R.id and stored without bind's
    // missing-view check. A layout that lacks them still binds.
    this.labelFive = ViewBindings.findChildViewById(rootView, R.id.labelFive);
    this.titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    this.tvCoursePreview = ViewBindings.findChildViewById(rootView, R.id.tvCoursePreview);
    this.badge = badge;
    this.barrier = barrier;
    this.boxCard = boxCard;
    this.divider = divider;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.labelZero = labelZero;
    this.pic = pic;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerStatsBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // Checks run in this order: pic, boxCard, barrier, divider, the two values, the labels, then
    // badge. If pic and badge are both absent the message names pic, and no lookup runs after the
    // first absent view.
    missingId: {
      id = ResourceIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ResourceIds.boxCard;
      RoundedView boxCard = ViewBindings.findChildViewById(rootView, id);
      if (boxCard == null) {
        break missingId;
      }

      id = ResourceIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.valueOne;
      RoundedTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = ResourceIds.valueTwo;
      RoundedTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = ResourceIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ResourceIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The labels are checked One, Two, Four, Zero, Three, Six. So with both labelZero and
      // labelFour missing, the error names labelFour.
      id = ResourceIds.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ResourceIds.labelZero;
      TextView labelZero = ViewBindings.findChildViewById(rootView, id);
      if (labelZero == null) {
        break missingId;
      }

      id = ResourceIds.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ResourceIds.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ResourceIds.badge;
      RoundedTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Arguments must follow the constructor's alphabetical order. Six of them are TextView and
      // two are RoundedTextView, so a swap would still compile but bind the wrong view to a field.
      return new PlayerStatsBinding2(rootView, badge, barrier, boxCard, divider, labelFour,
          labelOne, labelSix, labelThree, labelTwo, labelZero, pic, valueOne, valueTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerStatsBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails on a null parent before inflating, because parent becomes the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null parent attaches the views to it, so bind works on parent and its
    // lookups also reach parent's other children.
    inflater.inflate(LayoutIds.playerStats, parent);
    return bind(parent);
  }
}
