/*
 * Resolves the create_league2_season layout into 33 typed references, two of which are bindings
 * for included footer layouts rather than raw views. Callers get an instance from inflate or bind.
 * bind looks up every child by id in one fixed sequence and throws on the first that is absent, so
 * a returned binding never holds a null field. The root is kept as a plain View, and getRoot hands
 * back exactly the view that was bound.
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
import com.raldalin.i8birdies.view.SlideButton;

/**
 * Binding for the create_league2_season layout, with the views its callers read.
 */
public final class CreateLeague2SeasonBinding implements ViewBinding {
  /**
   * Typed as a plain View, so bind accepts a root of any view class and performs no cast on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView addPositionTv;

  @NonNull
  public final EditText additionalRulesEt;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Several fields, such as this one, are declared as plain View. Only the View API is reachable
   * through them, and bind accepts any view class under their ids.
   */
  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView clearNameIm;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final ImageView deleteIm;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView descriptionTitleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView endDateTv;

  /**
   * bind assigns the found view to this type, so a view of another class under filterSwitch fails
   * with ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final SlideButton filterSwitch;

  @NonNull
  public final View filtersContentLayout;

  /**
   * Holds a binding for an included layout, not the view itself. The view found under
   * footerEditableLayout is handed to FooterEditableBinding.bind, and only the result is kept.
   */
  @NonNull
  public final FooterEditableBinding footerEditableLayout;

  /**
   * Required just like the editable footer: both included footers must be in the tree for bind to
   * succeed.
   */
  @NonNull
  public final FooterReadOnlyBinding footerNotEditableLayout;

  @NonNull
  public final ImageView i8birdiesImageView;

  @NonNull
  public final LinearLayout maxNumberLayout;

  @NonNull
  public final TextView maxNumberTv;

  @NonNull
  public final LinearLayout maxNumberTypeLayout;

  @NonNull
  public final TextView maxNumberTypeTv;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final LinearLayout ruleContentLayout;

  @NonNull
  public final TextView ruleDescriptionTv;

  @NonNull
  public final TextView ruleEditTv;

  @NonNull
  public final View ruleLayout;

  @NonNull
  public final LinearLayout ruleTabLayout;

  @NonNull
  public final View ruleTipLayout;

  @NonNull
  public final TextView ruleTitleTv;

  @NonNull
  public final TextView ruleTypeTv;

  @NonNull
  public final TextView startDateTv;

  /**
   * Only bind calls this, with all 33 views already checked for null, so it simply stores them.
   * The argument order must match the fields exactly, because many parameters share a type and a
   * swap would still compile.
   */
  private CreateLeague2SeasonBinding(@NonNull View rootView, @NonNull TextView addPositionTv, @NonNull EditText additionalRulesEt, @NonNull LinearLayout bottomLayout, @NonNull View bottomShadowView, @NonNull TextView cancelTv, @NonNull ImageView clearNameIm, @NonNull ImageView closeIm, @NonNull ImageView deleteIm, @NonNull TextView deleteTv, @NonNull TextView descriptionTitleTv, @NonNull TextView descriptionTv, @NonNull TextView endDateTv, @NonNull SlideButton filterSwitch, @NonNull View filtersContentLayout, @NonNull FooterEditableBinding footerEditableLayout, @NonNull FooterReadOnlyBinding footerNotEditableLayout, @NonNull ImageView i8birdiesImageView, @NonNull LinearLayout maxNumberLayout, @NonNull TextView maxNumberTv, @NonNull LinearLayout maxNumberTypeLayout, @NonNull TextView maxNumberTypeTv, @NonNull EditText nameEt, @NonNull TextView nextTv, @NonNull LinearLayout photoLayout, @NonNull LinearLayout ruleContentLayout, @NonNull TextView ruleDescriptionTv, @NonNull TextView ruleEditTv, @NonNull View ruleLayout, @NonNull LinearLayout ruleTabLayout, @NonNull View ruleTipLayout, @NonNull TextView ruleTitleTv, @NonNull TextView ruleTypeTv, @NonNull TextView startDateTv) {
    this.rootView = rootView;
    this.addPositionTv = addPositionTv;
    this.additionalRulesEt = additionalRulesEt;
    this.bottomLayout = bottomLayout;
    this.bottomShadowView = bottomShadowView;
    this.cancelTv = cancelTv;
    this.clearNameIm = clearNameIm;
    this.closeIm = closeIm;
    this.deleteIm = deleteIm;
    this.deleteTv = deleteTv;
    this.descriptionTitleTv = descriptionTitleTv;
    this.descriptionTv = descriptionTv;
    this.endDateTv = endDateTv;
    this.filterSwitch = filterSwitch;
    this.filtersContentLayout = filtersContentLayout;
    this.footerEditableLayout = footerEditableLayout;
    this.footerNotEditableLayout = footerNotEditableLayout;
    this.i8birdiesImageView = i8birdiesImageView;
    this.maxNumberLayout = maxNumberLayout;
    this.maxNumberTv = maxNumberTv;
    this.maxNumberTypeLayout = maxNumberTypeLayout;
    this.maxNumberTypeTv = maxNumberTypeTv;
    this.nameEt = nameEt;
    this.nextTv = nextTv;
    this.photoLayout = photoLayout;
    this.ruleContentLayout = ruleContentLayout;
    this.ruleDescriptionTv = ruleDescriptionTv;
    this.ruleEditTv = ruleEditTv;
    this.ruleLayout = ruleLayout;
    this.ruleTabLayout = ruleTabLayout;
    this.ruleTipLayout = ruleTipLayout;
    this.ruleTitleTv = ruleTitleTv;
    this.ruleTypeTv = ruleTypeTv;
    this.startDateTv = startDateTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateLeague2SeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so that parent only sets the root's layout parameters, then
   * adds the root by hand if asked. Binding happens after attaching, so a missing view throws
   * while the root is already inside parent.
   */
  @NonNull
  public static CreateLeague2SeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_league2_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that contains the required ids, matched among rootView's descendants, not
   * only on one just inflated from create_league2_season.
   */
  @NonNull
  public static CreateLeague2SeasonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the same order as the constructor's parameters. Any null result jumps to the
    // throw below with id left at the failing view, so when several views are missing only the
    // first in this order is reported.
    missingId: {
      id = R.id.addPositionTv;
      TextView addPositionTv = ViewBindings.findChildViewById(rootView, id);
      if (addPositionTv == null) {
        break missingId;
      }

      // findChildViewById is generic, so each assignment casts the found view to the variable's
      // type. An EditText slot holding a plain TextView would fail here with ClassCastException.
      id = R.id.additionalRulesEt;
      EditText additionalRulesEt = ViewBindings.findChildViewById(rootView, id);
      if (additionalRulesEt == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottomShadowView;
      View bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clearNameIm;
      ImageView clearNameIm = ViewBindings.findChildViewById(rootView, id);
      if (clearNameIm == null) {
        break missingId;
      }

      id = R.id.closeIm;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.deleteIm;
      ImageView deleteIm = ViewBindings.findChildViewById(rootView, id);
      if (deleteIm == null) {
        break missingId;
      }

      id = R.id.deleteTv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.descriptionTitleTv;
      TextView descriptionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTv == null) {
        break missingId;
      }

      id = R.id.descriptionTv;
      TextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.endDateTv;
      TextView endDateTv = ViewBindings.findChildViewById(rootView, id);
      if (endDateTv == null) {
        break missingId;
      }

      id = R.id.filterSwitch;
      SlideButton filterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (filterSwitch == null) {
        break missingId;
      }

      id = R.id.filtersContentLayout;
      View filtersContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersContentLayout == null) {
        break missingId;
      }

      // Looked up as a plain View first, so a missing include is reported under its own id before
      // any nested binding is attempted.
      id = R.id.footerEditableLayout;
      View footerEditableLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerEditableLayout == null) {
        break missingId;
      }
      // The raw view is not kept; only its nested binding reaches the constructor. The binding is
      // built before the lookups that follow, so if it throws, bind stops at this point.
      FooterEditableBinding binding_footerEditableLayout = FooterEditableBinding.bind(footerEditableLayout);

