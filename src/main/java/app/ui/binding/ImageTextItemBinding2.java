/*
 * Binds image_text_item, whose root is a RelativeLayout. bind requires an image view and then a
 * rounded text view, in that order. The constructor adds an unchecked lookup of titleTv. inflate
 * always ends in bind, so an instance exists only after both required views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;
import android.widget.TextView;

public final class ImageTextItemBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundedTextView roundedText;

    @NonNull
    public final TextView titleTv;

    private ImageTextItemBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView imageView, @NonNull RoundedTextView roundedText) {
        this.rootView = rootView;
        // This lookup is not checked in bind, so titleTv is null when the layout lacks that id.
        this.titleTv = ViewBindings.findChildViewById(rootView, R.id.titleTv);
        this.imageView = imageView;
        this.roundedText = roundedText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextItemBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A given parent only supplies layout parameters. parent must be non-null when
        // attachToParent is true, because addView is called on it.
        View view = inflater.inflate(R.layout.image_text_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImageTextItemBinding2 bind(@NonNull View rootView) {
        // id holds the id being checked, so the thrown message names whichever required view is
        // missing first. If both are absent, only imageView is reported.
        int id;
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = R.id.roundedText;
            RoundedTextView roundedText = ViewBindings.findChildViewById(rootView, id);
            if (roundedText != null) {
                // The cast requires the layout's root to be a RelativeLayout.
                return new ImageTextItemBinding2((RelativeLayout) rootView, imageView, roundedText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
