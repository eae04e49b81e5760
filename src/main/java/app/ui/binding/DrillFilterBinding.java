/*
 * Gives typed access to the views of R.layout.drill_filter, whose root must be a ConstraintLayout.
 * inflate() builds the view tree and hands it to bind(), which looks up eleven required children
 * in a fixed order and throws as soon as one is absent. Only when all eleven are found does bind()
 * call the private constructor. The constructor stores them and also looks up seven more ids
 * itself without any check, so those seven fields depend on the layout but never stop binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.DrawableCenterTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.school.drill.DrillTypeFilterView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.EmptyView;

public final class DrillFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableCenterTextView primaryButton;

  @NonNull
  public final DrawableCenterTextView secondaryButton;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final DrillTypeFilterView drillTypeFilter;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final TextView subtitleText;

  /**
   * addDrill through manage are filled by the constructor's own unchecked lookups. Each holds
   * whatever findChildViewById returns, which is null when no descendant of the root carries that
   * id.
   */
  @NonNull
  public final View addDrill;

  @NonNull
  public final View assignDrill;

  @NonNull
  public final View close;

  @NonNull
  public final View emptyLayout;

  /**
   * This is the same view class as drillTypeFilter, but it is bound from R.id.filterType rather
   * than R.id.drillTypeFilter.
   */
  @NonNull
  public final com.raldalin.i8birdies.school.drill.DrillTypeFilterView filterType;

  @NonNull
  public final com.raldalin.i8birdies.school.iq.view.DrillVideoFilterView filterView;

  @NonNull
  public final View manage;

  private DrillFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableCenterTextView primaryButton,
      @NonNull DrawableCenterTextView secondaryButton, @NonNull LinearLayout filterLayout,
      @NonNull ImageView emptyIcon, @NonNull EmptyView emptyView,
      @NonNull DrillTypeFilterView drillTypeFilter, @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull DefaultView defaultView, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    // findChildViewById searches the root's children and their subtrees, not the root itself, and
    // returns the first match in child order.
    this.addDrill = ViewBindings.findChildViewById(rootView, R.id.addDrill);
    this.assignDrill = ViewBindings.findChildViewById(rootView, R.id.assignDrill);
    this.close = ViewBindings.findChildViewById(rootView, R.id.close);
    this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
    // The generic result is cast to DrillTypeFilterView on assignment, so a view of another class
    // under R.id.filterType throws ClassCastException during construction. The View-typed fields
    // around it accept any view.
    this.filterType = ViewBindings.findChildViewById(rootView, R.id.filterType);
    this.filterView = ViewBindings.findChildViewById(rootView, R.id.filterView);
    this.manage = ViewBindings.findChildViewById(rootView, R.id.manage);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.filterLayout = filterLayout;
    this.emptyIcon = emptyIcon;
    this.emptyView = emptyView;
    this.drillTypeFilter = drillTypeFilter;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.defaultView = defaultView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is not attached anywhere.
   */
  @NonNull
  public static DrillFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrillFilterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // LayoutParams. Attaching happens separately below, which keeps the returned root as the
    // layout's own root rather than parent. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.drill_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrillFilterBinding bind(@NonNull View rootView) {
    // id always holds the most recent id tried, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and landing on the throw
    // below; the ids after it are never looked up.
    missingId: {
      id = R.id.primaryButton;
      DrawableCenterTextView primaryButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      DrawableCenterTextView secondaryButton = (DrawableCenterTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = (EmptyView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.drillTypeFilter;
      DrillTypeFilterView drillTypeFilter = (DrillTypeFilterView) ViewBindings.findChildViewById(rootView, id);
      if (drillTypeFilter == null) {
        break missingId;
      }

      // The layout id is drillTitleText while the field is titleText; in the same way,
      // drillSubtitleText feeds subtitleText further down.
      id = R.id.drillTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.defaultView;
      DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.drillSubtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      return new DrillFilterBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          filterLayout, emptyIcon, emptyView, drillTypeFilter, titleText, recyclerView,
          refreshLayout, defaultView, subtitleText);
    }
    // getResourceName gives the full package:type/entry form, so a missing filterLayout produces
    // "Missing required view with ID: <package>:id/filterLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
