/*
 * Binds a FrameLayout-rooted row in which bind requires a header layout, a label and a footer
 * layout, throwing an exception naming the first that is missing. Seven further views, from
 * bottomTv to topTv, are fetched in the constructor without checks, so bind succeeds on trees that
 * contain only the three required views. inflate produces a detached root, adds it to the parent
 * only on request, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.raldalin.i8birdies.chat.conversation.ChatEditChatView;

/** Row with a header layout, a label and a footer layout. */
public final class HeaderFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * One of the seven views the constructor fetches directly; bind does not require it.
     */
    @NonNull
    public final TextView bottomTv;

    @NonNull
    public final LinearLayout chatLayout;

    @NonNull
    public final ChatEditChatView chatView;

    @NonNull
    public final View createChartColumn;

    @NonNull
    public final TextView emptyTv;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView topTv;

    /**
     * The extra lookups run against the FrameLayout root after bind has already found the three
     * required children.
     */
    private HeaderFooterBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout headerLayout,
                                @NonNull TextView labelText, @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.bottomTv = ViewBindings.findChildViewById(rootView, R.id.bottomTv);
        this.chatLayout = ViewBindings.findChildViewById(rootView, R.id.chatLayout);
        // The field's type means the view found under chatView must be a ChatEditChatView, or the
        // assignment throws ClassCastException.
        this.chatView = ViewBindings.findChildViewById(rootView, R.id.chatView);
        this.createChartColumn = ViewBindings.findChildViewById(rootView, R.id.createChartColumn);
        this.emptyTv = ViewBindings.findChildViewById(rootView, R.id.emptyTv);
        this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
        this.topTv = ViewBindings.findChildViewById(rootView, R.id.topTv);
        this.headerLayout = headerLayout;
        this.labelText = labelText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating detached keeps the returned root as the row itself, while passing parent still
        // lets its layout params apply.
        View root = inflater.inflate(R.layout.schedule_golf_course_item_cell_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The order is header_layout, label_text, footer_layout; the first null lookup breaks
            // out with id still set to that id.
            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the inflated layout is not a FrameLayout.
            return new HeaderFooterBinding((FrameLayout) rootView, headerLayout,
                    labelText, footerLayout);
        }
        // getResourceName renders the failed id as package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
