/*
 * Binds the shadow_round_card layout to sixteen required children, among them an androidx
 * RecyclerView, the app's RoundCardView and three RoundedTextView fields. inflate builds the tree
 * and hands its root to bind, which checks each id in order and throws naming the first missing
 * one. labelHdcpTv and labelQualifiedTv are found as TextView and narrowed to RoundedTextView only
 * in the constructor, while tournamentNameTv is checked as RoundedTextView at its lookup, so a
 * wrong class for these fails at different steps.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.widget.RoundCardView;
import com.selvoza.framework.view.RoundedTextView;

/**
 * Binding for the shadow_round_card layout, with the views its callers read.
 */
public final class ShadowRoundCardBinding implements ViewBinding {
  /**
   * Plain View, so getRoot ties callers to no particular root class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View deleteRoundBtn;

  @NonNull
  public final ImageView deleteRoundIm;

  @NonNull
  public final View finishRoundLayout;

  @NonNull
  public final TextView finishRoundTv;

  @NonNull
  public final TextView includeTv;

  /**
   * Declared RoundedTextView though bind passes it in as a TextView; the constructor's cast gives
   * it the narrower type, and labelQualifiedTv works the same way.
   */
  @NonNull
  public final RoundedTextView labelHdcpTv;

  @NonNull
  public final RoundedTextView labelQualifiedTv;

  @NonNull
  public final TextView league2NameTv;

  @NonNull
  public final View mediaGroup;

  /**
   * The class at mediaRecycler must be the androidx RecyclerView or a subclass, or bind throws
   * ClassCastException at its lookup.
   */
  @NonNull
  public final RecyclerView mediaRecycler;

  @NonNull
  public final View roundCardLayout;

  /**
   * The app's own card view; its lookup is typed RoundCardView, so another class at this id fails
   * in bind.
   */
  @NonNull
  public final RoundCardView roundCardView;

  @NonNull
  public final TextView tournamentFormatTv;

  @NonNull
  public final View tournamentLayout;

  /**
   * The fully qualified name is the same class as the imported RoundedTextView.
   */
  @NonNull
  public final com.selvoza.framework.view.RoundedTextView tournamentNameTv;

  @NonNull
  public final TextView tournamentRoundsTv;

  /**
   * Seventeen positional parameters, several sharing View or TextView, so a swap among same-typed
   * ones compiles; keep the order matched to the call in bind.
   */
  private ShadowRoundCardBinding(@NonNull View rootView, @NonNull View deleteRoundBtn, @NonNull ImageView deleteRoundIm, @NonNull View finishRoundLayout, @NonNull TextView finishRoundTv, @NonNull TextView includeTv, @NonNull TextView labelHdcpTv, @NonNull TextView labelQualifiedTv, @NonNull TextView league2NameTv, @NonNull View mediaGroup, @NonNull RecyclerView mediaRecycler, @NonNull View roundCardLayout, @NonNull RoundCardView roundCardView, @NonNull TextView tournamentFormatTv, @NonNull View tournamentLayout, @NonNull com.selvoza.framework.view.RoundedTextView tournamentNameTv, @NonNull TextView tournamentRoundsTv) {
    this.rootView = rootView;
    this.deleteRoundBtn = deleteRoundBtn;
    this.deleteRoundIm = deleteRoundIm;
    this.finishRoundLayout = finishRoundLayout;
    this.finishRoundTv = finishRoundTv;
    this.includeTv = includeTv;
    // Cast through View to RoundedTextView: if the view at labelHdcpTv is not a RoundedTextView,
    // this throws ClassCastException here, after every lookup in bind has passed, not as the
    // missing-view error.
    this.labelHdcpTv = (RoundedTextView) (View) labelHdcpTv;
    // Same narrowing as the line above, for labelQualifiedTv.
    this.labelQualifiedTv = (RoundedTextView) (View) labelQualifiedTv;
    this.league2NameTv = league2NameTv;
    this.mediaGroup = mediaGroup;
    this.mediaRecycler = mediaRecycler;
    this.roundCardLayout = roundCardLayout;
    this.roundCardView = roundCardView;
    this.tournamentFormatTv = tournamentFormatTv;
    this.tournamentLayout = tournamentLayout;
    this.tournamentNameTv = tournamentNameTv;
    this.tournamentRoundsTv = tournamentRoundsTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowRoundCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowRoundCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the card's own root; attaching needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.shadow_round_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowRoundCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The block ends in a return, so a break is the only path to the throw after it.
    missingId: {
      id = R.id.deleteRoundBtn;
      View deleteRoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteRoundBtn == null) {
        break missingId;
      }

      id = R.id.deleteRoundIm;
      ImageView deleteRoundIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteRoundIm == null) {
        break missingId;
      }

