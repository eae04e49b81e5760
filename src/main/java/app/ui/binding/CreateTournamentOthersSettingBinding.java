/*
 * Binds the create_tournament_others_setting layout, whose root must be a RoundedLinearLayout,
 * into 20 required references and one optional one. bind checks the required ids in constructor
 * order and throws on the first absent view. settingsLayout is stored as a nested
 * RoundedSectionsBinding rather than as a view. setStartDateTv is looked up by the constructor
 * alone, with no check, so it is null whenever the layout lacks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.view.RoundedLinearLayout;

/**
 * Binding for the create_tournament_others_setting layout, with the views its callers read.
 */
public final class CreateTournamentOthersSettingBinding implements ViewBinding {
  @NonNull
  private final RoundedLinearLayout rootView;

  /**
   * Several fields, this one included, are plain View. bind accepts any view class under their
   * ids, and callers reach only the View API without a cast.
   */
  @NonNull
  public final View bestBallPlayersLayout;

  @NonNull
  public final View bestBallTypeLayout;

  @NonNull
  public final LinearLayout bestballMembers;

  @NonNull
  public final TextView bestballTv2;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final ImageView clearNameIm;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView durationTV;

  @NonNull
  public final View endDateLayout;

  @NonNull
  public final TextView endDateTV;

  /**
   * Held as a plain View; bind performs no narrower cast for this id.
   */
  @NonNull
  public final View leagueSlideButton;

  /**
   * EditText slots such as this one, description and name make bind throw ClassCastException if
   * the view under the id is a plain TextView.
   */
  @NonNull
  public final EditText limitMemberET;

  @NonNull
  public final TextView modifiedTv;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView regularTv;

  @NonNull
  public final LinearLayout rulesLayout;

  /**
   * Holds the binding of an included layout. The view found under settingsLayout is passed to
   * RoundedSectionsBinding.bind, and only that result is kept.
   */
  @NonNull
  public final RoundedSectionsBinding settingsLayout;

  @NonNull
  public final View stablefordLayout;

  @NonNull
  public final View startDateLayout;

  @NonNull
  public final TextView startDateTipTv;

  public final TextView setStartDateTv;

  /**
   * All 20 arguments come from bind after their null checks. Several share the TextView, EditText
   * or View types, so swapping two of them still compiles and silently mislabels the fields.
   */
  private CreateTournamentOthersSettingBinding(@NonNull RoundedLinearLayout rootView, @NonNull View bestBallPlayersLayout, @NonNull View bestBallTypeLayout, @NonNull LinearLayout bestballMembers, @NonNull TextView bestballTv2, @NonNull LinearLayout callLayout, @NonNull ImageView clearNameIm, @NonNull EditText description, @NonNull TextView durationTV, @NonNull View endDateLayout, @NonNull TextView endDateTV, @NonNull View leagueSlideButton, @NonNull EditText limitMemberET, @NonNull TextView modifiedTv, @NonNull EditText name, @NonNull TextView regularTv, @NonNull LinearLayout rulesLayout, @NonNull RoundedSectionsBinding settingsLayout, @NonNull View stablefordLayout, @NonNull View startDateLayout, @NonNull TextView startDateTipTv) {
    this.rootView = rootView;
    // Searches rootView once, at construction. A view given this id later is not seen, and a
    // missing one leaves the field null without an error.
    this.setStartDateTv = ViewBindings.findChildViewById(rootView, R.id.setStartDateTv);
    this.bestBallPlayersLayout = bestBallPlayersLayout;
    this.bestBallTypeLayout = bestBallTypeLayout;
    this.bestballMembers = bestballMembers;
    this.bestballTv2 = bestballTv2;
    this.callLayout = callLayout;
    this.clearNameIm = clearNameIm;
    this.description = description;
    this.durationTV = durationTV;
    this.endDateLayout = endDateLayout;
    this.endDateTV = endDateTV;
    this.leagueSlideButton = leagueSlideButton;
    this.limitMemberET = limitMemberET;
    this.modifiedTv = modifiedTv;
    this.name = name;
    this.regularTv = regularTv;
    this.rulesLayout = rulesLayout;
    this.settingsLayout = settingsLayout;
    this.stablefordLayout = stablefordLayout;
    this.startDateLayout = startDateLayout;
    this.startDateTipTv = startDateTipTv;
  }

