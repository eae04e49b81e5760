/*
 * Turns the root of the card_item layout, which must be a ConstraintLayout, into typed references
 * to a title, an icon, a rounded download label and a subtitle. bind finds the four required
 * children in turn and fails on the first one that is absent. The private constructor adds one
 * more lookup, shareLink, whose result is not checked. inflate creates the layout, optionally
 * attaches it to the parent, and then hands the new root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;

public final class CardItemBinding3 implements ViewBinding {
    @NonNull
    public final ImageView downloadIcon;
    @NonNull
    public final RoundedTextView downloadName;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;

    @NonNull
    public final View shareLink;

    private CardItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RoundedTextView roundedTextView, @NonNull TextView textView2) {
        this.rootView = rootView;
        // shareLink is looked up here rather than in bind, so a layout without that id still
        // binds.
        this.shareLink = ViewBindings.findChildViewById(rootView, R.id.shareLink);
        this.title = textView;
        this.downloadIcon = imageView;
        this.downloadName = roundedTextView;
        this.subTitle = textView2;
    }

    @NonNull
    public static CardItemBinding3 bind(@NonNull View view) {
        int id = R.id.title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The view with id next is the one stored as downloadIcon; field names and layout ids
            // differ here.
            id = R.id.next;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.download_name;
                RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
                if (roundedTextView != null) {
                    id = R.id.sub_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        return new CardItemBinding3((ConstraintLayout) view, textView, imageView, roundedTextView, textView2);
                    }
                }
            }
        }
        // This is reached when any lookup returns null, with id holding that lookup's id. For
        // example, if title, next and download_name are found but sub_title is not, the message
        // names sub_title.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout params without adding the
        // view; it is added below only on request.
        View view = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null here, or this call throws.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
