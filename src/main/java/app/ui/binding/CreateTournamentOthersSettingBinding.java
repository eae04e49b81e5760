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

/**
 * Binding for the create_tournament_others_setting layout, with the views its callers read.
 */
public final class CreateTournamentOthersSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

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
  public final View endDateLayout;

  @NonNull
  public final EditText limitMemberET;

  @NonNull
  public final EditText name;

  @NonNull
  public final View settingsLayout;

  @NonNull
  public final View startDateLayout;

  private CreateTournamentOthersSettingBinding(@NonNull View rootView, @NonNull View bestBallPlayersLayout, @NonNull View bestBallTypeLayout, @NonNull LinearLayout bestballMembers, @NonNull TextView bestballTv2, @NonNull LinearLayout callLayout, @NonNull ImageView clearNameIm, @NonNull EditText description, @NonNull View endDateLayout, @NonNull EditText limitMemberET, @NonNull EditText name, @NonNull View settingsLayout, @NonNull View startDateLayout) {
    this.rootView = rootView;
    this.bestBallPlayersLayout = bestBallPlayersLayout;
    this.bestBallTypeLayout = bestBallTypeLayout;
    this.bestballMembers = bestballMembers;
    this.bestballTv2 = bestballTv2;
    this.callLayout = callLayout;
    this.clearNameIm = clearNameIm;
    this.description = description;
    this.endDateLayout = endDateLayout;
    this.limitMemberET = limitMemberET;
    this.name = name;
    this.settingsLayout = settingsLayout;
    this.startDateLayout = startDateLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateTournamentOthersSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateTournamentOthersSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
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

      id = R.id.endDateLayout;
      View endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.limitMemberET;
      EditText limitMemberET = ViewBindings.findChildViewById(rootView, id);
      if (limitMemberET == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.settingsLayout;
      View settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      View startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      return new CreateTournamentOthersSettingBinding(rootView, bestBallPlayersLayout, bestBallTypeLayout, bestballMembers, bestballTv2, callLayout, clearNameIm, description, endDateLayout, limitMemberET, name, settingsLayout, startDateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
