/*
 * Binds the select_club_view layout to 37 required children: 17 ImageViews, 14 plain Views, 5
 * TextViews and one NumberPicker. inflate builds the tree and passes its root to bind, which
 * checks each id in alphabetical order from addAim to tvStartTrack. Only when every lookup finds a
 * view does bind build the binding; the first miss ends the search with a NullPointerException
 * naming that id. The three lists, fields, constructor parameters and lookups, run in the same
 * order, which keeps the positional constructor call readable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * Binding for the select_club_view layout, with the views its callers read.
 */
public final class SelectClubViewBinding implements ViewBinding {
  /**
   * Plain View, so getRoot ties callers to no particular root class.
   */
  @NonNull
  private final View rootView;

  /**
   * addAim is a plain View while addAimPic is an ImageView; only the latter offers image methods
   * without a cast.
   */
  @NonNull
  public final View addAim;

  @NonNull
  public final ImageView addAimPic;

  @NonNull
  public final View addMoreClub;

  /**
   * Typed ImageView, so a view of another class at arrow fails bind with ClassCastException.
   */
  @NonNull
  public final ImageView arrow;

  /**
   * Typed View, so bind accepts any class at this id and callers get only View methods such as
   * click listeners.
   */
  @NonNull
  public final View close;

  /**
   * The five clubFaceContact views are plain Views held in separate fields; nothing here groups
   * them, so a caller treating them as a set must list all five itself.
   */
  @NonNull
  public final View clubFaceContactFat;

  @NonNull
  public final View clubFaceContactHeel;

  @NonNull
  public final View clubFaceContactMiddle;

  @NonNull
  public final View clubFaceContactThin;

  @NonNull
  public final View clubFaceContactToe;

  /**
   * Typed NumberPicker, so callers reach its value and range methods directly; another class at
   * clubPicker makes bind throw ClassCastException.
   */
  @NonNull
  public final NumberPicker clubPicker;

  /**
   * collapseGroup and expandGroup are plain Views; bind checks only that they exist, not their
   * class.
   */
  @NonNull
  public final View collapseGroup;

  @NonNull
  public final View expandGroup;

  /**
   * The ivDirection, ivHeight, ivLie and ivShape ImageViews come in sets of three, three, six and
   * three, each in its own field with no shared container in this class.
   */
  @NonNull
  public final ImageView ivDirectionLeft;

  @NonNull
  public final ImageView ivDirectionRight;

  @NonNull
  public final ImageView ivDirectionStraight;

  @NonNull
  public final ImageView ivHeightHigh;

  @NonNull
  public final ImageView ivHeightLow;

  @NonNull
  public final ImageView ivHeightMiddle;

  @NonNull
  public final ImageView ivLieFairway;

  @NonNull
  public final ImageView ivLieGreen;

  @NonNull
  public final ImageView ivLieRecovery;

  @NonNull
  public final ImageView ivLieRough;

  @NonNull
  public final ImageView ivLieSand;

  @NonNull
  public final ImageView ivLieTee;

  @NonNull
  public final ImageView ivShapeDraw;

  @NonNull
  public final ImageView ivShapeFade;

  @NonNull
  public final ImageView ivShapeStraight;

  /**
   * moreDetailsGroup, premiumGroup, shotStatsTip and solidShotGroup are plain Views, so any view
   * class at these ids satisfies bind.
   */
  @NonNull
  public final View moreDetailsGroup;

  @NonNull
  public final View premiumGroup;

  @NonNull
  public final View shotStatsTip;

  @NonNull
  public final View solidShotGroup;

  /**
   * The five tv fields are TextViews; a non-TextView at any of these ids fails bind with
   * ClassCastException.
   */
  @NonNull
  public final TextView tvClubHint;

  @NonNull
  public final TextView tvSaveTrack;

  @NonNull
  public final TextView tvSolidShotNo;

  @NonNull
  public final TextView tvSolidShotYes;

  @NonNull
  public final TextView tvStartTrack;

