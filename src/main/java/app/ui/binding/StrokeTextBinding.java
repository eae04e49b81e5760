/*
 * Binds the stroke text layout, whose root is a RelativeLayout. inflate creates the layout without
 * attaching it, adds it to the parent when asked, and passes the new root to bind. bind requires
 * three views and throws naming the first missing one. The constructor also fetches two more views
 * by id without checking them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.StrokeTextView;
import com.raldalin.i8birdies.R;

public final class StrokeTextBinding implements ViewBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final StrokeTextView strokeText;

    @NonNull
    public final ImageView penIm;

    @NonNull
    public final StrokeTextView strokeTv;

    private StrokeTextBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull StrokeTextView strokeTextView) {
        this.rootView = relativeLayout;
        // penIm and strokeTv come from unchecked lookups and are null when no descendant has those
        // ids. They are separate from icon and strokeText, which bind found under other ids.
        this.penIm = ViewBindings.findChildViewById(relativeLayout, R.id.penIm);
        this.strokeTv = ViewBindings.findChildViewById(relativeLayout, R.id.strokeTv);
        this.label = textView;
        this.icon = imageView;
        this.strokeText = strokeTextView;
    }

    @NonNull
    public static StrokeTextBinding bind(@NonNull View view) {
        // Lookups run in the order label_text, stroke_icon, stroke_text_view, with id updated
        // before each. If only stroke_text_view is absent, the message names it.
        int id = R.id.label_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.stroke_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.stroke_text_view;
                StrokeTextView strokeTextView = (StrokeTextView) ViewBindings.findChildViewById(view, id);
                if (strokeTextView != null) {
                    return new StrokeTextBinding((RelativeLayout) view, textView, imageView, strokeTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static StrokeTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and z false, so the addView branch is skipped.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static StrokeTextBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.stroke_text, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
