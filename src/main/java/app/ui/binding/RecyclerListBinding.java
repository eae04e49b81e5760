package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedConstraintLayout;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.ui.view.TitleView;

/**
 * Typed references to the five views of R.layout.recycler_list. bind fails unless all of them
 * exist under a RoundedConstraintLayout root.
 */
public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final RoundedConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultView emptyView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View cancel;

  @NonNull
  public final View scrollView;

  public final TitleView titleView;

  public final TextView confirmTv;


  public final CardHeaderBinding headerBinding;

  private RecyclerListBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull DefaultView emptyView, @NonNull TextView footerText,
      @NonNull FrameLayout container) {
    this.headerBinding = ViewBindings.findChildViewById(rootView, R.id.headerBinding) == null ? null
            : CardHeaderBinding.bind(ViewBindings.findChildViewById(rootView, R.id.headerBinding));
    this.rootView = rootView;
    this.confirmTv = ViewBindings.findChildViewById(rootView, R.id.confirmTv);
    this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
    this.cancel = ViewBindings.findChildViewById(rootView, R.id.cancel);
    this.scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.footerText = footerText;
    this.container = container;
  }

  @Override
  @NonNull
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a given parent only supplies layout params until addView below. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are absent, the id reported is the first
      // missing one.
      id = R.id.list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Field names differ from the ids here: emptyView comes from list_default_view and
      // footerText from caption_text.
      id = R.id.list_default_view;
      DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new RecyclerListBinding((RoundedConstraintLayout) rootView, titleText, recyclerView,
          emptyView, footerText, container);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
