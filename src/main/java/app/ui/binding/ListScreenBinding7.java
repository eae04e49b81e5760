/*
 * Binds the list screen layout, whose top view must be a RelativeLayout. inflate builds the layout
 * and passes its top view to bind. bind fetches ten required children in a fixed order and throws
 * on the first absent id. The constructor then stores them and looks up five more, the bottom and
 * empty-state views, from the root on its own. The one-argument inflate is a shortcut that
 * inflates with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.ui.view.RefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;

public final class ListScreenBinding7 implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RoundedTextView actionButton;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final TextView bottomCreateTv;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView emptyCreateTv;

  @NonNull
  public final View emptyLayout;

  private ListScreenBinding7(@NonNull RelativeLayout root, @NonNull RoundedTextView badgeText,
      @NonNull FrameLayout contentContainer, @NonNull ImageView iconImage,
      @NonNull RoundedTextView actionButton, @NonNull LinearLayout headerLayout,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull RefreshLayout refreshLayout, @NonNull DefaultView defaultView,
      @NonNull FrameLayout overlayContainer) {
    this.root = root;
    // bottomCreateTv, bottomLayout, closeIm, emptyCreateTv and emptyLayout are not checked in
    // bind, so their presence rests on the layout alone. The generic findChildViewById takes each
    // target type from the field it is assigned to, with no explicit cast.
    this.bottomCreateTv = ViewBindings.findChildViewById(root, R.id.bottomCreateTv);
    this.bottomLayout = ViewBindings.findChildViewById(root, R.id.bottomLayout);
    this.closeIm = ViewBindings.findChildViewById(root, R.id.closeIm);
    this.emptyCreateTv = ViewBindings.findChildViewById(root, R.id.emptyCreateTv);
    this.emptyLayout = ViewBindings.findChildViewById(root, R.id.emptyLayout);
    this.badgeText = badgeText;
    this.contentContainer = contentContainer;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.defaultView = defaultView;
    this.overlayContainer = overlayContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListScreenBinding7 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the top view gets no layout params from a parent, and
    // the returned binding is not yet part of any view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding7 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated view, not the parent, is returned and bound; the parent
    // still provides layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.listscreen_listscreen7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding7 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If refreshLayout and defaultView are both absent, the message names refreshLayout because it
    // is checked first. Moving a check changes which id gets reported.
    missingId: {
      id = R.id.badgeText;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      RoundedTextView actionButton = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // A view of the wrong type under an id throws ClassCastException from the cast. An absent
      // view yields null, which the cast lets through to the null check.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = (RefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.defaultView;
      DefaultView defaultView = (DefaultView) ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.overlayContainer;
      FrameLayout overlayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      return new ListScreenBinding7((RelativeLayout) rootView, badgeText, contentContainer,
          iconImage, actionButton, headerLayout, titleText, recyclerView, refreshLayout,
          defaultView, overlayContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. A
    // NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
