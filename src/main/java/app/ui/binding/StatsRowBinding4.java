/*
 * Binds a stats layout with a LinearLayout container, an icon and eight labels, inflated straight
 * into a caller's parent. inflate delegates to inflateInto, which inflates the layout attached to
 * parent and then binds parent itself, so parent becomes the root. bind looks up the ten required
 * children in a fixed order: container, icon, then labels one to eight. It throws a
 * NullPointerException naming the first id it cannot find. The constructor looks up layoutReviews
 * and tvBuyPremiumTitle, and bind does not check them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Layout with an icon and eight labels.
 */
public final class StatsRowBinding4 implements ViewBinding {

  /**
   * Plain View: the parent handed to inflateInto, or whatever view was passed to bind.
   */
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  /**
   * Filled by the constructor from root, like tvBuyPremiumTitle, not through bind's checked
   * lookups.
   */
  @NonNull
  public final View layoutReviews;

  @NonNull
  public final TextView tvBuyPremiumTitle;

  private StatsRowBinding4(@NonNull View root, @NonNull LinearLayout container,
      @NonNull ImageView icon, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight) {
    this.root = root;
    this.layoutReviews = ViewBindings.findChildViewById(root, R.id.layoutReviews);
    this.tvBuyPremiumTitle = ViewBindings.findChildViewById(root, R.id.tvBuyPremiumTitle);
    this.container = container;
    this.icon = icon;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StatsRowBinding4 bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the ten lookups, so the exception after this block names
    // the first miss. For example, if the container, icon and labels one to four are found but
    // labelFiveId is missing, the search stops there and the message names labelFiveId.
    missingId: {
      id = R.id.statsContainerId;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iconId;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.labelOneId;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwoId;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThreeId;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.labelFourId;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFiveId;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelSixId;
      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.labelSevenId;
      TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.labelEightId;
      TextView labelEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; each cast above throws ClassCastException if
      // the found view has another type.
      return new StatsRowBinding4(rootView, container, icon, labelOne, labelTwo, labelThree,
          labelFour, labelFive, labelSix, labelSeven, labelEight);
    }
    // getResourceName gives the package:type/entry name of the id left over from the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StatsRowBinding4 inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because parent is both where the layout is attached and the view bind
    // searches; a null parent fails with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated content to parent, which bind then searches.
    inflater.inflate(R.layout.statsRowLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static StatsRowBinding4 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Delegates unchanged, so both entry points attach to parent and bind it the same way.
    return inflateInto(inflater, parent);
  }
}
