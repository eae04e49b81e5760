/*
 * Binds the goal_layout layout: two TextViews, two RecyclerViews and four plain views, all found
 * once by id and kept in final fields. Inflation through any overload ends in bind, which performs
 * the lookups in a fixed order and either returns a complete instance or throws with the name of
 * the first id it could not find. The two-parameter inflate overload sits after bind but simply
 * calls the three-argument one with attaching on.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the goal_layout layout, with the views its callers read.
 */
public final class GoalLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView breakTitle;

  @NonNull
  public final View layoutBreak;

  @NonNull
  public final View numberLayout;

  @NonNull
  public final View numberRound;

  @NonNull
  public final View saveGoal;

  /**
   * Typed as RecyclerView so callers can set an adapter on it directly without casting.
   */
  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final RecyclerView list;

  /**
   * Private; bind passes every view only after checking it is non-null.
   */
  private GoalLayoutBinding(@NonNull View rootView, @NonNull TextView breakTitle, @NonNull View layoutBreak, @NonNull View numberLayout, @NonNull View numberRound, @NonNull View saveGoal, @NonNull RecyclerView secondList, @NonNull TextView subTitle, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.breakTitle = breakTitle;
    this.layoutBreak = layoutBreak;
    this.numberLayout = numberLayout;
    this.numberRound = numberRound;
    this.saveGoal = saveGoal;
    this.secondList = secondList;
    this.subTitle = subTitle;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoalLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, if given, is used only for layout params here; attaching, if asked for, happens in
    // the next step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.goal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order of the statements below, with list last, so a layout missing both
    // breakTitle and list reports only breakTitle.
    missingId: {
      id = R.id.breakTitle;
      TextView breakTitle = ViewBindings.findChildViewById(rootView, id);
      if (breakTitle == null) {
        break missingId;
      }

      id = R.id.layoutBreak;
      View layoutBreak = ViewBindings.findChildViewById(rootView, id);
      if (layoutBreak == null) {
        break missingId;
      }

      id = R.id.numberLayout;
      View numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.numberRound;
      View numberRound = ViewBindings.findChildViewById(rootView, id);
      if (numberRound == null) {
        break missingId;
      }

      id = R.id.saveGoal;
      View saveGoal = ViewBindings.findChildViewById(rootView, id);
      if (saveGoal == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new GoalLayoutBinding(rootView, breakTitle, layoutBreak, numberLayout, numberRound, saveGoal, secondList, subTitle, list);
    }
    // id still holds the lookup that failed, since each assignment precedes its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Equivalent to the three-argument call with attaching on; parent must therefore be non-null.
   */
  @NonNull
  public static GoalLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }
}
