/*
 * Wraps one inflated layout whose root is a ConstraintLayout and exposes its child views as public
 * fields. Callers get an instance through inflate, inflateWithParent or bind. The first two
 * inflate the layout and hand the new view to bind. bind looks up each required child by ID and
 * throws at the first one it cannot find. Once all are found, the private constructor stores them
 * and searches for a further group of views whose absence does not stop binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.DefaultView;

import com.raldalin.i8birdies.R;

public final class ConstraintRecyclerBinding2 implements ViewBinding {

    /**
     * Holds the view given to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
  private final ConstraintLayout rootLayout;

    @NonNull
    public final RoundedTextView roundedTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final RoundedTextView roundedTextView2;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final TextView fourthTextView;

    /**
     * From here to retryView the fields are filled by constructor lookups rather than by bind's
     * checked chain, so a layout lacking these IDs still binds.
     */
    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final View deselectAll;

    @NonNull
    public final TextView deselectTitle;

    @NonNull
    public final View notNow;

    @NonNull
    public final DefaultView retryView;

    /**
     * Receives only the views bind has already found and null-checked, in the order bind looks
     * them up. It is private, so every instance goes through bind.
     */
    private ConstraintRecyclerBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull RoundedTextView roundedTextView, @NonNull RecyclerView recyclerView, @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView, @NonNull RoundedTextView roundedTextView2, @NonNull DefaultView defaultView, @NonNull TextView fourthTextView) {
    this.rootLayout = constraintLayout;
    // ViewBindings.findChildViewById searches beneath the root's children and returns null when
    // none has the ID; the result is stored without a check.
    this.confirmTv = ViewBindings.findChildViewById(constraintLayout, R.id.confirmTv);
    this.deselectAll = ViewBindings.findChildViewById(constraintLayout, R.id.deselectAll);
    this.deselectTitle = ViewBindings.findChildViewById(constraintLayout, R.id.deselectTitle);
    this.notNow = ViewBindings.findChildViewById(constraintLayout, R.id.notNow);
    this.retryView = ViewBindings.findChildViewById(constraintLayout, R.id.retryView);
    this.roundedTextView = roundedTextView;
    this.recyclerView = recyclerView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.roundedTextView2 = roundedTextView2;
    this.defaultView = defaultView;
    this.fourthTextView = fourthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootLayout;
  }

  @NonNull
  public static ConstraintRecyclerBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // parent.
    return inflateWithParent(layoutInflater, null, false);
  }

  @NonNull
  public static ConstraintRecyclerBinding2 inflateWithParent(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
    // attachToRoot is false even when a parent is given: the parent only supplies the root's
    // layout params. Attaching is the addView below, run when z is true, which then needs a
    // non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.constraintRecycler, viewGroup, false);
    if (z) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }

  @NonNull
  public static ConstraintRecyclerBinding2 bind(@NonNull View view) {
      RoundedTextView roundedTextView;
    RecyclerView recyclerView;
    TextView findViewById;
    TextView findViewById2;
    TextView findViewById3;
    RoundedTextView roundedTextView2;
    DefaultView defaultView;
    TextView textView;

      // resId is reassigned before each lookup, so when one returns null and control falls out of
      // the nested ifs it still holds the missing ID.
      int resId = R.id.roundedTextView;
      roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
    if (roundedTextView != null) {
        resId = R.id.recyclerView;
        recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, resId);
      if (recyclerView != null) {
          resId = R.id.recyclerFirstText;
          findViewById = (TextView) ViewBindings.findChildViewById(view, resId);
        if (findViewById != null) {
            resId = R.id.recyclerSecondText;
            findViewById2 = (TextView) ViewBindings.findChildViewById(view, resId);
          if (findViewById2 != null) {
              resId = R.id.recyclerThirdText;
              findViewById3 = (TextView) ViewBindings.findChildViewById(view, resId);
            if (findViewById3 != null) {
                resId = R.id.recyclerRoundedText;
                roundedTextView2 = (RoundedTextView) ViewBindings.findChildViewById(view, resId);
              if (roundedTextView2 != null) {
                  resId = R.id.recyclerDefaultView;
                  defaultView = (DefaultView) ViewBindings.findChildViewById(view, resId);
                if (defaultView != null) {
                    // The last required view comes from R.id.textView and is stored as
                    // fourthTextView; field names do not follow the ID names.
                    resId = R.id.textView;
                    textView = (TextView) ViewBindings.findChildViewById(view, resId);
                  if (textView != null) {
                    // The cast needs the bound view to be a ConstraintLayout; any other root type
                    // throws ClassCastException here.
                    return new ConstraintRecyclerBinding2((ConstraintLayout) view, roundedTextView, recyclerView, findViewById, findViewById2, findViewById3, roundedTextView2, defaultView, textView);
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if roundedTextView is found but R.id.recyclerView is not, resId still equals
    // R.id.recyclerView, and the message ends in its full resource name, id/recyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resId)));
  }
}
