/*
 * Binds a strip of two rounded text buttons, each with its own label, inside a LinearLayout.
 * inflate builds the view from the tab_strip layout and hands it to bind. bind looks the four
 * children up in the order first button, first label, second button, second label. It returns a
 * binding only when all four exist, and otherwise throws naming the first one absent.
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

import com.raldalin.i8birdies.R;

import com.selvoza.framework.view.RoundedTextView;

public final class TabStripBinding implements ViewBinding {

    @NonNull
    public final RoundedTextView firstButton;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RoundedTextView secondButton;

    @NonNull
    public final TextView secondLabel;

    private TabStripBinding(@NonNull LinearLayout linearLayout, @NonNull RoundedTextView roundedTextView,
            @NonNull TextView textView, @NonNull RoundedTextView roundedTextView2,
            @NonNull TextView textView2) {
        this.rootLayout = linearLayout;
        this.firstButton = roundedTextView;
        this.firstLabel = textView;
        this.secondButton = roundedTextView2;
        this.secondLabel = textView2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static TabStripBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent. The root therefore gets no layout parameters from one, and whoever
        // adds it later supplies them.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TabStripBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only to resolve the root's layout parameters; attaching is left to
        // the check below. When z is true the parent must be non-null, or addView throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.tab_strip, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static TabStripBinding bind(@NonNull View view) {
        // i always holds the id being searched. For example, if secondButton and secondLabel are
        // both missing, the chain stops at secondButton and the message names it. The root must be
        // a LinearLayout or the cast in the return throws ClassCastException.
        int i = R.id.firstButton;
        RoundedTextView roundedTextView = (RoundedTextView) ViewBindings.findChildViewById(view, i);
        if (roundedTextView != null) {
            i = R.id.firstLabel;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.secondButton;
                RoundedTextView roundedTextView2 = (RoundedTextView) ViewBindings.findChildViewById(view, i);
                if (roundedTextView2 != null) {
                    i = R.id.secondLabel;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        return new TabStripBinding((LinearLayout) view, roundedTextView, textView, roundedTextView2, textView2);
                    }
                }
            }
        }
        // Thrown when any of the four lookups returns null. getResourceName turns the id in i into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
