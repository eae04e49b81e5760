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
  public final View acceptTv;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final View codeTv;

  @NonNull
  public final View coursePreviewTv;

  @NonNull
  public final View courseTv;

  @NonNull
  public final View declineTv;

  @NonNull
  public final View descriptionTv;

  @NonNull
  public final View excludedTagTv;

  @NonNull
  public final View invitationLayout;

  @NonNull
  public final View joinTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final View participantsTv;

  @NonNull
  public final View roundIndexTv;

  @NonNull
  public final View ruleTagTv;

  @NonNull
  public final LinearLayout tagLayout;

  private TournamentCardBinding(@NonNull View rootView, @NonNull View acceptTv, @NonNull View actionLayout, @NonNull View codeTv, @NonNull View coursePreviewTv, @NonNull View courseTv, @NonNull View declineTv, @NonNull View descriptionTv, @NonNull View excludedTagTv, @NonNull View invitationLayout, @NonNull View joinTv, @NonNull TextView nameTv, @NonNull View participantsTv, @NonNull View roundIndexTv, @NonNull View ruleTagTv, @NonNull LinearLayout tagLayout) {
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
    View root = inflater.inflate(R.layout.tournament_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TournamentCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.acceptTv;
      View acceptTv = ViewBindings.findChildViewById(rootView, id);
      if (acceptTv == null) {
        break missingId;
      }

      id = R.id.actionLayout;
      View actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.codeTv;
      View codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.coursePreviewTv;
      View coursePreviewTv = ViewBindings.findChildViewById(rootView, id);
      if (coursePreviewTv == null) {
        break missingId;
      }

      id = R.id.courseTv;
      View courseTv = ViewBindings.findChildViewById(rootView, id);
      if (courseTv == null) {
        break missingId;
      }

      id = R.id.declineTv;
      View declineTv = ViewBindings.findChildViewById(rootView, id);
      if (declineTv == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      View descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.excludedTagTv;
      View excludedTagTv = ViewBindings.findChildViewById(rootView, id);
      if (excludedTagTv == null) {
        break missingId;
      }

      id = R.id.invitationLayout;
      View invitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationLayout == null) {
        break missingId;
      }

      id = R.id.joinTv;
      View joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.participantsTv;
      View participantsTv = ViewBindings.findChildViewById(rootView, id);
      if (participantsTv == null) {
        break missingId;
      }

      id = R.id.roundIndexTv;
      View roundIndexTv = ViewBindings.findChildViewById(rootView, id);
      if (roundIndexTv == null) {
        break missingId;
      }

      id = R.id.ruleTagTv;
      View ruleTagTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTagTv == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      return new TournamentCardBinding(rootView, acceptTv, actionLayout, codeTv, coursePreviewTv, courseTv, declineTv, descriptionTv, excludedTagTv, invitationLayout, joinTv, nameTv, participantsTv, roundIndexTv, ruleTagTv, tagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
