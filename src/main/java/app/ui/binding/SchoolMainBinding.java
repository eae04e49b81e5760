/*
 * Binds the school_main screen, a LinearLayout root holding avatar and remote images, rounded text
 * labels, a daily quiz, weekly practice statistics and a nested header row. bind resolves nineteen
 * required children in a fixed order and throws with the first missing view's resource name; the
 * header is wrapped in its own ThreeOptionRowBinding during that pass. Both inflate overloads
 * create a fresh tree from the layout and finish in bind, and the one-argument form supplies no
 * parent.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.school.iq.view.DailyQuizView;
import com.raldalin.i8birdies.school.main.widget.WeeklyPracticeStatisticsView;
import com.raldalin.i8birdies.R;

public final class SchoolMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RemoteImageView avatar;

  @NonNull
  public final RoundedTextView banner;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RoundedConstraintLayout card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DailyQuizView dailyQuiz;

  @NonNull
  public final RoundedTextView desc;

  @NonNull
  public final FrameLayout frame;

  /**
   * Holds a nested binding, not a View; the header's views are reached through that object's own
   * fields.
   */
  @NonNull
  public final ThreeOptionRowBinding header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RemoteImageView image;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final RoundedTextView label;

  @NonNull
  public final LinearLayout labelRow;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundedTextView subtitle;

  @NonNull
  public final RoundedTextView tag;

  @NonNull
  public final View topPadding;

  @NonNull
  public final WeeklyPracticeStatisticsView weekStats;

  /**
   * Receives eighteen views and the header's binding from bind, in an order that differs from
   * bind's lookup order, so arguments must be matched by name whenever the list changes.
   */
  private SchoolMainBinding(@NonNull LinearLayout rootView, @NonNull RemoteImageView avatar,
      @NonNull RoundedTextView banner, @NonNull ImageView arrow,
      @NonNull RoundedConstraintLayout card, @NonNull LinearLayout container,
      @NonNull DailyQuizView dailyQuiz, @NonNull RoundedTextView desc, @NonNull FrameLayout frame,
      @NonNull ThreeOptionRowBinding header, @NonNull ImageView icon,
      @NonNull RemoteImageView image, @NonNull TextView infoText, @NonNull RoundedTextView label,
      @NonNull LinearLayout labelRow, @NonNull TextView nameText,
      @NonNull RoundedTextView subtitle, @NonNull RoundedTextView tag, @NonNull View topPadding,
      @NonNull WeeklyPracticeStatisticsView weekStats) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.banner = banner;
    this.arrow = arrow;
    this.card = card;
    this.container = container;
    this.dailyQuiz = dailyQuiz;
    this.desc = desc;
    this.frame = frame;
    this.header = header;
    this.icon = icon;
    this.image = image;
    this.infoText = infoText;
    this.label = label;
    this.labelRow = labelRow;
    this.nameText = nameText;
    this.subtitle = subtitle;
    this.tag = tag;
    this.topPadding = topPadding;
    this.weekStats = weekStats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SchoolMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created without a parent's layout params and
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SchoolMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachment is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.school_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SchoolMainBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the ID that came back
    // null; if container, daily_quiz and frame exist but top_padding does not, the message names
    // top_padding and the remaining fifteen lookups never run.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.daily_quiz;
      DailyQuizView dailyQuiz = ViewBindings.findChildViewById(rootView, id);
      if (dailyQuiz == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.top_padding;
      View topPadding = ViewBindings.findChildViewById(rootView, id);
      if (topPadding == null) {
        break missingId;
      }

      id = R.id.banner;
      RoundedTextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.label_row;
      LinearLayout labelRow = ViewBindings.findChildViewById(rootView, id);
      if (labelRow == null) {
        break missingId;
      }

      id = R.id.tag;
      RoundedTextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card;
      RoundedConstraintLayout card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.image;
      RemoteImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label;
      RoundedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.subtitle;
      RoundedTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is first found as a plain View so that a missing header reports its own ID here
      // like any other view.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binding the header right after finding it means any failure inside
      // ThreeOptionRowBinding.bind surfaces before name_text and the later views are looked up.
      ThreeOptionRowBinding binding_header = ThreeOptionRowBinding.bind(header);

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.avatar;
      RemoteImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.desc;
      RoundedTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.week_stats;
      // week_stats is the last lookup, so it is reported only when all eighteen earlier views were
      // found.
      WeeklyPracticeStatisticsView weekStats = ViewBindings.findChildViewById(rootView, id);
      if (weekStats == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root to be a LinearLayout
      // and throws ClassCastException otherwise.
      return new SchoolMainBinding((LinearLayout) rootView, avatar, banner, arrow, card, container,
          dailyQuiz, desc, frame, binding_header, icon, image, infoText, label, labelRow, nameText,
          subtitle, tag, topPadding, weekStats);
    }
    // getResourceName yields the full resource name for the ID left in id, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
