/*
 * Binds R.layout.section_header, a LinearLayout with a header label, a nested section, a remote
 * avatar and an action label. bind finds each required view in order. For the section, it first
 * finds the container view and then calls ProfileStatsBinding.bind on it. The returned binding
 * therefore holds a nested binding for the section rather than a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.RemoteAvatarImageView;

public final class SectionHeaderBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedTextView headerText;

  /**
   * Holds the nested binding built from the view with id section_view, not that view itself.
   */
  @NonNull
  public final ProfileStatsBinding sectionView;

  @NonNull
  public final RemoteAvatarImageView userAvatar;

  /**
   * actionText is looked up under R.id.user_name.
   */
  @NonNull
  public final RoundedTextView actionText;

  private SectionHeaderBinding2(@NonNull LinearLayout rootView,
      @NonNull RoundedTextView headerText, @NonNull ProfileStatsBinding sectionView,
      @NonNull RemoteAvatarImageView userAvatar, @NonNull RoundedTextView actionText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.sectionView = sectionView;
    this.userAvatar = userAvatar;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_text;
      RoundedTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.section_view;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }
      // The nested bind runs only after the section view is found. Anything it throws leaves this
      // method before user_avatar and user_name are checked.
      ProfileStatsBinding binding_sectionView = ProfileStatsBinding.bind(sectionView);

      id = R.id.user_avatar;
      RemoteAvatarImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      RoundedTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      return new SectionHeaderBinding2((LinearLayout) rootView, headerText, binding_sectionView,
          userAvatar, actionText);
    }
    // Reached only through a break, with id set to the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
