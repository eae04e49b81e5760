/*
 * Gives typed access to the title text, icon and subtitle text of a header layout. inflate creates
 * the view tree and passes its root to bind. bind finds the three children by id and throws an
 * exception naming the first one it cannot find. The root must be a ConstraintLayout, because bind
 * casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;

/**
 * View binding for layout R.layout.i8b_item_friends_header
 */
public final class ItemHeaderBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RobotoCondensedMediumTextView headerTitleText;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final TextView headerSubtitleText;

  private ItemHeaderBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RobotoCondensedMediumTextView headerTitleText, @NonNull ImageView headerIcon,
      @NonNull TextView headerSubtitleText) {
    this.rootView = rootView;
    this.headerTitleText = headerTitleText;
    this.headerIcon = headerIcon;
    this.headerSubtitleText = headerSubtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the three ids in the order title, icon, subtitle. The labelled block lets any miss jump
   * to the throw at the end, with id set to the missing one.
   */
  @NonNull
  public static ItemHeaderBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headerTitleText;
      RobotoCondensedMediumTextView headerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.headerSubtitleText;
      TextView headerSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitleText == null) {
        break missingId;
      }

      // Only reached when all three lookups returned a view.
      return new ItemHeaderBinding2((ConstraintLayout) rootView, headerTitleText, headerIcon,
          headerSubtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's own root comes back and can be cast in bind. Attaching,
    // when asked for, happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.i8b_item_friends_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
