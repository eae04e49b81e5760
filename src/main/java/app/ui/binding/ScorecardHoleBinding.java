package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

/**
 * Root is a plain View because the bound root is the parent passed to inflate, not a view from the
 * layout. The header and four rows are nested SlideFooterBinding instances.
 */
public final class ScorecardHoleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final SlideFooterBinding header;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final SlideFooterBinding row1;

  @NonNull
  public final SlideFooterBinding row2;

  @NonNull
  public final SlideFooterBinding row3;

  @NonNull
  public final SlideFooterBinding row4;

  @NonNull
  public final View excludeRoundLayout;

  @NonNull
  public final View otherLayout;

  @NonNull
  public final View otherSettingLayout;

  @NonNull
  public final SlideFooterBinding pinLocationLayout;

  @NonNull
  public final SlideFooterBinding shareShotLayout;

  @NonNull
  public final SlideFooterBinding smartPhotoLayout;

  @NonNull
  public final View tournamentModeLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private ScorecardHoleBinding(@NonNull View rootView, @NonNull ImageView photo,
      @NonNull SlideFooterBinding header, @NonNull ConstraintLayout content,
      @NonNull LinearLayout footer, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull SlideFooterBinding row1, @NonNull SlideFooterBinding row2,
      @NonNull SlideFooterBinding row3, @NonNull SlideFooterBinding row4) {
    this.rootView = rootView;
    this.excludeRoundLayout = ViewBindings.findChildViewById(rootView, R.id.excludeRoundLayout);
    this.otherLayout = ViewBindings.findChildViewById(rootView, R.id.otherLayout);
    this.otherSettingLayout = ViewBindings.findChildViewById(rootView, R.id.otherSettingLayout);
    this.pinLocationLayout = SlideFooterBinding.bind(rootView.findViewById(R.id.pinLocationLayout));
    this.shareShotLayout = SlideFooterBinding.bind(rootView.findViewById(R.id.shareShotLayout));
    this.smartPhotoLayout = SlideFooterBinding.bind(rootView.findViewById(R.id.smartPhotoLayout));
    this.tournamentModeLayout = ViewBindings.findChildViewById(rootView, R.id.tournamentModeLayout);
    this.tvCancel = ViewBindings.findChildViewById(rootView, R.id.tvCancel);
    this.tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tvConfirm);
    this.photo = photo;
    this.header = header;
    this.content = content;
    this.footer = footer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ScorecardHoleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front since the layout is added straight into parent and parent becomes the root;
    // there is no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the layout's views under parent; parent is then bound as the root and searched
    // for every id.
    inflater.inflate(R.layout.resIdScorecardHole, parent);
    return bind(parent);
  }

  @NonNull
  public static ScorecardHoleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.photoId;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.headerId;
      // Nested layouts are found as plain views and wrapped by SlideFooterBinding.bind, which runs
      // before the next id is checked.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      SlideFooterBinding binding_header = SlideFooterBinding.bind(header);

      id = R.id.contentId;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.footerId;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.row1Id;
      View row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }
      SlideFooterBinding binding_row1 = SlideFooterBinding.bind(row1);

      id = R.id.row2Id;
      View row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }
      SlideFooterBinding binding_row2 = SlideFooterBinding.bind(row2);

      id = R.id.row3Id;
      View row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }
      SlideFooterBinding binding_row3 = SlideFooterBinding.bind(row3);

      id = R.id.row4Id;
      View row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }
      SlideFooterBinding binding_row4 = SlideFooterBinding.bind(row4);

      // rootView is stored without a cast, so any View type may serve as root.
      return new ScorecardHoleBinding(rootView, photo, binding_header, content, footer, titleText,
          subtitleText, binding_row1, binding_row2, binding_row3, binding_row4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * For callers that pass attachToParent: the layout's views always go straight into parent, as
   * with inflate(inflater, parent), since this layout has no detached form.
   */
  @NonNull
  public static ScorecardHoleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent);
  }
}