  /**
   * With 17 ImageViews, 14 Views and 5 TextViews passed by position, a reordered argument usually
   * still compiles; keep this list, the field list and the call in bind in the same alphabetical
   * order.
   */
  private SelectClubViewBinding(@NonNull View rootView, @NonNull View addAim, @NonNull ImageView addAimPic, @NonNull View addMoreClub, @NonNull ImageView arrow, @NonNull View close, @NonNull View clubFaceContactFat, @NonNull View clubFaceContactHeel, @NonNull View clubFaceContactMiddle, @NonNull View clubFaceContactThin, @NonNull View clubFaceContactToe, @NonNull NumberPicker clubPicker, @NonNull View collapseGroup, @NonNull View expandGroup, @NonNull ImageView ivDirectionLeft, @NonNull ImageView ivDirectionRight, @NonNull ImageView ivDirectionStraight, @NonNull ImageView ivHeightHigh, @NonNull ImageView ivHeightLow, @NonNull ImageView ivHeightMiddle, @NonNull ImageView ivLieFairway, @NonNull ImageView ivLieGreen, @NonNull ImageView ivLieRecovery, @NonNull ImageView ivLieRough, @NonNull ImageView ivLieSand, @NonNull ImageView ivLieTee, @NonNull ImageView ivShapeDraw, @NonNull ImageView ivShapeFade, @NonNull ImageView ivShapeStraight, @NonNull View moreDetailsGroup, @NonNull View premiumGroup, @NonNull View shotStatsTip, @NonNull View solidShotGroup, @NonNull TextView tvClubHint, @NonNull TextView tvSaveTrack, @NonNull TextView tvSolidShotNo, @NonNull TextView tvSolidShotYes, @NonNull TextView tvStartTrack) {
    this.rootView = rootView;
    this.addAim = addAim;
    this.addAimPic = addAimPic;
    this.addMoreClub = addMoreClub;
    this.arrow = arrow;
    this.close = close;
    this.clubFaceContactFat = clubFaceContactFat;
    this.clubFaceContactHeel = clubFaceContactHeel;
    this.clubFaceContactMiddle = clubFaceContactMiddle;
    this.clubFaceContactThin = clubFaceContactThin;
    this.clubFaceContactToe = clubFaceContactToe;
    this.clubPicker = clubPicker;
    this.collapseGroup = collapseGroup;
    this.expandGroup = expandGroup;
    this.ivDirectionLeft = ivDirectionLeft;
    this.ivDirectionRight = ivDirectionRight;
    this.ivDirectionStraight = ivDirectionStraight;
    this.ivHeightHigh = ivHeightHigh;
    this.ivHeightLow = ivHeightLow;
    this.ivHeightMiddle = ivHeightMiddle;
    this.ivLieFairway = ivLieFairway;
    this.ivLieGreen = ivLieGreen;
    this.ivLieRecovery = ivLieRecovery;
    this.ivLieRough = ivLieRough;
    this.ivLieSand = ivLieSand;
    this.ivLieTee = ivLieTee;
    this.ivShapeDraw = ivShapeDraw;
    this.ivShapeFade = ivShapeFade;
    this.ivShapeStraight = ivShapeStraight;
    this.moreDetailsGroup = moreDetailsGroup;
    this.premiumGroup = premiumGroup;
    this.shotStatsTip = shotStatsTip;
    this.solidShotGroup = solidShotGroup;
    this.tvClubHint = tvClubHint;
    this.tvSaveTrack = tvSaveTrack;
    this.tvSolidShotNo = tvSolidShotNo;
    this.tvSolidShotYes = tvSolidShotYes;
    this.tvStartTrack = tvStartTrack;
  }