      id = R.id.footerNotEditableLayout;
      View footerNotEditableLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerNotEditableLayout == null) {
        break missingId;
      }
      // Same pattern as the editable footer, wrapped in FooterReadOnlyBinding instead.
      FooterReadOnlyBinding binding_footerNotEditableLayout = FooterReadOnlyBinding.bind(footerNotEditableLayout);

      id = R.id.i8birdiesImageView;
      ImageView i8birdiesImageView = ViewBindings.findChildViewById(rootView, id);
      if (i8birdiesImageView == null) {
        break missingId;
      }

      id = R.id.maxNumberLayout;
      LinearLayout maxNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxNumberLayout == null) {
        break missingId;
      }

      id = R.id.maxNumberTv;
      TextView maxNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (maxNumberTv == null) {
        break missingId;
      }

      id = R.id.maxNumberTypeLayout;
      LinearLayout maxNumberTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxNumberTypeLayout == null) {
        break missingId;
      }

      id = R.id.maxNumberTypeTv;
      TextView maxNumberTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (maxNumberTypeTv == null) {
        break missingId;
      }

      id = R.id.nameEt;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.nextTv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.photoLayout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.ruleContentLayout;
      LinearLayout ruleContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleContentLayout == null) {
        break missingId;
      }

      id = R.id.ruleDescriptionTv;
      TextView ruleDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleDescriptionTv == null) {
        break missingId;
      }

      id = R.id.ruleEditTv;
      TextView ruleEditTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleEditTv == null) {
        break missingId;
      }

      id = R.id.ruleLayout;
      View ruleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleLayout == null) {
        break missingId;
      }

      id = R.id.ruleTabLayout;
      LinearLayout ruleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleTabLayout == null) {
        break missingId;
      }

      id = R.id.ruleTipLayout;
      View ruleTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleTipLayout == null) {
        break missingId;
      }

      id = R.id.ruleTitleTv;
      TextView ruleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitleTv == null) {
        break missingId;
      }

      id = R.id.ruleTypeTv;
      TextView ruleTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (ruleTypeTv == null) {
        break missingId;
      }

      id = R.id.startDateTv;
      TextView startDateTv = ViewBindings.findChildViewById(rootView, id);
      if (startDateTv == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. The two footer arguments are the nested
      // bindings built above, not the views found for them.
      return new CreateLeague2SeasonBinding(rootView, addPositionTv, additionalRulesEt, bottomLayout, bottomShadowView, cancelTv, clearNameIm, closeIm, deleteIm, deleteTv, descriptionTitleTv, descriptionTv, endDateTv, filterSwitch, filtersContentLayout, binding_footerEditableLayout, binding_footerNotEditableLayout, i8birdiesImageView, maxNumberLayout, maxNumberTv, maxNumberTypeLayout, maxNumberTypeTv, nameEt, nextTv, photoLayout, ruleContentLayout, ruleDescriptionTv, ruleEditTv, ruleLayout, ruleTabLayout, ruleTipLayout, ruleTitleTv, ruleTypeTv, startDateTv);
    }
    // Resources.getResourceName gives the full package:type/entry name for id, so the message
    // pinpoints which view the layout lacks. id is always the last value set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
