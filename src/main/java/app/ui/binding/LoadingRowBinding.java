/*
 * Binds the loading_row layout, whose LinearLayout root holds an icon, a title, a subtitle, a
 * footer and a LoadingTextView. inflate creates the row and passes it to bind. bind checks five
 * required children in order, throws on the first absent one, and otherwise builds the object, so
 * every field it passes in is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.LoadingTextView;

public final class LoadingRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * This is the root view itself; bind passes the same object as both root and container.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final LoadingTextView loadingText;

    @NonNull
    public final TextView subtitle;

    private LoadingRowBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
            @NonNull ImageView icon, @NonNull TextView title,
            @NonNull LinearLayout footer, @NonNull LoadingTextView loadingText,
            @NonNull TextView subtitle) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.title = title;
        this.footer = footer;
        this.loadingText = loadingText;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LoadingRowBinding bind(@NonNull View rootView) {
        // Stops at the first required child that is missing and reports its resource name.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException before any missing-id check. The result becomes container.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Bound from the loading_footer id.
            id = R.id.loading_footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.loading_text;
            LoadingTextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new LoadingRowBinding((LinearLayout) rootView, linearLayout, icon, title, footer,
                loadingText, subtitle);
        }
        // id still holds the lookup that failed. For example, if icon and title exist but
        // loading_footer does not, the message names the loading_footer resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LoadingRowBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the row itself rather than parent.
        // Attaching afterwards requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.loading_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
