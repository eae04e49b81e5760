/*
 * Binds the seven named views of the profile_group layout, among them a ScrambleRoundCardView, to
 * final fields kept with the layout root. A caller either inflates through one of the inflate
 * overloads, which pass the fresh root to bind, or calls bind on a root it already has. bind
 * checks the views one at a time and throws a NullPointerException naming the first absent one, so
 * a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.scoring.scramble.ScrambleRoundCardView;

/**
 * Binding for the profile_group layout, with the views its callers read.
 */
public final class ProfileGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final LinearLayout groupList;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ScrambleRoundCardView scrambleRoundCard;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleText;

  private ProfileGroupBinding(@NonNull View rootView, @NonNull ImageView avatarImage, @NonNull View contentLayout, @NonNull LinearLayout groupList, @NonNull TextView nameText, @NonNull ScrambleRoundCardView scrambleRoundCard, @NonNull TextView title, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.groupList = groupList;
    this.nameText = nameText;
    this.scrambleRoundCard = scrambleRoundCard;
    this.title = title;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a container's layout params
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not forwarded. Keeping the inflater unattached makes it return the layout
    // root instead of parent, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.profile_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order and each sets id first; the first null breaks out, so later views
    // are not checked and only that one is reported.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.groupList;
      LinearLayout groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.scrambleRoundCard;
      // The generic findChildViewById casts to the declared type, so a view with this id of
      // another class throws ClassCastException here instead of taking the missing-view path.
      ScrambleRoundCardView scrambleRoundCard = ViewBindings.findChildViewById(rootView, id);
      if (scrambleRoundCard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ProfileGroupBinding(rootView, avatarImage, contentLayout, groupList, nameText, scrambleRoundCard, title, titleText);
    }
    // getResourceName turns the int id into its package-qualified name, so the error states which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
