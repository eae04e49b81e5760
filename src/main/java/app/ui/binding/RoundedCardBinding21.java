/*
 * Binds a rounded card layout that pairs a message text with left and right containers and a
 * nested avatar card binding. bind requires four children: the message, the avatar card, the left
 * container and the right container. The private constructor adds a league button text, a
 * recommended section with its own CardSubBinding, and two recommended list views. None of these
 * extra views are checked. The inflate methods create the layout and route it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedLinearLayout;
import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;
import com.raldalin.i8birdies.R;

public final class RoundedCardBinding21 implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  @NonNull
  public final RoundedCardBinding23 avatarBinding;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final RoundedTextView messageText;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView createLeagueTv;

  @NonNull
  public final CardSubBinding recommendedLayout;

  @NonNull
  public final View recommendedListLayout;

  public final LinearLayout recommendedListContentLayout;

  private RoundedCardBinding21(@NonNull RoundedLinearLayout rootView,
      @NonNull RoundedCardBinding23 avatarBinding, @NonNull LinearLayout leftContainer,
      @NonNull RoundedTextView messageText, @NonNull LinearLayout rightContainer) {
    this.rootView = rootView;
    // These four lookups take ids from R and are not checked by bind, so their presence is not a
    // precondition for binding.
    this.recommendedListContentLayout = ViewBindings.findChildViewById(rootView, R.id.recommendedListContentLayout);
    this.createLeagueTv = ViewBindings.findChildViewById(rootView, R.id.createLeagueTv);
    // Uses rootView.findViewById, which searches the whole tree including the root itself, whereas
    // findChildViewById starts at the root's children; the found view is wrapped at once in a
    // nested CardSubBinding.
    this.recommendedLayout = CardSubBinding.bind(rootView.findViewById(R.id.recommendedLayout));
    this.recommendedListLayout = ViewBindings.findChildViewById(rootView, R.id.recommendedListLayout);
    this.avatarBinding = avatarBinding;
    this.leftContainer = leftContainer;
    this.messageText = messageText;
    this.rightContainer = rightContainer;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedCardBinding21 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundedCardBinding21 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout named directly from R rather than through ResourceIds3. Attaching is
    // left to the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.residroundedcardlayout_roundedcard21, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundedCardBinding21 bind(@NonNull View rootView) {
    int id;
    // Lookup order is message, avatar card, left container, right container; the exception reports
    // the first of these that is absent.
    missingId: {
      id = ResourceIds2.resIdMessageText;
      RoundedTextView messageText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ResourceIds2.resIdAvatarCard;
      View avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }
      // The avatar card is fetched as a plain View and handed to RoundedCardBinding23, so its own
      // children are bound before the remaining lookups run.
      RoundedCardBinding23 binding_avatarCard = RoundedCardBinding23.bind(avatarCard);

      id = ResourceIds2.resIdLeftContainer;
      LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = ResourceIds2.resIdRightContainer;
      LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // The root must be a RoundedLinearLayout, or this cast throws ClassCastException after all
      // children were found.
      return new RoundedCardBinding21((RoundedLinearLayout) rootView, binding_avatarCard,
          leftContainer, messageText, rightContainer);
    }
    // Converts the id left by the break into a resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
