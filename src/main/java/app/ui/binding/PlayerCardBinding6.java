/*
 * Gives typed access to a player card layout whose root is a RoundedConstraintLayout. inflate
 * creates the layout, optionally attaches it to a parent, and passes it to bind. bind resolves ten
 * required views in order and throws with the first missing id's name. The private constructor
 * keeps those ten and resolves three further views without checks, leaving them null when absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RemoteImageView;

public final class PlayerCardBinding6 implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed by the cast there to the rounded constraint
   * layout type.
   */
  @NonNull
  private final com.selvoza.framework.view.RoundedConstraintLayout rootView;

  @NonNull
  public final RemoteImageView advert;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView profileTV;

  @NonNull
  public final ImageView profileTVArrow;

  @NonNull
  public final ImageView statisticTv;

  @NonNull
  public final ImageView statisticTvArrow;

  @NonNull
  public final ImageView statsTV;

  @NonNull
  public final ImageView statsTVArrow;

  @NonNull
  public final TextView title;

  /**
   * bgView and the two fields after it are filled by unchecked lookups in the constructor, so they
   * are null when the layout lacks their ids.
   */
  @NonNull
  public final RemoteImageView bgView;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final TextView nameLabel;

  /**
   * Stores the ten views that bind already found and looks up the remaining three itself against
   * the same root.
   */
  private PlayerCardBinding6(
      @NonNull com.selvoza.framework.view.RoundedConstraintLayout rootView,
      @NonNull RemoteImageView advert, @NonNull View divider, @NonNull TextView name,
      @NonNull TextView profileTV, @NonNull ImageView profileTVArrow,
      @NonNull ImageView statisticTv, @NonNull ImageView statisticTvArrow,
      @NonNull ImageView statsTV, @NonNull ImageView statsTVArrow, @NonNull TextView title) {
    this.rootView = rootView;
    // A missing id leaves the field null; no exception is raised for these three.
    this.bgView = ViewBindings.findChildViewById(rootView, R.id.bgView);
    this.detailLabel = ViewBindings.findChildViewById(rootView, R.id.detailLabel);
    this.nameLabel = ViewBindings.findChildViewById(rootView, R.id.nameLabel);
    this.advert = advert;
    this.divider = divider;
    this.name = name;
    this.profileTV = profileTV;
    this.profileTVArrow = profileTVArrow;
    this.statisticTv = statisticTv;
    this.statisticTvArrow = statisticTvArrow;
    this.statsTV = statsTV;
    this.statsTVArrow = statsTVArrow;
    this.title = title;
  }

  @Override
  @NonNull
  public com.selvoza.framework.view.RoundedConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if advert, divider and name exist but profileTV does not, id is left at
   * R.id.profileTV, and the exception carries that id's resource name.
   */
  @NonNull
  public static PlayerCardBinding6 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.advert;
      RemoteImageView advert = ViewBindings.findChildViewById(rootView, id);
      if (advert == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profileTV;
      TextView profileTV = ViewBindings.findChildViewById(rootView, id);
      if (profileTV == null) {
        break missingId;
      }

      id = R.id.profileTVArrow;
      ImageView profileTVArrow = ViewBindings.findChildViewById(rootView, id);
      if (profileTVArrow == null) {
        break missingId;
      }

      id = R.id.statisticTv;
      ImageView statisticTv = ViewBindings.findChildViewById(rootView, id);
      if (statisticTv == null) {
        break missingId;
      }

      id = R.id.statisticTvArrow;
      ImageView statisticTvArrow = ViewBindings.findChildViewById(rootView, id);
      if (statisticTvArrow == null) {
        break missingId;
      }

      id = R.id.statsTV;
      ImageView statsTV = ViewBindings.findChildViewById(rootView, id);
      if (statsTV == null) {
        break missingId;
      }

      id = R.id.statsTVArrow;
      ImageView statsTVArrow = ViewBindings.findChildViewById(rootView, id);
      if (statsTVArrow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed. A root of another type then throws
      // ClassCastException.
      return new PlayerCardBinding6((com.selvoza.framework.view.RoundedConstraintLayout) rootView,
          advert, divider, name, profileTV, profileTVArrow, statisticTv, statisticTvArrow, statsTV,
          statsTVArrow, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflating against parent with attachToRoot false applies parent's layout params to the root
   * without adding it. Attaching is a separate step, so the bound view is the inflated root.
   */
  @NonNull
  public static PlayerCardBinding6 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.playerCard6, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
