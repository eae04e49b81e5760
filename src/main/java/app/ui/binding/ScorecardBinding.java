/*
 * Binds the scorecard layout, a ConstraintLayout with a header icon, item and detail lists, an
 * empty state, label and value rows, and nested scrolling areas. bind checks 24 children in a
 * fixed order and throws, naming the first one it cannot find. The private constructor stores
 * those 24 and looks up 13 more ids without checking them. Those 13 include close, rightButton,
 * and the menPar and womenPar views with their list views. summaryLabel and titleView are filled
 * from the same id, so both fields refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.raldalin.i8birdies.scoring.scorecard.NestedScrollingView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.dialog.base.ScrollVerticalLinearLayout;
import com.selvoza.framework.view.RoundedTextView;

public final class ScorecardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * headerIcon through bottomSeparator are the required views, and bind checks them in the same
   * order as they are declared.
   */
  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final DefaultView emptyState;

  @NonNull
  public final LinearLayout firstRow;

  /**
   * A Space widget. It is required like the rest, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Space gapSpace;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final View separator;

  /**
   * Required. scrollLayout is also a NestedScrollingView, but it has a different id and is looked
   * up without a check.
   */
  @NonNull
  public final NestedScrollingView scrollArea;

  @NonNull
  public final RecyclerView detailList;

  /**
   * Found by the id titleView, not summaryLabel. The titleView field resolves the same id under
   * the same root, so both fields hold one TextView.
   */
  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView summaryValue;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final LinearLayout statsRow;

  @NonNull
  public final TextView statsValue;

  @NonNull
  public final LinearLayout totalRow;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final View bottomSeparator;

  /**
   * From here to the end, the fields are filled by the constructor's unchecked lookups, and bind
   * succeeds whether or not these ids exist.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RoundedTextView rightButton;

  @NonNull
  public final NestedScrollingView scrollLayout;

  @NonNull
  public final View close;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final LinearLayout menList;

  @NonNull
  public final TextView menPar;

  @NonNull
  public final LinearLayout menTotalList;

  @NonNull
  public final RecyclerView titleContentList;

  /**
   * The same view as summaryLabel, since both come from R.id.titleView. Text set through either
   * field shows in that one view.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout womenList;

  @NonNull
  public final TextView womenPar;

  @NonNull
  public final LinearLayout womenTotalList;

  /**
   * Takes the 24 checked views in bind's order. Adding a required view means changing the field,
   * this parameter list, the assignment and the call in bind together.
   */
  private ScorecardBinding(@NonNull ConstraintLayout root, @NonNull ImageView headerIcon,
      @NonNull RecyclerView itemList, @NonNull DefaultView emptyState,
      @NonNull LinearLayout firstRow, @NonNull Space gapSpace, @NonNull TextView firstLabel,
      @NonNull LinearLayout secondRow, @NonNull TextView secondValue,
      @NonNull LinearLayout thirdRow, @NonNull TextView thirdLabel, @NonNull LinearLayout fourthRow,
      @NonNull TextView fourthValue, @NonNull View separator, @NonNull NestedScrollingView scrollArea,
      @NonNull RecyclerView detailList, @NonNull TextView summaryLabel,
      @NonNull TextView summaryValue, @NonNull LinearLayout footerRow,
      @NonNull TextView footerLabel, @NonNull LinearLayout statsRow, @NonNull TextView statsValue,
      @NonNull LinearLayout totalRow, @NonNull TextView totalValue,
      @NonNull View bottomSeparator) {
    // These lookups use the root parameter, so running them before this.root is set makes no
    // difference.
    this.close = ViewBindings.findChildViewById(root, R.id.close);
    this.contentList = ViewBindings.findChildViewById(root, R.id.contentList);
    this.menList = ViewBindings.findChildViewById(root, R.id.menList);
    this.menPar = ViewBindings.findChildViewById(root, R.id.menPar);
    this.menTotalList = ViewBindings.findChildViewById(root, R.id.menTotalList);
    this.titleContentList = ViewBindings.findChildViewById(root, R.id.titleContentList);
    // Repeats the lookup bind made for summaryLabel and finds the same view.
    this.titleView = ViewBindings.findChildViewById(root, R.id.titleView);
    this.womenList = ViewBindings.findChildViewById(root, R.id.womenList);
    this.womenPar = ViewBindings.findChildViewById(root, R.id.womenPar);
    this.womenTotalList = ViewBindings.findChildViewById(root, R.id.womenTotalList);
    this.root = root;
    this.contentLayout = ViewBindings.findChildViewById(root, R.id.contentLayout);
    this.rightButton = ViewBindings.findChildViewById(root, R.id.rightButton);
    this.scrollLayout = ViewBindings.findChildViewById(root, R.id.scrollLayout);
    this.headerIcon = headerIcon;
    this.itemList = itemList;
    this.emptyState = emptyState;
    this.firstRow = firstRow;
    this.gapSpace = gapSpace;
    this.firstLabel = firstLabel;
    this.secondRow = secondRow;
    this.secondValue = secondValue;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
    this.fourthRow = fourthRow;
    this.fourthValue = fourthValue;
    this.separator = separator;
    this.scrollArea = scrollArea;
    this.detailList = detailList;
    this.summaryLabel = summaryLabel;
    this.summaryValue = summaryValue;
    this.footerRow = footerRow;
    this.footerLabel = footerLabel;
    this.statsRow = statsRow;
    this.statsValue = statsValue;
    this.totalRow = totalRow;
    this.totalValue = totalValue;
    this.bottomSeparator = bottomSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScorecardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScorecardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view stays the scorecard root for the cast in bind.
    View root = inflater.inflate(R.layout.scorecard, parent, false);
    // A true attachToParent with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the view tree once for each required id, 24 searches on success, before the
   * constructor makes 13 more.
   */
  @NonNull
  public static ScorecardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.emptyState;
      DefaultView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      // The Space widget is looked up like any other view, so it must carry the gapSpace id.
      id = R.id.gapSpace;
      Space gapSpace = ViewBindings.findChildViewById(rootView, id);
      if (gapSpace == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.fourthRow;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.fourthValue;
      TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.scrollArea;
      NestedScrollingView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = R.id.detailList;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      // The id here is titleView, while the local variable and field are named summaryLabel.
      // Changing this id in the layout changes what both summaryLabel and titleView resolve to.
      id = R.id.titleView;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = R.id.summaryValue;
      TextView summaryValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryValue == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.footerLabel;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.statsRow;
      LinearLayout statsRow = ViewBindings.findChildViewById(rootView, id);
      if (statsRow == null) {
        break missingId;
      }

      id = R.id.statsValue;
      TextView statsValue = ViewBindings.findChildViewById(rootView, id);
      if (statsValue == null) {
        break missingId;
      }

      id = R.id.totalRow;
      LinearLayout totalRow = ViewBindings.findChildViewById(rootView, id);
      if (totalRow == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.bottomSeparator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Many of them share a
      // type, such as the LinearLayouts and TextViews, so two same-typed arguments out of order
      // would still compile but swap the views.
      return new ScorecardBinding((ConstraintLayout) rootView, headerIcon, itemList, emptyState,
          firstRow, gapSpace, firstLabel, secondRow, secondValue, thirdRow, thirdLabel, fourthRow,
          fourthValue, separator, scrollArea, detailList, summaryLabel, summaryValue, footerRow,
          footerLabel, statsRow, statsValue, totalRow, totalValue, bottomSeparator);
    }
    // Example: if the layout lacks statsRow, the first 19 checks pass, id is R.id.statsRow when
    // the block is left, and the message names statsRow. totalRow and the views after it are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