      id = R.id.finishRoundLayout;
      View finishRoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (finishRoundLayout == null) {
        break missingId;
      }

      id = R.id.finishRoundTv;
      TextView finishRoundTv = ViewBindings.findChildViewById(rootView, id);
      if (finishRoundTv == null) {
        break missingId;
      }

      id = R.id.includeTv;
      TextView includeTv = ViewBindings.findChildViewById(rootView, id);
      if (includeTv == null) {
        break missingId;
      }

      id = R.id.labelHdcpTv;
      // Looked up only as TextView, so any TextView passes here; the stricter RoundedTextView
      // check waits for the constructor.
      TextView labelHdcpTv = ViewBindings.findChildViewById(rootView, id);
      if (labelHdcpTv == null) {
        break missingId;
      }

      id = R.id.labelQualifiedTv;
      TextView labelQualifiedTv = ViewBindings.findChildViewById(rootView, id);
      if (labelQualifiedTv == null) {
        break missingId;
      }

      id = R.id.league2NameTv;
      TextView league2NameTv = ViewBindings.findChildViewById(rootView, id);
      if (league2NameTv == null) {
        break missingId;
      }

      id = R.id.mediaGroup;
      View mediaGroup = ViewBindings.findChildViewById(rootView, id);
      if (mediaGroup == null) {
        break missingId;
      }

      id = R.id.mediaRecycler;
      // Typed as the androidx RecyclerView, so a view of another class at this id throws
      // ClassCastException here.
      RecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecycler == null) {
        break missingId;
      }

      id = R.id.roundCardLayout;
      View roundCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundCardLayout == null) {
        break missingId;
      }

      id = R.id.roundCardView;
      RoundCardView roundCardView = ViewBindings.findChildViewById(rootView, id);
      if (roundCardView == null) {
        break missingId;
      }

      id = R.id.tournamentFormatTv;
      TextView tournamentFormatTv = ViewBindings.findChildViewById(rootView, id);
      if (tournamentFormatTv == null) {
        break missingId;
      }

      id = R.id.tournamentLayout;
      View tournamentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tournamentLayout == null) {
        break missingId;
      }

      id = R.id.tournamentNameTv;
      // Unlike the two label views, this one is checked as RoundedTextView right at this
      // assignment.
      com.selvoza.framework.view.RoundedTextView tournamentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tournamentNameTv == null) {
        break missingId;
      }

      id = R.id.tournamentRoundsTv;
      TextView tournamentRoundsTv = ViewBindings.findChildViewById(rootView, id);
      if (tournamentRoundsTv == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the constructor may still throw while
      // narrowing the two label views.
      return new ShadowRoundCardBinding(rootView, deleteRoundBtn, deleteRoundIm, finishRoundLayout, finishRoundTv, includeTv, labelHdcpTv, labelQualifiedTv, league2NameTv, mediaGroup, mediaRecycler, roundCardLayout, roundCardView, tournamentFormatTv, tournamentLayout, tournamentNameTv, tournamentRoundsTv);
    }
    // If mediaRecycler is missing, the message names it even though the nine views before it were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
