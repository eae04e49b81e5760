/*
 * Gives typed fields for every view in the round detail layout, whose root is a
 * RoundedRelativeLayout. The inflate overloads create the tree and pass its root to bind. bind
 * resolves twenty children one after another and constructs the binding only if every lookup
 * succeeds. The constructor does no lookups of its own, so each field comes from a lookup that was
 * checked. The first missing view in bind's order stops the remaining lookups and raises an
 * exception naming that view's ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RemoteImageView;
import com.selvoza.framework.view.RoundedRelativeLayout;
import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.view.AdapterLinearLayout;

import com.raldalin.i8birdies.R;

/**
 * View binding for the {@code roundDetail} layout.
 */
public final class RoundDetailBinding2 implements ViewBinding {
    /**
     * The root handed to bind; getRoot returns it, and inflate attaches it to parent when asked.
     */
    @NonNull
    private final RoundedRelativeLayout root;

    /**
     * Checked first in bind, so a layout lacking this view fails before any other lookup.
     */
    @NonNull
    public final AdapterLinearLayout adapterList;

    /**
     * headerLayout, titleText and footerLayout are checked second through fourth.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * The three numbered buttons and photo follow, as checks five through eight.
     */
    @NonNull
    public final RoundedTextView firstButton;

    @NonNull
    public final RoundedTextView secondButton;

    @NonNull
    public final RoundedTextView thirdButton;

    @NonNull
    public final RemoteImageView photo;

    /**
     * The section, detail and action groups each have their container checked before its members,
     * e.g. sectionLayout before sectionButton1 to sectionButton3.
     */
    @NonNull
    public final LinearLayout sectionLayout;

    @NonNull
    public final RoundedTextView sectionButton1;

    @NonNull
    public final RoundedTextView sectionButton2;

    @NonNull
    public final RoundedTextView sectionButton3;

    /**
     * Checked thirteenth, before detailText1 through detailText4.
     */
    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final RoundedTextView detailText1;

    @NonNull
    public final RoundedTextView detailText2;

    @NonNull
    public final RoundedTextView detailText3;

    @NonNull
    public final RoundedTextView detailText4;

    /**
     * Checked eighteenth; actionText1 and actionText2 are the final two lookups.
     */
    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final RoundedTextView actionText1;

    @NonNull
    public final RoundedTextView actionText2;

    /**
     * Only stores its arguments; all twenty are already known to be non-null because bind throws
     * before reaching the constructor otherwise.
     */
    private RoundDetailBinding2(@NonNull RoundedRelativeLayout rootView, @NonNull AdapterLinearLayout adapterList,
            @NonNull LinearLayout headerLayout, @NonNull TextView titleText, @NonNull LinearLayout footerLayout,
            @NonNull RoundedTextView firstButton, @NonNull RoundedTextView secondButton,
            @NonNull RoundedTextView thirdButton, @NonNull RemoteImageView photo,
            @NonNull LinearLayout sectionLayout, @NonNull RoundedTextView sectionButton1,
            @NonNull RoundedTextView sectionButton2, @NonNull RoundedTextView sectionButton3,
            @NonNull LinearLayout detailLayout, @NonNull RoundedTextView detailText1,
            @NonNull RoundedTextView detailText2, @NonNull RoundedTextView detailText3,
            @NonNull RoundedTextView detailText4, @NonNull LinearLayout actionLayout,
            @NonNull RoundedTextView actionText1, @NonNull RoundedTextView actionText2) {
        this.root = rootView;
        this.adapterList = adapterList;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.photo = photo;
        this.sectionLayout = sectionLayout;
        this.sectionButton1 = sectionButton1;
        this.sectionButton2 = sectionButton2;
        this.sectionButton3 = sectionButton3;
        this.detailLayout = detailLayout;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.actionLayout = actionLayout;
        this.actionText1 = actionText1;
        this.actionText2 = actionText2;
    }

    @Override
    @NonNull
    public RoundedRelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoundDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundDetailBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the returned view is the layout root, not parent; the
        // requested attachment is done with addView below.
        View root = inflater.inflate(R.layout.roundDetail, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which requires a non-null parent
            // container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundDetailBinding2 bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so at any break it holds the ID that was not
        // found. Later views are never looked up after the first failure.
        missingId: {
            id = R.id.adapterList;
            AdapterLinearLayout adapterList = ViewBindings.findChildViewById(rootView, id);
            if (adapterList == null) {
                break missingId;
            }

            id = R.id.headerLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.firstButton;
            RoundedTextView firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.secondButton;
            RoundedTextView secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.thirdButton;
            RoundedTextView thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = R.id.photo;
            RemoteImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo == null) {
                break missingId;
            }

            id = R.id.sectionLayout;
            LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.sectionButton1;
            RoundedTextView sectionButton1 = ViewBindings.findChildViewById(rootView, id);
            if (sectionButton1 == null) {
                break missingId;
            }

            // Example: if sectionButton2 is missing, the ten lookups before it succeed, this one
            // fails, and the message names sectionButton2.
            id = R.id.sectionButton2;
            RoundedTextView sectionButton2 = ViewBindings.findChildViewById(rootView, id);
            if (sectionButton2 == null) {
                break missingId;
            }

            id = R.id.sectionButton3;
            RoundedTextView sectionButton3 = ViewBindings.findChildViewById(rootView, id);
            if (sectionButton3 == null) {
                break missingId;
            }

            id = R.id.detailLayout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.detailText1;
            RoundedTextView detailText1 = ViewBindings.findChildViewById(rootView, id);
            if (detailText1 == null) {
                break missingId;
            }

            id = R.id.detailText2;
            RoundedTextView detailText2 = ViewBindings.findChildViewById(rootView, id);
            if (detailText2 == null) {
                break missingId;
            }

            id = R.id.detailText3;
            RoundedTextView detailText3 = ViewBindings.findChildViewById(rootView, id);
            if (detailText3 == null) {
                break missingId;
            }

            id = R.id.detailText4;
            RoundedTextView detailText4 = ViewBindings.findChildViewById(rootView, id);
            if (detailText4 == null) {
                break missingId;
            }

            id = R.id.actionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.actionText1;
            RoundedTextView actionText1 = ViewBindings.findChildViewById(rootView, id);
            if (actionText1 == null) {
                break missingId;
            }

            id = R.id.actionText2;
            RoundedTextView actionText2 = ViewBindings.findChildViewById(rootView, id);
            if (actionText2 == null) {
                break missingId;
            }

            // The cast to RoundedRelativeLayout throws ClassCastException if rootView has another
            // type, even after all children were found.
            return new RoundDetailBinding2((RoundedRelativeLayout) rootView, adapterList, headerLayout,
                    titleText, footerLayout, firstButton, secondButton, thirdButton, photo,
                    sectionLayout, sectionButton1, sectionButton2, sectionButton3, detailLayout,
                    detailText1, detailText2, detailText3, detailText4, actionLayout, actionText1,
                    actionText2);
        }
        // getResourceName yields the qualified name; for example, the message ends in
        // id/actionText2 when only that last view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
