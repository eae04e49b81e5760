/*
 * Binds the tournament_card layout: name, code, course, description and round texts, tag labels,
 * and two groups of action views with accept, decline, join and start-round texts. bind looks up
 * all sixteen children by id in a fixed order, and only when every one is found does it call the
 * private constructor, so each public field is non-null. The three-argument inflate attaches only
 * on request, while the two-argument one at the end always attaches to the given parent. Any
 * failed lookup ends in a NullPointerException that names the missing id.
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

import com.raldalin.i8birdies.R;

/**
 * Binding for the tournament_card layout, with the views its callers read.
 */
public final class TournamentCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView acceptTv;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final TextView coursePreviewTv;

  @NonNull
  public final TextView courseTv;

  @NonNull
  public final TextView declineTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView excludedTagTv;

  @NonNull
  public final View invitationLayout;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView participantsTv;

  @NonNull
  public final TextView roundIndexTv;

  @NonNull
  public final TextView ruleTagTv;

  @NonNull
  public final TextView startRoundTv;

  @NonNull
  public final LinearLayout tagLayout;

  /**
   * Private, so bind is the only way to build an instance, which holds the non-null guarantee of
   * every field.
   */
  private TournamentCardBinding(@NonNull View rootView, @NonNull TextView acceptTv, @NonNull View actionLayout, @NonNull TextView codeTv, @NonNull TextView coursePreviewTv, @NonNull TextView courseTv, @NonNull TextView declineTv, @NonNull TextView descriptionTv, @NonNull TextView excludedTagTv, @NonNull View invitationLayout, @NonNull TextView joinTv, @NonNull TextView nameTv, @NonNull TextView participantsTv, @NonNull TextView roundIndexTv, @NonNull TextView ruleTagTv, @NonNull TextView startRoundTv, @NonNull LinearLayout tagLayout) {
    this.rootView = rootView;
    this.acceptTv = acceptTv;
    this.actionLayout = actionLayout;
    this.codeTv = codeTv;
    this.coursePreviewTv = coursePreviewTv;
    this.courseTv = courseTv;
    this.declineTv = declineTv;
    this.descriptionTv = descriptionTv;
    this.excludedTagTv = excludedTagTv;
    this.invitationLayout = invitationLayout;
    this.joinTv = joinTv;
    this.nameTv = nameTv;
    this.participantsTv = participantsTv;
    this.roundIndexTv = roundIndexTv;
    this.ruleTagTv = ruleTagTv;
    this.startRoundTv = startRoundTv;
    this.tagLayout = tagLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TournamentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TournamentCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so root is the layout's own root view, which bind needs, while
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.tournament_card, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TournamentCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The block is left either by the return below or by a break, with id holding the first view
    // that was not found.
    missingId: {
      id = R.id.acceptTv;
      TextView acceptTv = ViewBindings.findChildViewById(rootView, id);
      if (acceptTv == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      // actionLayout and invitationLayout are typed View, so any view class with these ids passes;
      // the TextView and LinearLayout lookups instead throw ClassCastException on a type mismatch.
      View actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.codeTv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.coursePreviewTv;
      TextView coursePreviewTv = ViewBindings.findChildViewById(rootView, id);
      if (coursePreviewTv == null) {
        break missingId;
      }

      id = R.id.courseTv;
      TextView courseTv = ViewBindings.findChildViewById(rootView, id);
      if (courseTv == null) {
        break missingId;
      }

      id = R.id.declineTv;
      TextView declineTv = ViewBindings.findChildViewById(rootView, id);
      if (declineTv == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.excludedTagTv;
      TextView excludedTagTv = ViewBindings.findChildViewById(rootView, id);
      if (excludedTagTv == null) {
        break missingId;
      }

      id = R.id.invitationLayout;
      View invitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationLayout == null) {
        break missingId;
      }

      id = R.id.joinTv;
      TextView joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.participantsTv;
      TextView participantsTv = ViewBindings.findChildViewById(rootView, id);
      if (participantsTv == null) {
        break missingId;
      }

      id = R.id.roundIndexTv;
      TextView roundIndexTv = ViewBindings.findChildViewById(rootView, id);
      if (roundIndexTv == null) {
        break missingId;
      }

      id = R.id.ruleTagTv;
      TextView ruleTagTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTagTv == null) {
        break missingId;
      }

      id = R.id.startRoundTv;
      TextView startRoundTv = ViewBindings.findChildViewById(rootView, id);
      if (startRoundTv == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      // tagLayout must be a LinearLayout; it is the last lookup, so a layout missing only this
      // view still fails after fifteen successful lookups.
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      return new TournamentCardBinding(rootView, acceptTv, actionLayout, codeTv, coursePreviewTv, courseTv, declineTv, descriptionTv, excludedTagTv, invitationLayout, joinTv, nameTv, participantsTv, roundIndexTv, ruleTagTv, startRoundTv, tagLayout);
    }
    // Example: if codeTv is absent, acceptTv and actionLayout are found, id is set to R.id.codeTv,
    // the break skips the remaining thirteen lookups, and the message names codeTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TournamentCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must not be null here.
    return inflate(inflater, parent, true);
  }
}
