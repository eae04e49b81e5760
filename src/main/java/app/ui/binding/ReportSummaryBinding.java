/*
 * Binds the reportSummary layout, which, unlike most bindings here, is inflated straight into a
 * caller-supplied parent, so the binding's root is that parent rather than a view of its own. bind
 * resolves fourteen children in order, from divider through footer, including a constraint Barrier
 * and two plain View lines. It throws a NullPointerException naming the first id it cannot find,
 * and builds the binding only when all fourteen are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;
import com.selvoza.framework.ViewIds;

public final class ReportSummaryBinding implements ViewBinding {
    /**
     * Holds whatever view bind was given. After inflate this is the parent ViewGroup, not a view
     * from the layout itself.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView value;

    @NonNull
    public final View separator;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView detail;

    @NonNull
    public final TextView note;

    @NonNull
    public final TextView badge;

    @NonNull
    public final TextView footer;

    private ReportSummaryBinding(@NonNull View rootView,
            @NonNull View divider,
            @NonNull Barrier barrier,
            @NonNull TextView title,
            @NonNull TextView subtitle,
            @NonNull TextView value,
            @NonNull View separator,
            @NonNull ImageView icon,
            @NonNull TextView label,
            @NonNull LinearLayout container,
            @NonNull TextView caption,
            @NonNull TextView detail,
            @NonNull TextView note,
            @NonNull TextView badge,
            @NonNull TextView footer) {
        this.rootView = rootView;
        this.divider = divider;
        this.barrier = barrier;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
        this.separator = separator;
        this.icon = icon;
        this.label = label;
        this.container = container;
        this.caption = caption;
        this.detail = detail;
        this.note = note;
        this.badge = badge;
        this.footer = footer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ReportSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here
        // explicitly, before inflation, with a NullPointerException whose message is parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the inflated content to parent.
        inflater.inflate(R.layout.reportSummary, parent);
        // bind is given parent, so getRoot() later returns parent and all lookups run over
        // parent's descendants, including any views it held before.
        return bind(parent);
    }

    @NonNull
    public static ReportSummaryBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. When any lookup returns null, control falls out of the
        // nested ifs to break and the code after the block names that id. For instance, with
        // divider present but barrier absent, the message names reportSummaryBarrier's resource.
        missingId: {
            id = ViewIds.reportSummaryDivider;
            // divider and separator are kept as plain View, so any view type with those ids is
            // accepted without a cast.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ViewIds.reportSummaryBarrier;
                // A Barrier is a ConstraintLayout helper, so this lookup succeeds only if the
                // layout declares one under this id.
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                if (barrier != null) {
                    id = ViewIds.reportSummaryTitle;
                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = ViewIds.reportSummarySubtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = ViewIds.reportSummaryValue;
                            TextView value = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (value != null) {
                                id = ViewIds.reportSummarySeparator;
                                View separator = ViewBindings.findChildViewById(rootView, id);
                                if (separator != null) {
                                    id = ViewIds.reportSummaryIcon;
                                    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (icon != null) {
                                        id = ViewIds.reportSummaryLabel;
                                        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (label != null) {
                                            id = ViewIds.reportSummaryContainer;
                                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (container != null) {
                                                id = ViewIds.reportSummaryCaption;
                                                TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (caption != null) {
                                                    id = ViewIds.reportSummaryDetail;
                                                    TextView detail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (detail != null) {
                                                        id = ViewIds.reportSummaryNote;
                                                        TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (note != null) {
                                                            id = ViewIds.reportSummaryBadge;
                                                            TextView badge = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (badge != null) {
                                                                id = ViewIds.reportSummaryFooter;
                                                                TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (footer != null) {
                                                                    // rootView is stored unchanged and bind does not
                                                                    // cast it, so it may be any View type.
                                                                    return new ReportSummaryBinding(rootView, divider, barrier, title, subtitle, value, separator, icon, label, container, caption, detail, note, badge, footer);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Reached only through break, that is, when a lookup failed; the successful path returns
        // from inside the nested ifs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