  /**
   * Returns the same root that bind received.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectClubViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes have nothing to resolve against until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectClubViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and bound; addView
    // below needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_club_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectClubViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The 37 lookups run one after another, each searching the tree below rootView again, so
    // binding once and keeping the result avoids repeating that work.
    missingId: {
      id = R.id.addAim;
      View addAim = ViewBindings.findChildViewById(rootView, id);
      if (addAim == null) {
        break missingId;
      }

      id = R.id.addAimPic;
      ImageView addAimPic = ViewBindings.findChildViewById(rootView, id);
      if (addAimPic == null) {
        break missingId;
      }

      id = R.id.addMoreClub;
      View addMoreClub = ViewBindings.findChildViewById(rootView, id);
      if (addMoreClub == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // A View lookup, so only a missing close view can fail here, never its class.
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.clubFaceContactFat;
      View clubFaceContactFat = ViewBindings.findChildViewById(rootView, id);
      if (clubFaceContactFat == null) {
        break missingId;
      }

      id = R.id.clubFaceContactHeel;
      View clubFaceContactHeel = ViewBindings.findChildViewById(rootView, id);
      if (clubFaceContactHeel == null) {
        break missingId;
      }

      id = R.id.clubFaceContactMiddle;
      View clubFaceContactMiddle = ViewBindings.findChildViewById(rootView, id);
      if (clubFaceContactMiddle == null) {
        break missingId;
      }

      id = R.id.clubFaceContactThin;
      View clubFaceContactThin = ViewBindings.findChildViewById(rootView, id);
      if (clubFaceContactThin == null) {
        break missingId;
      }

      id = R.id.clubFaceContactToe;
      View clubFaceContactToe = ViewBindings.findChildViewById(rootView, id);
      if (clubFaceContactToe == null) {
        break missingId;
      }

      // The only NumberPicker lookup; a matching id on a different class throws ClassCastException
      // instead of the missing-view error.
      id = R.id.clubPicker;
      NumberPicker clubPicker = ViewBindings.findChildViewById(rootView, id);
      if (clubPicker == null) {
        break missingId;
      }

      id = R.id.collapseGroup;
      View collapseGroup = ViewBindings.findChildViewById(rootView, id);
      if (collapseGroup == null) {
        break missingId;
      }

      id = R.id.expandGroup;
      View expandGroup = ViewBindings.findChildViewById(rootView, id);
      if (expandGroup == null) {
        break missingId;
      }

      id = R.id.ivDirectionLeft;
      ImageView ivDirectionLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionLeft == null) {
        break missingId;
      }

      id = R.id.ivDirectionRight;
      ImageView ivDirectionRight = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionRight == null) {
        break missingId;
      }

      id = R.id.ivDirectionStraight;
      ImageView ivDirectionStraight = ViewBindings.findChildViewById(rootView, id);
      if (ivDirectionStraight == null) {
        break missingId;
      }

      id = R.id.ivHeightHigh;
      ImageView ivHeightHigh = ViewBindings.findChildViewById(rootView, id);
      if (ivHeightHigh == null) {
        break missingId;
      }

      id = R.id.ivHeightLow;
      ImageView ivHeightLow = ViewBindings.findChildViewById(rootView, id);
      if (ivHeightLow == null) {
        break missingId;
      }

      id = R.id.ivHeightMiddle;
      ImageView ivHeightMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivHeightMiddle == null) {
        break missingId;
      }

      // The six lie views are looked up back to back; if ivLieRough is missing, bind throws after
      // ivLieFairway, ivLieGreen and ivLieRecovery were found and discarded.
      id = R.id.ivLieFairway;
      ImageView ivLieFairway = ViewBindings.findChildViewById(rootView, id);
      if (ivLieFairway == null) {
        break missingId;
      }

      id = R.id.ivLieGreen;
      ImageView ivLieGreen = ViewBindings.findChildViewById(rootView, id);
      if (ivLieGreen == null) {
        break missingId;
      }

      id = R.id.ivLieRecovery;
      ImageView ivLieRecovery = ViewBindings.findChildViewById(rootView, id);
      if (ivLieRecovery == null) {
        break missingId;
      }

      id = R.id.ivLieRough;
      ImageView ivLieRough = ViewBindings.findChildViewById(rootView, id);
      if (ivLieRough == null) {
        break missingId;
      }

      id = R.id.ivLieSand;
      ImageView ivLieSand = ViewBindings.findChildViewById(rootView, id);
      if (ivLieSand == null) {
        break missingId;
      }

      id = R.id.ivLieTee;
      ImageView ivLieTee = ViewBindings.findChildViewById(rootView, id);
      if (ivLieTee == null) {
        break missingId;
      }

      id = R.id.ivShapeDraw;
      ImageView ivShapeDraw = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeDraw == null) {
        break missingId;
      }

      id = R.id.ivShapeFade;
      ImageView ivShapeFade = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeFade == null) {
        break missingId;
      }

      id = R.id.ivShapeStraight;
      ImageView ivShapeStraight = ViewBindings.findChildViewById(rootView, id);
      if (ivShapeStraight == null) {
        break missingId;
      }

      id = R.id.moreDetailsGroup;
      View moreDetailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreDetailsGroup == null) {
        break missingId;
      }

      // As with the other plain View lookups, any class at premiumGroup is accepted.
      id = R.id.premiumGroup;
      View premiumGroup = ViewBindings.findChildViewById(rootView, id);
      if (premiumGroup == null) {
        break missingId;
      }

      id = R.id.shotStatsTip;
      View shotStatsTip = ViewBindings.findChildViewById(rootView, id);
      if (shotStatsTip == null) {
        break missingId;
      }

      id = R.id.solidShotGroup;
      View solidShotGroup = ViewBindings.findChildViewById(rootView, id);
      if (solidShotGroup == null) {
        break missingId;
      }

      id = R.id.tvClubHint;
      TextView tvClubHint = ViewBindings.findChildViewById(rootView, id);
      if (tvClubHint == null) {
        break missingId;
      }

      id = R.id.tvSaveTrack;
      TextView tvSaveTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveTrack == null) {
        break missingId;
      }

      id = R.id.tvSolidShotNo;
      TextView tvSolidShotNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSolidShotNo == null) {
        break missingId;
      }

      id = R.id.tvSolidShotYes;
      TextView tvSolidShotYes = ViewBindings.findChildViewById(rootView, id);
      if (tvSolidShotYes == null) {
        break missingId;
      }

      id = R.id.tvStartTrack;
      TextView tvStartTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTrack == null) {
        break missingId;
      }

      // Runs only when all 37 lookups returned non-null; the arguments follow the constructor's
      // parameter order.
      return new SelectClubViewBinding(rootView, addAim, addAimPic, addMoreClub, arrow, close, clubFaceContactFat, clubFaceContactHeel, clubFaceContactMiddle, clubFaceContactThin, clubFaceContactToe, clubPicker, collapseGroup, expandGroup, ivDirectionLeft, ivDirectionRight, ivDirectionStraight, ivHeightHigh, ivHeightLow, ivHeightMiddle, ivLieFairway, ivLieGreen, ivLieRecovery, ivLieRough, ivLieSand, ivLieTee, ivShapeDraw, ivShapeFade, ivShapeStraight, moreDetailsGroup, premiumGroup, shotStatsTip, solidShotGroup, tvClubHint, tvSaveTrack, tvSolidShotNo, tvSolidShotYes, tvStartTrack);
    }
    // id holds the last id assigned, which is the one that failed; a missing tvStartTrack is
    // reported only after the 36 earlier views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
