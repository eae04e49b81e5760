/*
 * Binds the rounded text linear layout, which is merged into the parent passed to inflate. bind
 * requires two views, a badge and a content layout, and throws naming whichever is missing. The
 * constructor stores them and also looks up five more views by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;
import android.widget.TextView;

public final class RoundedTextLinearBinding implements ViewBinding {

    @NonNull
    public final RoundedTextView badge;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final View addPhoto;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView photo;

    @NonNull
    public final LinearLayout photoList;

    @NonNull
    public final View play;

    @NonNull
    private final View rootView;

    private RoundedTextLinearBinding(@NonNull View rootView, @NonNull RoundedTextView roundedTextView, @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        // findChildViewById returns null when no descendant of the root has the id, and nothing
        // here checks. Callers using addPhoto, description, photo, photoList or play must
        // therefore expect null.
        this.addPhoto = ViewBindings.findChildViewById(rootView, R.id.addPhoto);
        this.description = ViewBindings.findChildViewById(rootView, R.id.description);
        this.photo = ViewBindings.findChildViewById(rootView, R.id.photo);
        this.photoList = ViewBindings.findChildViewById(rootView, R.id.photoList);
        this.play = ViewBindings.findChildViewById(rootView, R.id.play);
        this.badge = roundedTextView;
        this.content = linearLayout;
    }

    @NonNull
    public static RoundedTextLinearBinding bind(@NonNull View view) {
        int id = R.id.rounded_badge;
        RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, id);
        // Unlike the nested form, this check throws at once. The message names rounded_badge
        // before content_layout is ever looked up.
        if (roundedTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.content_layout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            return new RoundedTextLinearBinding(view, roundedTextView, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RoundedTextLinearBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // bind receives viewGroup because the inflated children now sit inside it. A null
            // viewGroup throws NullPointerException with message parent.
            layoutInflater.inflate(R.layout.rounded_text_linear, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
