/*
 * Binds a scorecard row whose root is a LinearLayout and whose children include six nested
 * layouts, each wrapped in its own PairLabelRowBinding. bind checks thirteen ids in a fixed order.
 * For each nested layout it finds the view and calls PairLabelRowBinding.bind on it straight away,
 * before moving to the next id. The constructor only stores what bind produced, so every field
 * comes from a checked lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class ScorecardRowBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a view but the binding for the nested layout found under compound_left; its root
   * view is reached through that binding's getRoot.
   */
  @NonNull
  public final PairLabelRowBinding compoundLeft;

  @NonNull
  public final Space space;

  @NonNull
  public final PairLabelRowBinding compoundRight;

  @NonNull
  public final RelativeLayout foldLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView footerOverlay;

  @NonNull
  public final PairLabelRowBinding pairBack;

  @NonNull
  public final PairLabelRowBinding pairFront;

  @NonNull
  public final TextView pairsNr;

  @NonNull
  public final PairLabelRowBinding pairsUnfold;

  @NonNull
  public final PairLabelRowBinding scoreCell;

  @NonNull
  public final View threeWayDivider;

  @NonNull
  public final ImageView copyOverlay;

  /**
   * Every field is passed in from bind; the constructor does no lookups of its own.
   */
  private ScorecardRowBinding2(@NonNull LinearLayout rootView,
      @NonNull PairLabelRowBinding compoundLeft, @NonNull Space space,
      @NonNull PairLabelRowBinding compoundRight, @NonNull RelativeLayout foldLayout,
      @NonNull TextView footerText, @NonNull ImageView footerOverlay,
      @NonNull PairLabelRowBinding pairBack, @NonNull PairLabelRowBinding pairFront,
      @NonNull TextView pairsNr, @NonNull PairLabelRowBinding pairsUnfold,
      @NonNull PairLabelRowBinding scoreCell, @NonNull View threeWayDivider,
      @NonNull ImageView copyOverlay) {
    this.rootView = rootView;
    this.compoundLeft = compoundLeft;
    this.space = space;
    this.compoundRight = compoundRight;
    this.foldLayout = foldLayout;
    this.footerText = footerText;
    this.footerOverlay = footerOverlay;
    this.pairBack = pairBack;
    this.pairFront = pairFront;
    this.pairsNr = pairsNr;
    this.pairsUnfold = pairsUnfold;
    this.scoreCell = scoreCell;
    this.threeWayDivider = threeWayDivider;
    this.copyOverlay = copyOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScorecardRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the optional addView is the only attach step; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.scorecard_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScorecardRowBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.compound_left;
      View compoundLeft = ViewBindings.findChildViewById(rootView, id);
      if (compoundLeft == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found, so anything
      // PairLabelRowBinding.bind throws stops this method before later ids such as separator are
      // checked.
      PairLabelRowBinding binding_compoundLeft = PairLabelRowBinding.bind(compoundLeft);

      // The Space kept as space is the view with id separator.
      id = R.id.separator;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.compound_right;
      View compoundRight = ViewBindings.findChildViewById(rootView, id);
      if (compoundRight == null) {
        break missingId;
      }
      PairLabelRowBinding binding_compoundRight = PairLabelRowBinding.bind(compoundRight);

      id = R.id.fold_layout;
      RelativeLayout foldLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.footer_overlay;
      ImageView footerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (footerOverlay == null) {
        break missingId;
      }

      id = R.id.pair_back;
      View pairBack = ViewBindings.findChildViewById(rootView, id);
      if (pairBack == null) {
        break missingId;
      }
      PairLabelRowBinding binding_pairBack = PairLabelRowBinding.bind(pairBack);

      // The view with id avatar is the one wrapped as pairFront.
      id = R.id.avatar;
      View pairFront = ViewBindings.findChildViewById(rootView, id);
      if (pairFront == null) {
        break missingId;
      }
      PairLabelRowBinding binding_pairFront = PairLabelRowBinding.bind(pairFront);

      // pairs_nr is a plain TextView, so it is stored as found, with no nested binding.
      id = R.id.pairs_nr;
      TextView pairsNr = ViewBindings.findChildViewById(rootView, id);
      if (pairsNr == null) {
        break missingId;
      }

      id = R.id.pairs_unfold;
      View pairsUnfold = ViewBindings.findChildViewById(rootView, id);
      if (pairsUnfold == null) {
        break missingId;
      }
      PairLabelRowBinding binding_pairsUnfold = PairLabelRowBinding.bind(pairsUnfold);

      id = R.id.score_cell;
      View scoreCell = ViewBindings.findChildViewById(rootView, id);
      if (scoreCell == null) {
        break missingId;
      }
      PairLabelRowBinding binding_scoreCell = PairLabelRowBinding.bind(scoreCell);

      // Example: if three_way_divider is absent, all six nested bindings have already been built
      // by this point and are dropped when the exception is thrown.
      id = R.id.three_way_divider;
      View threeWayDivider = ViewBindings.findChildViewById(rootView, id);
      if (threeWayDivider == null) {
        break missingId;
      }

      id = R.id.copy_overlay;
      ImageView copyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (copyOverlay == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all thirteen lookups and six nested binds succeed,
      // so a root of another type throws ClassCastException instead of the missing-view message.
      return new ScorecardRowBinding2((LinearLayout) rootView, binding_compoundLeft, space,
          binding_compoundRight, foldLayout, footerText, footerOverlay, binding_pairBack,
          binding_pairFront, pairsNr, binding_pairsUnfold, binding_scoreCell, threeWayDivider,
          copyOverlay);
    }
    // id is the one whose lookup returned null; getResourceName gives it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
