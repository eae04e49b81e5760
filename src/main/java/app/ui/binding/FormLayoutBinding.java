/*
 * Holds typed references to the views of one inflated layout whose root is a LinearLayout. inflate
 * builds the view tree from R.layout.formLayout and hands its root to bind. bind looks up each
 * required child by ID and throws a NullPointerException naming the first one that is absent. It
 * then passes all the found views to the private constructor, which also resolves a second set of
 * IDs itself without any check. After construction the object only exposes these final fields and
 * getRoot, and it keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.MaxHeightNestedScrollView;
import com.selvoza.framework.view.RoundedConstraintLayout;
import com.selvoza.framework.view.RoundedImageView;
import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.ui.view.SelectImageView;
import com.raldalin.i8birdies.ui.view.SelectView;
import com.raldalin.i8birdies.view.NumberPicker;
import com.raldalin.i8birdies.view.ShadowLayout;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private. Every public field is final and set once, so its references stay tied to the one view
 * tree they were found in. A newly inflated tree needs a new binding.
 */
public final class FormLayoutBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to LinearLayout. getRoot returns it, and the constructor
     * searches below it for the IDs that bind does not check.
     */
    @NonNull private final LinearLayout rootView;
    /**
     * Each field from here through roundedFooterButton matches one constructor parameter. Each is
     * filled from a view that bind has already confirmed is present, so none is null on a binding
     * built through bind.
     */
    @NonNull public final RoundedTextView actionButton;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView valueText;
    @NonNull public final TextView labelText;
    @NonNull public final TextView captionText;
    @NonNull public final TextView hintText;
    @NonNull public final TextView footerText;
    @NonNull public final ShadowLayout shadowContainer;
    @NonNull public final RoundedImageView photoView;
    /**
     * SelectView and SelectImageView are the imported app classes. bind casts to them exactly, so
     * the view under each of these IDs must be that class or a subclass, or bind throws
     * ClassCastException.
     */
    @NonNull public final SelectView primarySelector;
    @NonNull public final SelectImageView iconSelectorA;
    @NonNull public final ImageView badgeImage;
    @NonNull public final SelectImageView iconSelectorB;
    @NonNull public final SelectView secondarySelector;
    @NonNull public final TextView counterText;
    @NonNull public final SelectImageView iconSelectorC;
    /**
     * A ConstraintLayout Group sets the visibility of the views it references together. Changing
     * visibility through this field therefore also affects those referenced views, not only the
     * Group.
     */
    @NonNull public final Group detailGroup;
    @NonNull public final RoundedConstraintLayout cardContainer;
    @NonNull public final TextView moreText;
    @NonNull public final SelectImageView iconSelectorD;
    @NonNull public final SelectImageView iconSelectorE;
    @NonNull public final SelectImageView iconSelectorF;
    @NonNull public final SelectView selectorA;
    @NonNull public final SelectView selectorB;
    @NonNull public final SelectView selectorC;
    @NonNull public final SelectView selectorD;
    @NonNull public final SelectView selectorE;
    @NonNull public final SelectImageView iconSelectorG;
    @NonNull public final SelectView selectorF;
    @NonNull public final SelectView selectorG;
    @NonNull public final SelectView selectorH;
    @NonNull public final SelectImageView iconSelectorH;
    @NonNull public final SelectImageView iconSelectorI;
    @NonNull public final SelectImageView iconSelectorJ;
    @NonNull public final Group groupA;
    /**
     * Declared as a plain View, so bind stores it without a cast. A view of any class with this ID
     * passes the check.
     */
    @NonNull public final View dividerView;
    @NonNull public final Group groupB;
    @NonNull public final Group groupC;
    @NonNull public final RoundedView roundedPanel;
    /**
     * This is the NumberPicker imported from the app's view package, which shadows
     * android.widget.NumberPicker in this file. Code using this field works against that class.
     */
    @NonNull public final NumberPicker valuePicker;
    @NonNull public final TextView headerText;
    /**
     * bind casts to MaxHeightNestedScrollView exactly. If the layout puts a view of another class
     * under this ID, bind throws ClassCastException, not the missing-view message.
     */
    @NonNull public final MaxHeightNestedScrollView scrollView;
    @NonNull public final Group groupD;
    @NonNull public final TextView footnoteText;
    @NonNull public final Group groupE;
    @NonNull public final TextView rowTextA;
    @NonNull public final TextView rowTextB;
    @NonNull public final TextView rowTextC;
    @NonNull public final TextView rowTextD;
    @NonNull public final TextView rowTextE;
    @NonNull public final TextView rowTextF;
    @NonNull public final TextView rowTextG;
    @NonNull public final TextView rowTextH;
    @NonNull public final RoundedTextView roundedActionButton;
    @NonNull public final TextView rowTextI;
    @NonNull public final SelectView selectorI;
    @NonNull public final SelectView selectorJ;
    @NonNull public final RoundedTextView roundedFooterButton;

    /**
     * None of the fields from here to tvStartTrack is a constructor parameter. The constructor
     * looks each one up itself with findChildViewById and stores the result without a null check.
     * bind therefore never fails because one of these IDs is absent from the layout.
     */
    @NonNull
    public final RoundedTextView addAim;

    @NonNull
    public final View addMoreClub;

    @NonNull
    public final TextView addShotDesc;

    @NonNull
    public final TextView arrow;

    @NonNull
    public final View close;

    @NonNull
    public final View contactFat;

    @NonNull
    public final View contactHeel;

    @NonNull
    public final View contactMiddle;

    @NonNull
    public final View contactThin;

    @NonNull
    public final View contactToe;

    @NonNull
    public final ImageView directionLeft;

    @NonNull
    public final ImageView directionMiddle;

    @NonNull
    public final ImageView directionRight;

    @NonNull
    public final View heightHigh;

    @NonNull
    public final View heightLow;

    @NonNull
    public final View heightMiddle;

    @NonNull
    public final View lieFairway;

    @NonNull
    public final View lieGreen;

    @NonNull
    public final View lieGroup;

    @NonNull
    public final View lieRecover;

    @NonNull
    public final View lieRough;

    @NonNull
    public final View lieSand;

    @NonNull
    public final View lieTee;

    @NonNull
    public final View line;

    @NonNull
    public final View moreDetailsGroup;

    @NonNull
    public final View premiumButton;

    @NonNull
    public final View premiumGroup;

    @NonNull
    public final View selectBg;

    /**
     * Typed as the same imported NumberPicker as valuePicker, but looked up in the constructor
     * rather than checked in bind.
     */
    @NonNull
    public final NumberPicker selectClub;

    @NonNull
    public final ImageView shapeLeft;

    @NonNull
    public final ImageView shapeRight;

    @NonNull
    public final ImageView shapeStraight;

    @NonNull
    public final View solidShotGroup;

    @NonNull
    public final View solidShotNo;

    @NonNull
    public final View solidShotYes;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvSaveTrack;

    @NonNull
    public final TextView tvStartTrack;

    /**
     * Private so only bind can supply the arguments, already checked and in bind's order. The list
     * is positional, so adding a required view means changing the field, this parameter list, the
     * assignment block and the argument list in bind together, at matching positions.
     */
    private FormLayoutBinding(@NonNull LinearLayout rootView, @NonNull RoundedTextView actionButton,
                                @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
                                @NonNull TextView labelText, @NonNull TextView captionText, @NonNull TextView hintText,
                                @NonNull TextView footerText, @NonNull ShadowLayout shadowContainer,
                                @NonNull RoundedImageView photoView, @NonNull SelectView primarySelector,
                                @NonNull SelectImageView iconSelectorA, @NonNull ImageView badgeImage,
                                @NonNull SelectImageView iconSelectorB, @NonNull SelectView secondarySelector,
                                @NonNull TextView counterText, @NonNull SelectImageView iconSelectorC,
                                @NonNull Group detailGroup, @NonNull RoundedConstraintLayout cardContainer,
                                @NonNull TextView moreText, @NonNull SelectImageView iconSelectorD,
                                @NonNull SelectImageView iconSelectorE, @NonNull SelectImageView iconSelectorF,
                                @NonNull SelectView selectorA, @NonNull SelectView selectorB,
                                @NonNull SelectView selectorC, @NonNull SelectView selectorD, @NonNull SelectView selectorE,
                                @NonNull SelectImageView iconSelectorG, @NonNull SelectView selectorF,
                                @NonNull SelectView selectorG, @NonNull SelectView selectorH,
                                @NonNull SelectImageView iconSelectorH, @NonNull SelectImageView iconSelectorI,
                                @NonNull SelectImageView iconSelectorJ, @NonNull Group groupA,
                                @NonNull View dividerView, @NonNull Group groupB, @NonNull Group groupC,
                                @NonNull RoundedView roundedPanel, @NonNull NumberPicker valuePicker,
                                @NonNull TextView headerText, @NonNull MaxHeightNestedScrollView scrollView,
                                @NonNull Group groupD, @NonNull TextView footnoteText,
                                @NonNull Group groupE, @NonNull TextView rowTextA,
                                @NonNull TextView rowTextB, @NonNull TextView rowTextC, @NonNull TextView rowTextD,
                                @NonNull TextView rowTextE, @NonNull TextView rowTextF, @NonNull TextView rowTextG,
                                @NonNull TextView rowTextH, @NonNull RoundedTextView roundedActionButton,
                                @NonNull TextView rowTextI, @NonNull SelectView selectorI,
                                @NonNull SelectView selectorJ, @NonNull RoundedTextView roundedFooterButton) {
        this.rootView = rootView;
        // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
        // itself, and returns null when no descendant has the ID. The result is stored as it is.
        this.addAim = ViewBindings.findChildViewById(rootView, R.id.addAim);
        this.addMoreClub = ViewBindings.findChildViewById(rootView, R.id.addMoreClub);
        // findChildViewById has a generic return type, so assigning to a typed field such as this
        // TextView adds an implicit cast. A view of the wrong class under the ID throws
        // ClassCastException here, during construction. An absent one just leaves the field null.
        this.addShotDesc = ViewBindings.findChildViewById(rootView, R.id.addShotDesc);
        this.arrow = ViewBindings.findChildViewById(rootView, R.id.arrow);
        this.close = ViewBindings.findChildViewById(rootView, R.id.close);
        this.contactFat = ViewBindings.findChildViewById(rootView, R.id.contactFat);
        this.contactHeel = ViewBindings.findChildViewById(rootView, R.id.contactHeel);
        this.contactMiddle = ViewBindings.findChildViewById(rootView, R.id.contactMiddle);
        this.contactThin = ViewBindings.findChildViewById(rootView, R.id.contactThin);
        this.contactToe = ViewBindings.findChildViewById(rootView, R.id.contactToe);
        this.directionLeft = ViewBindings.findChildViewById(rootView, R.id.directionLeft);
        this.directionMiddle = ViewBindings.findChildViewById(rootView, R.id.directionMiddle);
        this.directionRight = ViewBindings.findChildViewById(rootView, R.id.directionRight);
        this.heightHigh = ViewBindings.findChildViewById(rootView, R.id.heightHigh);
        this.heightLow = ViewBindings.findChildViewById(rootView, R.id.heightLow);
        this.heightMiddle = ViewBindings.findChildViewById(rootView, R.id.heightMiddle);
        this.lieFairway = ViewBindings.findChildViewById(rootView, R.id.lieFairway);
        this.lieGreen = ViewBindings.findChildViewById(rootView, R.id.lieGreen);
        this.lieGroup = ViewBindings.findChildViewById(rootView, R.id.lieGroup);
        this.lieRecover = ViewBindings.findChildViewById(rootView, R.id.lieRecover);
        this.lieRough = ViewBindings.findChildViewById(rootView, R.id.lieRough);
        this.lieSand = ViewBindings.findChildViewById(rootView, R.id.lieSand);
        this.lieTee = ViewBindings.findChildViewById(rootView, R.id.lieTee);
        this.line = ViewBindings.findChildViewById(rootView, R.id.line);
        this.moreDetailsGroup = ViewBindings.findChildViewById(rootView, R.id.moreDetailsGroup);
        this.premiumButton = ViewBindings.findChildViewById(rootView, R.id.premiumButton);
        this.premiumGroup = ViewBindings.findChildViewById(rootView, R.id.premiumGroup);
        this.selectBg = ViewBindings.findChildViewById(rootView, R.id.selectBg);
        this.selectClub = ViewBindings.findChildViewById(rootView, R.id.selectClub);
        this.shapeLeft = ViewBindings.findChildViewById(rootView, R.id.shapeLeft);
        this.shapeRight = ViewBindings.findChildViewById(rootView, R.id.shapeRight);
        this.shapeStraight = ViewBindings.findChildViewById(rootView, R.id.shapeStraight);
        this.solidShotGroup = ViewBindings.findChildViewById(rootView, R.id.solidShotGroup);
        this.solidShotNo = ViewBindings.findChildViewById(rootView, R.id.solidShotNo);
        this.solidShotYes = ViewBindings.findChildViewById(rootView, R.id.solidShotYes);
        this.title = ViewBindings.findChildViewById(rootView, R.id.title);
        this.tvSaveTrack = ViewBindings.findChildViewById(rootView, R.id.tvSaveTrack);
        this.tvStartTrack = ViewBindings.findChildViewById(rootView, R.id.tvStartTrack);
        // From here the constructor only copies parameters into fields, with no lookups or checks.
        // It relies on bind having found every one of them.
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.shadowContainer = shadowContainer;
        this.photoView = photoView;
        this.primarySelector = primarySelector;
        this.iconSelectorA = iconSelectorA;
        this.badgeImage = badgeImage;
        this.iconSelectorB = iconSelectorB;
        this.secondarySelector = secondarySelector;
        this.counterText = counterText;
        this.iconSelectorC = iconSelectorC;
        this.detailGroup = detailGroup;
        this.cardContainer = cardContainer;
        this.moreText = moreText;
        this.iconSelectorD = iconSelectorD;
        this.iconSelectorE = iconSelectorE;
        this.iconSelectorF = iconSelectorF;
        this.selectorA = selectorA;
        this.selectorB = selectorB;
        this.selectorC = selectorC;
        this.selectorD = selectorD;
        this.selectorE = selectorE;
        this.iconSelectorG = iconSelectorG;
        this.selectorF = selectorF;
        this.selectorG = selectorG;
        this.selectorH = selectorH;
        this.iconSelectorH = iconSelectorH;
        this.iconSelectorI = iconSelectorI;
        this.iconSelectorJ = iconSelectorJ;
        this.groupA = groupA;
        this.dividerView = dividerView;
        this.groupB = groupB;
        this.groupC = groupC;
        this.roundedPanel = roundedPanel;
        this.valuePicker = valuePicker;
        this.headerText = headerText;
        this.scrollView = scrollView;
        this.groupD = groupD;
        this.footnoteText = footnoteText;
        this.groupE = groupE;
        this.rowTextA = rowTextA;
        this.rowTextB = rowTextB;
        this.rowTextC = rowTextC;
        this.rowTextD = rowTextD;
        this.rowTextE = rowTextE;
        this.rowTextF = rowTextF;
        this.rowTextG = rowTextG;
        this.rowTextH = rowTextH;
        this.roundedActionButton = roundedActionButton;
        this.rowTextI = rowTextI;
        this.selectorI = selectorI;
        this.selectorJ = selectorJ;
        this.roundedFooterButton = roundedFooterButton;
    }

    /**
     * Returns the bound LinearLayout. The return type is narrower than the View declared by
     * ViewBinding, so callers get the LinearLayout without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and binds it in one call. parent may be null only when attachToParent is
     * false, because attaching calls parent.addView. When parent is given, it is passed to the
     * inflater so the new root gets layout params suited to that parent.
     */
    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false even when attaching is requested. With true, LayoutInflater would
        // return parent instead of the new view, and bind needs the layout's own root to cast to
        // LinearLayout.
        View root = inflater.inflate(R.layout.formLayout, parent, false);
        if (attachToParent) {
            // Adding the view after inflating gives the same tree as inflating attached, while
            // root still refers to the inflated view and not to parent.
            parent.addView(root);
        }
        // If a required child is missing, bind throws here, and by then the view may already have
        // been added to parent.
        return bind(root);
    }

    // Looks up every required child view; a missing one is reported by its resource name.
    @NonNull
    public static FormLayoutBinding bind(@NonNull View view) {
        // id is one variable reused for every lookup, so the throw at each step reports the ID
        // that was just searched for.
        int id = R.id.actionButton;
        // The cast runs before the null check, and casting null succeeds, so an absent view still
        // reaches the check below. A present view of another class throws ClassCastException
        // instead of that message.
        RoundedTextView actionButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            // getResourceName turns the int ID back into its full package:type/entry name for the
            // message. This gives a readable name instead of a bare number.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The checks run in this fixed order and stop at the first absent view. For example, if
        // the layout lacked titleText, the actionButton check would pass and this step would throw
        // with a message ending in id/titleText. Views after it would never be searched.
        id = R.id.titleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.subtitleText;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.valueText;
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.labelText;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.captionText;
        TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.hintText;
        TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.footerText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.shadowContainer;
        ShadowLayout shadowContainer = (ShadowLayout) ViewBindings.findChildViewById(view, id);
        if (shadowContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.photoView;
        RoundedImageView photoView = (RoundedImageView) ViewBindings.findChildViewById(view, id);
        if (photoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.primarySelector;
        SelectView primarySelector = (SelectView) ViewBindings.findChildViewById(view, id);
        if (primarySelector == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorA;
        SelectImageView iconSelectorA = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorA == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.badgeImage;
        ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (badgeImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorB;
        SelectImageView iconSelectorB = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorB == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.secondarySelector;
        SelectView secondarySelector = (SelectView) ViewBindings.findChildViewById(view, id);
        if (secondarySelector == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.counterText;
        TextView counterText = (TextView) ViewBindings.findChildViewById(view, id);
        if (counterText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorC;
        SelectImageView iconSelectorC = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorC == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.detailGroup;
        // The Group is found and checked like any other view. A layout that drops the Group but
        // keeps the views it references still fails at this step.
        Group detailGroup = (Group) ViewBindings.findChildViewById(view, id);
        if (detailGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.cardContainer;
        // The lookups go through the whole tree below the root, not only its direct children.
        // Views nested inside this container are therefore found by the other steps, and this one
        // only checks the container itself.
        RoundedConstraintLayout cardContainer = (RoundedConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (cardContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.moreText;
        TextView moreText = (TextView) ViewBindings.findChildViewById(view, id);
        if (moreText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorD;
        SelectImageView iconSelectorD = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorD == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorE;
        SelectImageView iconSelectorE = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorE == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorF;
        SelectImageView iconSelectorF = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorF == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // selectorA through selectorJ are separate IDs checked one by one, and no array or list
        // holds them. Code that treats them as a set must name each field.
        id = R.id.selectorA;
        SelectView selectorA = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorA == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorB;
        SelectView selectorB = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorB == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorC;
        SelectView selectorC = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorC == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorD;
        SelectView selectorD = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorD == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorE;
        SelectView selectorE = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorE == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorG;
        SelectImageView iconSelectorG = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorG == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorF;
        SelectView selectorF = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorF == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorG;
        SelectView selectorG = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorG == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorH;
        SelectView selectorH = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorH == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorH;
        SelectImageView iconSelectorH = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorH == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorI;
        SelectImageView iconSelectorI = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorI == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.iconSelectorJ;
        SelectImageView iconSelectorJ = (SelectImageView) ViewBindings.findChildViewById(view, id);
        if (iconSelectorJ == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.groupA;
        Group groupA = (Group) ViewBindings.findChildViewById(view, id);
        if (groupA == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.dividerView;
        // No cast here because the field is a plain View, so only an absent ID can fail this step.
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.groupB;
        Group groupB = (Group) ViewBindings.findChildViewById(view, id);
        if (groupB == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.groupC;
        Group groupC = (Group) ViewBindings.findChildViewById(view, id);
        if (groupC == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.roundedPanel;
        RoundedView roundedPanel = (RoundedView) ViewBindings.findChildViewById(view, id);
        if (roundedPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.valuePicker;
        // Cast to the imported NumberPicker, not the platform class. A platform NumberPicker under
        // this ID would throw ClassCastException.
        NumberPicker valuePicker = (NumberPicker) ViewBindings.findChildViewById(view, id);
        if (valuePicker == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.headerText;
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.scrollView;
        MaxHeightNestedScrollView scrollView = (MaxHeightNestedScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.groupD;
        Group groupD = (Group) ViewBindings.findChildViewById(view, id);
        if (groupD == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.footnoteText;
        TextView footnoteText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footnoteText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.groupE;
        Group groupE = (Group) ViewBindings.findChildViewById(view, id);
        if (groupE == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // rowTextA through rowTextI are checked as separate TextViews. roundedActionButton is
        // checked between rowTextH and rowTextI, matching its position in the constructor's
        // parameter list.
        id = R.id.rowTextA;
        TextView rowTextA = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextA == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextB;
        TextView rowTextB = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextB == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextC;
        TextView rowTextC = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextC == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextD;
        TextView rowTextD = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextD == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextE;
        TextView rowTextE = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextE == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextF;
        TextView rowTextF = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextF == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextG;
        TextView rowTextG = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextG == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextH;
        TextView rowTextH = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextH == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.roundedActionButton;
        RoundedTextView roundedActionButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (roundedActionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rowTextI;
        TextView rowTextI = (TextView) ViewBindings.findChildViewById(view, id);
        if (rowTextI == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorI;
        SelectView selectorI = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorI == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.selectorJ;
        SelectView selectorJ = (SelectView) ViewBindings.findChildViewById(view, id);
        if (selectorJ == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // This is the last required check. Reaching the return means every required view is
        // present and castable to its expected class.
        id = R.id.roundedFooterButton;
        RoundedTextView roundedFooterButton = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        if (roundedFooterButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The arguments must follow the constructor's parameter order exactly. Many parameters
        // share a type, so swapping two TextViews or two SelectViews would still compile and store
        // the wrong views in the fields. The cast to LinearLayout runs only after every child
        // check has passed, so a view with another root class gets through them and then throws
        // ClassCastException. The constructor's unchecked lookups run after that.
        return new FormLayoutBinding((LinearLayout) view, actionButton, titleText, subtitleText,
            valueText, labelText, captionText, hintText, footerText, shadowContainer, photoView,
            primarySelector, iconSelectorA, badgeImage, iconSelectorB, secondarySelector,
            counterText, iconSelectorC, detailGroup, cardContainer, moreText, iconSelectorD,
            iconSelectorE, iconSelectorF, selectorA, selectorB, selectorC, selectorD, selectorE,
            iconSelectorG, selectorF, selectorG, selectorH, iconSelectorH, iconSelectorI,
            iconSelectorJ, groupA, dividerView, groupB, groupC, roundedPanel, valuePicker,
            headerText, scrollView, groupD, footnoteText, groupE, rowTextA, rowTextB, rowTextC,
            rowTextD, rowTextE, rowTextF, rowTextG, rowTextH, roundedActionButton, rowTextI,
            selectorI, selectorJ, roundedFooterButton);
    }
}