  @Override
  @NonNull
  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTournamentOthersSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTournamentOthersSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that parent only supplies layout parameters. addView attaches the root
    // before bind runs, so a failing bind leaves the root inside parent.
    View root = inflater.inflate(R.layout.create_tournament_others_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateTournamentOthersSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The first null among the 20 lookups breaks out with id still set to that view. For example,
    // a missing bestballMembers is reported even if later views are missing too.
    missingId: {
      id = R.id.bestBallPlayersLayout;
      View bestBallPlayersLayout = ViewBindings.findChildViewById(rootView, id);
      if (bestBallPlayersLayout == null) {
        break missingId;
      }

      id = R.id.bestBallTypeLayout;
      View bestBallTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bestBallTypeLayout == null) {
        break missingId;
      }

      id = R.id.bestballMembers;
      LinearLayout bestballMembers = ViewBindings.findChildViewById(rootView, id);
      if (bestballMembers == null) {
        break missingId;
      }

      id = R.id.bestballTv2;
      TextView bestballTv2 = ViewBindings.findChildViewById(rootView, id);
      if (bestballTv2 == null) {
        break missingId;
      }

      id = R.id.callLayout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.clearNameIm;
      ImageView clearNameIm = ViewBindings.findChildViewById(rootView, id);
      if (clearNameIm == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.durationTV;
      TextView durationTV = ViewBindings.findChildViewById(rootView, id);
      if (durationTV == null) {
        break missingId;
      }

      id = R.id.endDateLayout;
      View endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.endDateTV;
      TextView endDateTV = ViewBindings.findChildViewById(rootView, id);
      if (endDateTV == null) {
        break missingId;
      }

      id = R.id.leagueSlideButton;
      View leagueSlideButton = ViewBindings.findChildViewById(rootView, id);
      if (leagueSlideButton == null) {
        break missingId;
      }

      id = R.id.limitMemberET;
      EditText limitMemberET = ViewBindings.findChildViewById(rootView, id);
      if (limitMemberET == null) {
        break missingId;
      }

      id = R.id.modifiedTv;
      TextView modifiedTv = ViewBindings.findChildViewById(rootView, id);
      if (modifiedTv == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.regularTv;
      TextView regularTv = ViewBindings.findChildViewById(rootView, id);
      if (regularTv == null) {
        break missingId;
      }

      id = R.id.rulesLayout;
      LinearLayout rulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulesLayout == null) {
        break missingId;
      }

      // Found as a plain View first, so a missing include is reported by its own id before the
      // nested binding is built.
      id = R.id.settingsLayout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }
      // If RoundedSectionsBinding.bind throws, bind stops here and the three lookups after it
      // never run.
      RoundedSectionsBinding binding_settingsLayout = RoundedSectionsBinding.bind(settingsLayout);

      id = R.id.stablefordLayout;
      View stablefordLayout = ViewBindings.findChildViewById(rootView, id);
      if (stablefordLayout == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      View startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.startDateTipTv;
      TextView startDateTipTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTipTv == null) {
        break missingId;
      }

      // The RoundedLinearLayout cast is the last check, and it throws ClassCastException for a
      // root of any other class.
      return new CreateTournamentOthersSettingBinding((RoundedLinearLayout) rootView, bestBallPlayersLayout, bestBallTypeLayout, bestballMembers, bestballTv2, callLayout, clearNameIm, description, durationTV, endDateLayout, endDateTV, leagueSlideButton, limitMemberET, modifiedTv, name, regularTv, rulesLayout, binding_settingsLayout, stablefordLayout, startDateLayout, startDateTipTv);
    }
    // getResourceName yields the full package:type/entry name for id, which is appended to the
    // message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
