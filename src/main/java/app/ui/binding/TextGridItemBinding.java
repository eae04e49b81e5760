/*
 * Binds views inflated directly into a parent container, so the binding's root is the container
 * itself. bind requires five children and throws with the first missing id's resource name. Ten
 * more views (filters, items, and compare and range labels) are looked up in the constructor
 * without a check. Their fields take whatever findChildViewById returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class TextGridItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedTextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final RoundedTextView leftButton;

  @NonNull
  public final RoundedTextView rightButton;

  @NonNull
  public final TextView countView;

  @NonNull
  public final View compareWith;

  @NonNull
  public final TextView compareWithValue;

  @NonNull
  public final TextView holeType;

  @NonNull
  public final View selectRange;

  @NonNull
  public final TextView selectRangeValue;

  @NonNull
  public final View itemOne;

  @NonNull
  public final View itemTwo;

  @NonNull
  public final View itemThree;

  @NonNull
  public final View primaryFilter;

  @NonNull
  public final View secondaryFilter;

  private TextGridItemBinding(@NonNull View rootView, @NonNull RoundedTextView titleView,
      @NonNull TextView subtitleView, @NonNull RoundedTextView leftButton,
      @NonNull RoundedTextView rightButton, @NonNull TextView countView) {
    // These lookups run after bind has passed its checks, so the layout can omit any of these ten
    // ids without bind throwing.
    this.secondaryFilter = ViewBindings.findChildViewById(rootView, R.id.secondaryFilter);
    this.primaryFilter = ViewBindings.findChildViewById(rootView, R.id.primaryFilter);
    this.itemThree = ViewBindings.findChildViewById(rootView, R.id.itemThree);
    this.itemTwo = ViewBindings.findChildViewById(rootView, R.id.itemTwo);
    this.itemOne = ViewBindings.findChildViewById(rootView, R.id.itemOne);
    this.rootView = rootView;
    this.compareWith = ViewBindings.findChildViewById(rootView, R.id.compareWith);
    this.compareWithValue = ViewBindings.findChildViewById(rootView, R.id.compareWithValue);
    this.holeType = ViewBindings.findChildViewById(rootView, R.id.holeType);
    this.selectRange = ViewBindings.findChildViewById(rootView, R.id.selectRange);
    this.selectRangeValue = ViewBindings.findChildViewById(rootView, R.id.selectRangeValue);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.countView = countView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the views are attached into parent below, and parent then becomes
    // the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. bind(parent) then searches
    // the whole container, not only the newly added views.
    inflater.inflate(R.layout.textGridItem, parent);
    return bind(parent);
  }

  @NonNull
  public static TextGridItemBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // titleView is read from R.id.gridTitle and subtitleView from R.id.gridSubtitle. If
      // gridTitle and gridSubtitle are found but leftButton is not, the exception names
      // leftButton, and rightButton and countView are never looked up.
      id = R.id.gridTitle;
      RoundedTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.gridSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.leftButton;
      RoundedTextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      RoundedTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // There is no cast on the root, so any view type can serve as the container.
      return new TextGridItemBinding(rootView, titleView, subtitleView, leftButton, rightButton,
          countView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
