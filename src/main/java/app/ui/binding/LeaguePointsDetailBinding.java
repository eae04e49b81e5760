/*
 * Holds typed references to the five required views of the league_points_detail layout: an avatar,
 * three text views and a list. The inflate overloads inflate the layout and pass its root to bind.
 * bind finds each view by id in a fixed order and either calls the private constructor or throws,
 * naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.MyRecyclerView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

/**
 * Binding for the league_points_detail layout, with the views its callers read.
 */
public final class LeaguePointsDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RemoteAvatarImageView avatarView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView totalPointsTv;

  @NonNull
  public final TextView startPointsTv;

  @NonNull
  public final MyRecyclerView recyclerView;

  /**
   * Reached only through bind, so every argument has already been found non-null.
   */
  private LeaguePointsDetailBinding(@NonNull View rootView, @NonNull RemoteAvatarImageView avatarView, @NonNull TextView nameText, @NonNull TextView totalPointsTv, @NonNull TextView startPointsTv, @NonNull MyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.totalPointsTv = totalPointsTv;
    this.startPointsTv = startPointsTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaguePointsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaguePointsDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done by addView afterwards rather than by the inflater; a true attachToParent
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.league_points_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaguePointsDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookup order decides which id gets reported. With avatarView and nameText present but
    // totalPointsTv absent, the block is left early with id as R.id.totalPointsTv.
    missingId: {
      id = R.id.avatarView;
      RemoteAvatarImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.totalPointsTv;
      TextView totalPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (totalPointsTv == null) {
        break missingId;
      }

      id = R.id.startPointsTv;
      TextView startPointsTv = ViewBindings.findChildViewById(rootView, id);
      if (startPointsTv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findChildViewById is generic, so a view with this id that is not a MyRecyclerView fails
      // the cast on this assignment instead of reaching the constructor.
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LeaguePointsDetailBinding(rootView, avatarView, nameText, totalPointsTv, startPointsTv, recyclerView);
    }
    // Resolves the id left by the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
