/*
 * Gives the stats card typed access to ten child views laid out in two rows, each with a
 * container, text fields and an arrow. inflate adds the layout's content straight into the given
 * parent and then binds that parent, so the binding's root is the caller's own group, not a new
 * view. bind looks the ten ids up in a fixed order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

/**
 * View binding for the profile's stats card (ProfileStatsCategoryView): the course and round stats row and the
 * swing and club stats row, a merge layout bound to its parent. The card once shared RoundDetailBinding, whose
 * layout holds the views of four other screens.
 */
public final class ProfileStatsCategoryBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final View galvaTiaLayout;

  @NonNull
  public final TextView holeText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView parText;

  @NonNull
  public final View galvaTiaArrow;

  @NonNull
  public final View clubLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View clubStatsArrow;

  private ProfileStatsCategoryBinding(@NonNull View root, @NonNull View galvaTiaLayout,
      @NonNull TextView holeText, @NonNull TextView extraText, @NonNull TextView parText,
      @NonNull View galvaTiaArrow, @NonNull View clubLayout, @NonNull TextView titleText,
      @NonNull TextView labelText, @NonNull TextView subtitleText, @NonNull View clubStatsArrow) {
    this.root = root;
    this.galvaTiaLayout = galvaTiaLayout;
    this.holeText = holeText;
    this.extraText = extraText;
    this.parText = parText;
    this.galvaTiaArrow = galvaTiaArrow;
    this.clubLayout = clubLayout;
    this.titleText = titleText;
    this.labelText = labelText;
    this.subtitleText = subtitleText;
    this.clubStatsArrow = clubStatsArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProfileStatsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With two arguments the inflater attaches the layout's content to parent, so there is no
    // separate root to bind; parent is searched instead.
    inflater.inflate(R.layout.profile_stats_category, parent);
    return bind(parent);
  }

  @NonNull
  public static ProfileStatsCategoryBinding bind(@NonNull View view) {
    // Keeps the id of the lookup in progress so that, after a break, the error can name the view
    // that was missing.
    int id;
    // Lookups follow field order; the first absent id ends the block, and the views after it are
    // not checked.
    missingId: {
      id = R.id.galvaTiaLayout;
      View galvaTiaLayout = ViewBindings.findChildViewById(view, id);
      if (galvaTiaLayout == null) {
        break missingId;
      }
      // Layout ids and field names differ here: R.id.roundDetailHole fills holeText, and the other
      // roundDetail ids below fill extraText, parText, titleText, labelText and subtitleText.
      id = R.id.roundDetailHole;
      TextView holeText = ViewBindings.findChildViewById(view, id);
      if (holeText == null) {
        break missingId;
      }
      id = R.id.roundDetailExtra;
      TextView extraText = ViewBindings.findChildViewById(view, id);
      if (extraText == null) {
        break missingId;
      }
      id = R.id.roundDetailPar;
      TextView parText = ViewBindings.findChildViewById(view, id);
      if (parText == null) {
        break missingId;
      }
      id = R.id.galvaTiaArrow;
      View galvaTiaArrow = ViewBindings.findChildViewById(view, id);
      if (galvaTiaArrow == null) {
        break missingId;
      }
      id = R.id.clubLayout;
      View clubLayout = ViewBindings.findChildViewById(view, id);
      if (clubLayout == null) {
        break missingId;
      }
      id = R.id.roundDetailTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.roundDetailLabel;
      TextView labelText = ViewBindings.findChildViewById(view, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.roundDetailSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.clubStatsArrow;
      View clubStatsArrow = ViewBindings.findChildViewById(view, id);
      if (clubStatsArrow == null) {
        break missingId;
      }
      return new ProfileStatsCategoryBinding(view, galvaTiaLayout, holeText, extraText, parText,
          galvaTiaArrow, clubLayout, titleText, labelText, subtitleText, clubStatsArrow);
    }
    // Reached only through a break; for example, a missing clubLayout leaves id at
    // R.id.clubLayout, and its resource name ends the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
