/*
 * Binds the round_avatar_list layout, a ConstraintLayout holding an avatar, texts, a grid, a
 * progress bar and more, to typed fields. bind checks fifteen children in a fixed order and builds
 * the binding only if all exist; the constructor then adds ten more fields found by id without
 * checks. The inflate methods only create the view tree and delegate to bind, so every entry point
 * passes the same checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RobotoCondensedMediumTextView;
import com.raldalin.i8birdies.view.MyProgressBar;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class RoundAvatarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RemoteAvatarImageView avatar;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final TextView clubText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View divider;

  @NonNull
  public final RobotoCondensedMediumTextView footerText;

  /**
   * gridView is checked in bind under grid_view. listView below is taken from the listView id in
   * the constructor without a check; the two are separate RecyclerView fields.
   */
  @NonNull
  public final RecyclerView gridView;

  @NonNull
  public final TextView handicapText;

  @NonNull
  public final RobotoCondensedMediumTextView headerText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MyProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * date and dateTitle come from the ids date and dateTitle. They are distinct from dateText,
   * which bind checks under date_text.
   */
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final View loading;

  @NonNull
  public final View par;

  @NonNull
  public final TextView number;

  @NonNull
  public final View meTag;

  @NonNull
  public final View subscription;

  /**
   * The private constructor stores the fifteen views bind verified and looks up the other ten
   * itself. Instances come only through bind.
   */
  private RoundAvatarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RemoteAvatarImageView avatar, @NonNull ImageView badgeView,
      @NonNull TextView clubText, @NonNull LinearLayout container, @NonNull TextView countText,
      @NonNull TextView dateText, @NonNull View divider,
      @NonNull RobotoCondensedMediumTextView footerText, @NonNull RecyclerView gridView,
      @NonNull TextView handicapText, @NonNull RobotoCondensedMediumTextView headerText,
      @NonNull ImageView iconView, @NonNull TextView nameText,
      @NonNull MyProgressBar progressBar, @NonNull TextView titleText) {
    // The ten lookups here do not affect the missing-view message. A field stays null if its id is
    // absent, since findChildViewById returns null when nothing matches, as bind's own checks rely
    // on.
    this.subscription = ViewBindings.findChildViewById(rootView, R.id.subscription);
    this.meTag = ViewBindings.findChildViewById(rootView, R.id.meTag);
    this.number = ViewBindings.findChildViewById(rootView, R.id.number);
    // rootView is stored after the first three lookups. That order does not change their results,
    // because the lookups use the constructor parameter, not the field.
    this.rootView = rootView;
    this.date = ViewBindings.findChildViewById(rootView, R.id.date);
    this.dateTitle = ViewBindings.findChildViewById(rootView, R.id.dateTitle);
    this.line = ViewBindings.findChildViewById(rootView, R.id.line);
    this.listLayout = ViewBindings.findChildViewById(rootView, R.id.listLayout);
    this.listView = ViewBindings.findChildViewById(rootView, R.id.listView);
    this.loading = ViewBindings.findChildViewById(rootView, R.id.loading);
    this.par = ViewBindings.findChildViewById(rootView, R.id.par);
    this.avatar = avatar;
    this.badgeView = badgeView;
    this.clubText = clubText;
    this.container = container;
    this.countText = countText;
    this.dateText = dateText;
    this.divider = divider;
    this.footerText = footerText;
    this.gridView = gridView;
    this.handicapText = handicapText;
    this.headerText = headerText;
    this.iconView = iconView;
    this.nameText = nameText;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundAvatarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoundAvatarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only supplies layout parameters. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.round_avatar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoundAvatarListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the exception below.
    int id;
    // Checks run avatar, name_text, handicap_text, club_text, date_text, grid_view, divider,
    // container, progress_bar, icon_view, title_text, header_text, count_text, badge_view,
    // footer_text. If only divider and footer_text are missing, the seventh check breaks out with
    // id at divider, so the message names divider.
    missingId: {
      id = R.id.avatar;
      RemoteAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.handicap_text;
      TextView handicapText = ViewBindings.findChildViewById(rootView, id);
      if (handicapText == null) {
        break missingId;
      }

      id = R.id.club_text;
      TextView clubText = ViewBindings.findChildViewById(rootView, id);
      if (clubText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.grid_view;
      RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      MyProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_text;
      RobotoCondensedMediumTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.badge_view;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      RobotoCondensedMediumTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments follow the constructor's alphabetical parameter order, not the lookup order
      // above. Adding a view means placing it correctly in both lists.
      return new RoundAvatarListBinding((ConstraintLayout) rootView, avatar, badgeView, clubText,
          container, countText, dateText, divider, footerText, gridView, handicapText, headerText,
          iconView, nameText, progressBar, titleText);
    }
    // This line is reached only through a break, so id here is always the id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
