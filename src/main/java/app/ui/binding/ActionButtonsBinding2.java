/*
 * Holds typed references to six DrawableCenterTextView views found under one root view. bind
 * checks three of them and hands them to the private constructor. The constructor then finds the
 * three filter items itself through requireFilterItem. A missing view at either stage throws a
 * NullPointerException that names its resource, so a binding is only returned when all six views
 * were found. inflate adds the layout to a parent and binds that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.LayoutIds;
import app.resources.ResourceIds;

import com.selvoza.framework.view.DrawableCenterTextView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class ActionButtonsBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DrawableCenterTextView weatherButton;

  @NonNull
  public final DrawableCenterTextView btnClub;

  @NonNull
  public final DrawableCenterTextView btnDummyCentre;

  @NonNull
  public final DrawableCenterTextView filterItem1;

  @NonNull
  public final DrawableCenterTextView filterItem2;

  @NonNull
  public final DrawableCenterTextView filterItem3;

  private ActionButtonsBinding2(@NonNull View rootView, @NonNull DrawableCenterTextView weatherButton,
      @NonNull DrawableCenterTextView btnClub, @NonNull DrawableCenterTextView btnDummyCentre) {
    this.rootView = rootView;
    // The filter items are checked in the order 1, 2, 3. If filterItem2 and filterItem3 are both
    // absent, the message names filterItem2 and filterItem3 is never looked up.
    this.filterItem1 = requireFilterItem(rootView, R.id.filterItem1);
    this.filterItem2 = requireFilterItem(rootView, R.id.filterItem2);
    this.filterItem3 = requireFilterItem(rootView, R.id.filterItem3);
    this.weatherButton = weatherButton;
    this.btnClub = btnClub;
    this.btnDummyCentre = btnDummyCentre;
  }

  @NonNull
  private static DrawableCenterTextView requireFilterItem(@NonNull View rootView, int id) {
    DrawableCenterTextView view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonsBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the id of the view that was not
    // found. For example, if weatherButton is present and btnClub is absent, the message names
    // btnClub and btnDummyCentre is never looked up.
    missingId: {
      id = ResourceIds.weatherButton;
      DrawableCenterTextView weatherButton = ViewBindings.findChildViewById(rootView, id);
      if (weatherButton == null) {
        break missingId;
      }

      id = ResourceIds.btnClub;
      DrawableCenterTextView btnClub = ViewBindings.findChildViewById(rootView, id);
      if (btnClub == null) {
        break missingId;
      }

      id = ResourceIds.btnDummyCentre;
      DrawableCenterTextView btnDummyCentre = ViewBindings.findChildViewById(rootView, id);
      if (btnDummyCentre == null) {
        break missingId;
      }

      return new ActionButtonsBinding2(rootView, weatherButton, btnClub, btnDummyCentre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActionButtonsBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent when parent is non-null. That
    // is why bind runs on parent itself: getRoot returns parent, and lookups search all of
    // parent's children, not only the new ones.
    inflater.inflate(LayoutIds.actionButtons, parent);
    return bind(parent);
  }
}
