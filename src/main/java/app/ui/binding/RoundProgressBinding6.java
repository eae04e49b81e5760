/*
 * Binds the views of the round progress layout: three text views, an icon and a progress view. The
 * layout is merged into the parent given to inflate. bind then searches that parent for the five
 * views in order, stopping with an exception at the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.round.scoring.selftarget.RoundProgressView;
import com.raldalin.i8birdies.R;

public final class RoundProgressBinding6 implements ViewBinding {

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RoundProgressView progress;

    /**
     * Holds the parent given to inflate, or whatever view was passed to bind directly. getRoot
     * returns it.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    /**
     * Parameter order follows the lookup order in bind, not the field order. The view found under
     * primary_view is stored in title, the one under R.id.title in value, and the one under
     * caption_text in caption.
     */
    private RoundProgressBinding6(@NonNull View rootView, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull RoundProgressView roundProgressView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = rootView;
        this.title = textView;
        this.icon = imageView;
        this.progress = roundProgressView;
        this.value = textView2;
        this.caption = textView3;
    }

    @NonNull
    public static RoundProgressBinding6 bind(@NonNull View view) {
        // id is updated before each lookup. So if the primary view and icon are found but
        // round_progress_view is not, the exception reports round_progress_view.
        int id = R.id.primary_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.progress_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.round_progress_view;
                RoundProgressView roundProgressView = (RoundProgressView) ViewBindings.findChildViewById(view, id);
                if (roundProgressView != null) {
                    id = R.id.title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView2 != null) {
                        id = R.id.caption_text;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView3 != null) {
                            return new RoundProgressBinding6(view, textView, imageView, roundProgressView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RoundProgressBinding6 inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        if (viewGroup != null) {
            // The layout's children are added into viewGroup, so bind must receive viewGroup
            // itself and not a child.
            layoutInflater.inflate(R.layout.round_progress, viewGroup);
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
