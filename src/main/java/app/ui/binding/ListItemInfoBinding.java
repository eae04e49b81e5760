/*
 * Gives typed access to the views of the list_item_info layout, whose root must be a
 * RelativeLayout. bind checks seven child IDs in a fixed order and throws a NullPointerException
 * naming the first one that is absent. Only when all seven are present does it cast the root and
 * build the binding. The constructor separately looks up four more views, allowTv, closeIm,
 * contentLayout and notNowTv, which bind never checks. inflate builds the layout without attaching
 * it, optionally adds it to the parent, and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class ListItemInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    
    /**
     * Field names do not match their IDs: roundedText is actionText, imageView is leadingImage,
     * linearLayout is frameLayout, textView is contentText and subtitleView is infoText.
     */
    @NonNull
    public final RoundedTextView roundedText;
    
    @NonNull
    public final ImageView imageView;
    
    @NonNull
    public final LinearLayout linearLayout;
    
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final ImageView secondaryImage;
    
    @NonNull
    public final TextView subtitleView;
    
    @NonNull
    public final TextView detailView;

    /**
     * Filled only by the constructor's lookup, so it is null when the layout lacks allowTv. The
     * same holds for closeIm, contentLayout and notNowTv.
     */
    @NonNull
    public final TextView allowTv;

    @NonNull
    public final ImageView closeIm;

    /**
     * Typed as plain View, so callers need their own cast to use anything beyond View methods.
     */
    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView notNowTv;
    
    private ListItemInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull RoundedTextView roundedText, @NonNull ImageView imageView,
            @NonNull LinearLayout linearLayout, @NonNull TextView textView,
            @NonNull ImageView secondaryImage, @NonNull TextView subtitleView,
            @NonNull TextView detailView) {
        this.rootView = rootView;
        // These searches run on rootView, the same subtree bind already walked for the required
        // IDs.
        this.allowTv = ViewBindings.findChildViewById(rootView, R.id.allowTv);
        this.closeIm = ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.notNowTv = ViewBindings.findChildViewById(rootView, R.id.notNowTv);
        this.roundedText = roundedText;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.secondaryImage = secondaryImage;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ListItemInfoBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent supplies only layout parameters. bind then always
        // receives the layout root.
        View root = inflater.inflate(R.layout.list_item_info, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ListItemInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // Each ID is stored before its lookup, so a break leaves id at the first missing view for
        // the message below.
        missingId: {
            id = R.id.actionText;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText == null) {
                break missingId;
            }
    
            id = R.id.leadingImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
    
            // The view found under frameLayout is assigned to a LinearLayout. If the layout
            // declares it as another type, this assignment throws ClassCastException rather than
            // the missing-view error.
            id = R.id.frameLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }
    
            id = R.id.contentText;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
    
            id = R.id.secondaryImage;
            ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }
    
            id = R.id.infoText;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
    
            id = R.id.detailView;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }
    
            // The RelativeLayout cast runs last, after all seven lookups have succeeded.
            return new ListItemInfoBinding((RelativeLayout) rootView, roundedText, imageView,
                    linearLayout, textView, secondaryImage, subtitleView, detailView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
