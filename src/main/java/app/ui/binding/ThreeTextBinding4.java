/*
 * Binds a LinearLayout-rooted row of three required text views, plus two more views looked up
 * without checks. The inflate overloads create the row detached, optionally add it to a parent and
 * then call bind. bind may also be called on an existing row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.raldalin.i8birdies.R;

public final class ThreeTextBinding4 implements ViewBinding {

    @NonNull
    public final TextView first;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView second;

    @NonNull
    public final TextView third;

    @NonNull
    public final TextView handicap;

    @NonNull
    public final View par;

    private ThreeTextBinding4(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        // handicap and par are fetched without a presence check, so each is null when the row has
        // no descendant with that id.
        this.handicap = ViewBindings.findChildViewById(linearLayout, R.id.handicap);
        this.par = ViewBindings.findChildViewById(linearLayout, R.id.par);
        this.first = textView;
        this.second = textView2;
        this.third = textView3;
    }

    @NonNull
    public static ThreeTextBinding4 bind(@NonNull View view) {
        // id tracks the lookup in progress. If first_label and second_label are found but
        // third_label is not, the exception reports third_label.
        int id = R.id.first_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.second_label;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.third_label;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    // The cast requires the row's root to be a LinearLayout, or it throws
                    // ClassCastException.
                    return new ThreeTextBinding4((LinearLayout) view, textView, textView2, textView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ThreeTextBinding4 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ThreeTextBinding4 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View viewInflate = layoutInflater.inflate(R.layout.three_text_row, viewGroup, false);
        // With z true, viewGroup must be non-null because addView is called on it. Callers that
        // attach must pass a parent.
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
