/*
 * Gives typed access to the views of the player_card_playercard2 layout, whose root is a
 * FrameLayout. bind checks twenty child ids in a fixed order. Plain views are cast to their class,
 * while nine ids that point at included layouts are wrapped in their own ImageTitleBinding,
 * CardFooterBinding or RoundedSectionsBinding as soon as they are found. The first absent id stops
 * the search and is reported in a NullPointerException. The private constructor then looks up
 * seventeen further views and included layouts that bind never checks, using null-passing helpers
 * for the included ones.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedFrameLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.SlideButton;
import com.raldalin.i8birdies.R;

public final class PlayerCardBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is held as a binding of the included layout rather than a raw view, so callers reach the
   * row's inner views through it; the same holds for the other ImageTitleBinding,
   * CardFooterBinding and RoundedSectionsBinding fields.
   */
  @NonNull
  public final ImageTitleBinding rowTop;

  @NonNull
  public final ImageTitleBinding rowBottom;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageTitleBinding rowMiddle;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout badgeLayout;

  @NonNull
  public final RoundedTextView badgeText;

  @NonNull
  public final ImageTitleBinding rowA;

  @NonNull
  public final ImageTitleBinding rowB;

  @NonNull
  public final RoundedFrameLayout cardLayout;

  @NonNull
  public final CardFooterBinding footer;

  @NonNull
  public final SlideButton slideButton;

  @NonNull
  public final RoundedTextView statusText;

  @NonNull
  public final ImageTitleBinding rowC;

  @NonNull
  public final ImageTitleBinding rowD;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final RoundedSectionsBinding bottomBar;

  /**
   * This field and the ones below are filled by the constructor, not by bind. Included layouts
   * among them go through bindImageTitle or bindSections, which pass a null through instead of
   * calling bind.
   */
  @NonNull
  public final ImageTitleBinding bestBallPlayersLayout;

  @NonNull
  public final ImageTitleBinding bestBallTypeLayout;

  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final LinearLayout courseSettingsLayout;

  @NonNull
  public final ImageTitleBinding dateLayout;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final View editLayout;

  @NonNull
  public final TextView editTv;

  @NonNull
  public final ImageTitleBinding eventTypeLayout;

  @NonNull
  public final ImageTitleBinding formatLayout;

  @NonNull
  public final SlideButton leagueSlideButton;

  @NonNull
  public final TextView leaveTv;

  @NonNull
  public final ImageTitleBinding maxMemberLimitLayout;

  @NonNull
  public final ImageTitleBinding modeLayout;

  @NonNull
  public final RoundedSectionsBinding settingsLayout;

  private PlayerCardBinding2(@NonNull FrameLayout rootView, @NonNull ImageTitleBinding rowTop,
      @NonNull ImageTitleBinding rowBottom, @NonNull View divider, @NonNull ImageView icon,
      @NonNull LinearLayout actionsLayout, @NonNull ImageTitleBinding rowMiddle,
      @NonNull RoundedImageView avatar, @NonNull TextView nameText,
      @NonNull FrameLayout badgeLayout, @NonNull RoundedTextView badgeText,
      @NonNull ImageTitleBinding rowA, @NonNull ImageTitleBinding rowB,
      @NonNull RoundedFrameLayout cardLayout, @NonNull CardFooterBinding footer,
      @NonNull SlideButton slideButton, @NonNull RoundedTextView statusText,
      @NonNull ImageTitleBinding rowC, @NonNull ImageTitleBinding rowD,
      @NonNull TextView valueText, @NonNull RoundedSectionsBinding bottomBar) {
    this.rootView = rootView;
    // This uses rootView.findViewById, which, unlike findChildViewById, also matches the root
    // itself. When nothing matches, bindImageTitle returns null instead of calling
    // ImageTitleBinding.bind.
    this.bestBallPlayersLayout = bindImageTitle(rootView.findViewById(R.id.bestBallPlayersLayout));
    this.bestBallTypeLayout = bindImageTitle(rootView.findViewById(R.id.bestBallTypeLayout));
    // Plain views go through the generic findChildViewById, so the field's type decides the cast.
    // A view of another class with this id throws ClassCastException.
    this.bottomShadowView = ViewBindings.findChildViewById(rootView, R.id.bottomShadowView);
    this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
    this.courseSettingsLayout = ViewBindings.findChildViewById(rootView, R.id.courseSettingsLayout);
    this.dateLayout = bindImageTitle(rootView.findViewById(R.id.dateLayout));
    this.deleteIm = ViewBindings.findChildViewById(rootView, R.id.deleteIm);
    this.descriptionTv = ViewBindings.findChildViewById(rootView, R.id.descriptionTv);
    this.editLayout = ViewBindings.findChildViewById(rootView, R.id.editLayout);
    this.editTv = ViewBindings.findChildViewById(rootView, R.id.editTv);
    this.eventTypeLayout = bindImageTitle(rootView.findViewById(R.id.eventTypeLayout));
    this.formatLayout = bindImageTitle(rootView.findViewById(R.id.formatLayout));
    // leagueSlideButton has the same SlideButton type as the required slideButton, but it is
    // looked up here under its own id and is never checked by bind.
    this.leagueSlideButton = ViewBindings.findChildViewById(rootView, R.id.leagueSlideButton);
    this.leaveTv = ViewBindings.findChildViewById(rootView, R.id.leaveTv);
    this.maxMemberLimitLayout = bindImageTitle(rootView.findViewById(R.id.maxMemberLimitLayout));
    this.modeLayout = bindImageTitle(rootView.findViewById(R.id.modeLayout));
    // Like bottomBar, this is held as a RoundedSectionsBinding, but it is found by the constructor
    // under settingsLayout and goes through bindSections.
    this.settingsLayout = bindSections(rootView.findViewById(R.id.settingsLayout));
    this.rowTop = rowTop;
    this.rowBottom = rowBottom;
    this.divider = divider;
    this.icon = icon;
    this.actionsLayout = actionsLayout;
    this.rowMiddle = rowMiddle;
    this.avatar = avatar;
    this.nameText = nameText;
    this.badgeLayout = badgeLayout;
    this.badgeText = badgeText;
    this.rowA = rowA;
    this.rowB = rowB;
    this.cardLayout = cardLayout;
    this.footer = footer;
    this.slideButton = slideButton;
    this.statusText = statusText;
    this.rowC = rowC;
    this.rowD = rowD;
    this.valueText = valueText;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lets the constructor treat optional included layouts as absent: a null view gives a null
   * binding, and any other view is bound with ImageTitleBinding.bind.
   */
  private static ImageTitleBinding bindImageTitle(View view) {
    return view == null ? null : ImageTitleBinding.bind(view);
  }

  /**
   * This is the same null-passing wrapper, for RoundedSectionsBinding.
   */
  private static RoundedSectionsBinding bindSections(View view) {
    return view == null ? null : RoundedSectionsBinding.bind(view);
  }

  @NonNull
  public static PlayerCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach. The caller adds getRoot to a container later and must give
    // it layout params there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerCardBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the card's own root, ready for bind. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.player_card_playercard2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerCardBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. For example,
    // if row_top is present but row_bottom is absent, row_top has already been wrapped in an
    // ImageTitleBinding, the message names row_bottom, and the remaining ids are not searched.
    missingId: {
      id = R.id.row_top;
      View rowTop = ViewBindings.findChildViewById(rootView, id);
      if (rowTop == null) {
        break missingId;
      }
      // An included layout is wrapped only after its null check, so ImageTitleBinding.bind never
      // receives a null view from this method.
      ImageTitleBinding binding_rowTop = ImageTitleBinding.bind(rowTop);

      id = R.id.row_bottom;
      View rowBottom = ViewBindings.findChildViewById(rootView, id);
      if (rowBottom == null) {
        break missingId;
      }
      ImageTitleBinding binding_rowBottom = ImageTitleBinding.bind(rowBottom);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The field icon takes its view from the id card_icon.
      id = R.id.card_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.actions_layout;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.row_middle;
      View rowMiddle = ViewBindings.findChildViewById(rootView, id);
      if (rowMiddle == null) {
        break missingId;
      }
      ImageTitleBinding binding_rowMiddle = ImageTitleBinding.bind(rowMiddle);

      id = R.id.avatar;
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.badge_layout;
      FrameLayout badgeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = R.id.badge_text;
      RoundedTextView badgeText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.row_a;
      View rowA = ViewBindings.findChildViewById(rootView, id);
      if (rowA == null) {
        break missingId;
      }
      ImageTitleBinding binding_rowA = ImageTitleBinding.bind(rowA);

      id = R.id.row_b;
      View rowB = ViewBindings.findChildViewById(rootView, id);
      if (rowB == null) {
        break missingId;
      }
      ImageTitleBinding binding_rowB = ImageTitleBinding.bind(rowB);

      id = R.id.card_layout;
      RoundedFrameLayout cardLayout = (RoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // The included footer gets its own CardFooterBinding, built right after the null check in
      // the same way as the image rows.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      CardFooterBinding binding_footer = CardFooterBinding.bind(footer);

      id = R.id.slide_button;
      SlideButton slideButton = (SlideButton) ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }

      id = R.id.status_text;
      RoundedTextView statusText = (RoundedTextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.row_c;
      View rowC = ViewBindings.findChildViewById(rootView, id);
      if (rowC == null) {
        break missingId;
      }
      ImageTitleBinding binding_rowC = ImageTitleBinding.bind(rowC);

      id = R.id.row_d;
      View rowD = ViewBindings.findChildViewById(rootView, id);
      if (rowD == null) {
        break missingId;
      }
      ImageTitleBinding binding_rowD = ImageTitleBinding.bind(rowD);

      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      View bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }
      // bottom_bar is the last required id, so reaching the return below means all twenty were
      // found.
      RoundedSectionsBinding binding_bottomBar = RoundedSectionsBinding.bind(bottomBar);

      // The cast needs the root to be a FrameLayout and runs only after every lookup has
      // succeeded. The constructor then performs its own seventeen extra lookups.
      return new PlayerCardBinding2((FrameLayout) rootView, binding_rowTop, binding_rowBottom,
          divider, icon, actionsLayout, binding_rowMiddle, avatar, nameText, badgeLayout, badgeText,
          binding_rowA, binding_rowB, cardLayout, binding_footer, slideButton, statusText,
          binding_rowC, binding_rowD, valueText, binding_bottomBar);
    }
    // getResourceName expands the recorded id to its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
