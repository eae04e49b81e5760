/*
 * Collects typed references to views in R.layout.list_scroll, a layout whose root is a ScrollView.
 * bind resolves five required IDs in a fixed order and throws NullPointerException naming the
 * first one that is absent. The private constructor then adds three more references, each looked
 * up from the root by its own ID. inflate only creates the root and delegates to bind, so both
 * entry points end in the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvoza.framework.view.RoundedTextView;
import com.raldalin.i8birdies.R;
import android.widget.ImageView;

public final class ListScrollBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RoundedTextView roundedButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView headerText;

    /**
     * Distinct from recyclerView: this one comes from R.id.listView and is resolved in the
     * constructor rather than in bind.
     */
    @NonNull
    public final RecyclerView listView;

    /**
     * Like listView, next and notNow are looked up in the constructor from the root instead of
     * being passed in by bind.
     */
    @NonNull
    public final ImageView next;

    @NonNull
    public final View notNow;

    private ListScrollBinding(@NonNull ScrollView rootView,
            @NonNull TextView infoText,
            @NonNull RecyclerView recyclerView,
            @NonNull RoundedTextView roundedButton,
            @NonNull TextView hintText,
            @NonNull TextView headerText) {
        this.rootView = rootView;
        // These three lookups run before the passed-in fields are assigned; the order has no
        // effect because none of them depends on another.
        this.listView = ViewBindings.findChildViewById(rootView, R.id.listView);
        this.next = ViewBindings.findChildViewById(rootView, R.id.next);
        this.notNow = ViewBindings.findChildViewById(rootView, R.id.notNow);
        this.infoText = infoText;
        this.recyclerView = recyclerView;
        this.roundedButton = roundedButton;
        this.hintText = hintText;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScrollBinding bind(@NonNull View rootView) {
        // Overwritten before each lookup so the exception message reports the ID that failed; for
        // example, if the first three views are found, a missing hint_text is the one named.
        int ident;

        ident = R.id.info_text;
        TextView infoText = ViewBindings.findChildViewById(rootView, ident);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ident);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.rounded_button;
        RoundedTextView roundedButton = ViewBindings.findChildViewById(rootView, ident);
        if (roundedButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.hint_text;
        TextView hintText = ViewBindings.findChildViewById(rootView, ident);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        ident = R.id.header_text;
        TextView headerText = ViewBindings.findChildViewById(rootView, ident);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ident));
        }

        // The root must itself be a ScrollView, otherwise the cast fails with ClassCastException.
        return new ListScrollBinding((ScrollView) rootView, infoText, recyclerView, roundedButton, hintText, headerText);
    }

    @NonNull
    public static ListScrollBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but without attaching lets parent supply layout params. addView
        // below attaches the root only when requested and needs a non-null parent then.
        View root = inflater.inflate(R.layout.list_scroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
