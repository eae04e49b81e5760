/*
 * Binds a ConstraintLayout-rooted layout holding two required text views. inflate creates it
 * detached, adds it to the parent when z is true, and calls bind, which looks up top_text then
 * bottom_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class TwoTextBinding3 implements ViewBinding {

    @NonNull
    public final TextView first;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView second;

    private TwoTextBinding3(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.first = textView;
        this.second = textView2;
    }

    @NonNull
    public static TwoTextBinding3 bind(@NonNull View view) {
        // id is changed before the second lookup, so when only bottom_text is missing the message
        // names bottom_text. When top_text is missing, the second lookup never runs.
        int id = R.id.top_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.bottom_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                return new TwoTextBinding3((ConstraintLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TwoTextBinding3 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.two_text_row, viewGroup, false);
        // z true requires a non-null viewGroup, since addView is called on it. With z false the
        // parent only provides layout params for the root.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
