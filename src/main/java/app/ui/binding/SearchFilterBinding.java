/*
 * Binds the search_filter layout, whose root is a LinearLayout, to typed view fields. inflate
 * builds the layout and passes its root to bind, which requires five children (top and bottom
 * layouts, title, filter view and list container) and throws naming the first missing ID. The
 * private constructor stores those five and adds unchecked lookups for popularTitle, emptyLayout,
 * locationLayout, searchFilter and turnOn, each of which is null when the layout has no view with
 * its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.raldalin.i8birdies.course2.SearchFilterView;
import com.raldalin.i8birdies.R;

public final class SearchFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final SearchFilterView filterView;

  @NonNull
  public final RoundedLinearLayout listContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final View emptyLayout;

  @NonNull
  public final View locationLayout;

  /**
   * Found by the ID searchFilter, in a lookup separate from the checked one that fills filterView,
   * though both are typed as SearchFilterView.
   */
  @NonNull
  public final com.raldalin.i8birdies.course2.SearchFilterView searchFilter;

  @NonNull
  public final View turnOn;

  /**
   * Unlike the other fields it carries no NonNull annotation; it comes from an unchecked lookup
   * and may be null.
   */
  public final TextView popularTitle;

  private SearchFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull SearchFilterView filterView, @NonNull RoundedLinearLayout listContainer,
      @NonNull TextView titleText, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.popularTitle = ViewBindings.findChildViewById(rootView, R.id.popularTitle);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    this.locationLayout = ViewBindings.findChildViewById(rootView, R.id.locationLayout);
    this.searchFilter = ViewBindings.findChildViewById(rootView, R.id.searchFilter);
    this.turnOn = ViewBindings.findChildViewById(rootView, R.id.turnOn);
    this.bottomLayout = bottomLayout;
    this.filterView = filterView;
    this.listContainer = listContainer;
    this.titleText = titleText;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root is returned; a true attachToParent needs a
    // non-null parent for the add below.
    View root = inflater.inflate(R.layout.search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block to report its ID.
    int id;
    // Worked case: a root that is not a ViewGroup gives null for every lookup, so
    // search_filter_top, the first ID, is reported.
    missingId: {
      id = R.id.search_filter_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.search_filter_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.search_filter_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.search_filter_view;
      SearchFilterView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.search_filter_list_container;
      RoundedLinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all five lookups, so a missing child is reported before a
      // root of the wrong class.
      return new SearchFilterBinding((LinearLayout) rootView, bottomLayout, filterView,
          listContainer, titleText, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
