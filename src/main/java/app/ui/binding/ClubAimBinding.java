/*
 * Binds the club aim layout, whose content is inflated straight into a caller-supplied parent, so
 * the parent itself becomes the binding root. inflate and inflateInto both inflate into that
 * parent and then call bind on it. bind requires seventeen views by id and throws naming the first
 * one not found. The constructor also looks up nine further views by R.id against the same root
 * without checking them, so bind's result does not depend on those ids being present.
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

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.selvoza.framework.view.RoundedTextView;
import com.selvoza.framework.view.RoundedView;
import com.raldalin.i8birdies.digitalcaddy.bag.AimOffsetView;
import com.raldalin.i8birdies.R;

public final class ClubAimBinding implements ViewBinding {
    @NonNull private final View root;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final AimOffsetView aimView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView distance;
    @NonNull public final RoundedView badge;
    @NonNull public final TextView club;
    @NonNull public final TextView shot;
    @NonNull public final View divider;
    @NonNull public final TextView notes;
    @NonNull public final TextView wind;
    @NonNull public final TextView slope;
    @NonNull public final RoundedTextView tag;
    @NonNull public final RoundedView panel;
    @NonNull public final TextView hint;
    @NonNull public final TextView value;
    @NonNull public final TextView unit;

    @NonNull
    public final TextView accurateStep;

    @NonNull
    public final TextView accurateValue;

    @NonNull
    public final TextView averageValue;

    @NonNull
    public final TextView deviationValue;

    @NonNull
    public final TextView miss30Value;

    @NonNull
    public final TextView missLeftValue;

    @NonNull
    public final TextView missRightValue;

    @NonNull
    public final TextView premium;

    @NonNull
    public final View sampleData;

    /**
     * Only bind calls this, after all seventeen required views were found under root; root is the
     * parent the layout was inflated into, not a view the layout created.
     */
    private ClubAimBinding(@NonNull View root, @NonNull TextView title, @NonNull TextView subtitle,
                           @NonNull AimOffsetView aimView, @NonNull ImageView icon, @NonNull TextView distance,
                           @NonNull RoundedView badge, @NonNull TextView club, @NonNull TextView shot,
                           @NonNull View divider, @NonNull TextView notes, @NonNull TextView wind,
                           @NonNull TextView slope, @NonNull RoundedTextView tag, @NonNull RoundedView panel,
                           @NonNull TextView hint, @NonNull TextView value, @NonNull TextView unit) {
        this.root = root;
        // These lookups run against root with no null check, so each of these nine fields holds
        // whatever findChildViewById returns, null when the id is absent under root.
        this.accurateStep = ViewBindings.findChildViewById(root, R.id.accurateStep);
        this.accurateValue = ViewBindings.findChildViewById(root, R.id.accurateValue);
        this.averageValue = ViewBindings.findChildViewById(root, R.id.averageValue);
        this.deviationValue = ViewBindings.findChildViewById(root, R.id.deviationValue);
        this.miss30Value = ViewBindings.findChildViewById(root, R.id.miss30Value);
        this.missLeftValue = ViewBindings.findChildViewById(root, R.id.missLeftValue);
        this.missRightValue = ViewBindings.findChildViewById(root, R.id.missRightValue);
        this.premium = ViewBindings.findChildViewById(root, R.id.premium);
        this.sampleData = ViewBindings.findChildViewById(root, R.id.sampleData);
        this.title = title;
        this.subtitle = subtitle;
        this.aimView = aimView;
        this.icon = icon;
        this.distance = distance;
        this.badge = badge;
        this.club = club;
        this.shot = shot;
        this.divider = divider;
        this.notes = notes;
        this.wind = wind;
        this.slope = slope;
        this.tag = tag;
        this.panel = panel;
        this.hint = hint;
        this.value = value;
        this.unit = unit;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ClubAimBinding inflateInto(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail at once with the message "parent", before
        // any inflation, because @NonNull is only an annotation and enforces nothing at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null root, so the layout's views become
        // children of parent and the call returns parent rather than a new root view. That is why
        // bind is given parent below.
        inflater.inflate(ResourceIds3.clubAim, parent);
        // bind searches all of parent's children, so the required ids should not also appear in
        // views that parent already held, or a lookup may return one of those instead of the newly
        // inflated view.
        return bind(parent);
    }

    @NonNull
    public static ClubAimBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup; a null result breaks out with id still naming that view,
        // which the exception after the block reports as "package:type/entry" through
        // getResourceName.
        missingId: {
            id = ResourceIds2.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;

            id = ResourceIds2.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;

            id = ResourceIds2.aimView;
            AimOffsetView aimView = ViewBindings.findChildViewById(rootView, id);
            if (aimView == null) break missingId;

            // The aimIcon id fills the field called icon; field names and resource names differ
            // here and in several lookups below.
            id = ResourceIds2.aimIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;

            id = ResourceIds2.distance;
            TextView distance = ViewBindings.findChildViewById(rootView, id);
            if (distance == null) break missingId;

            id = ResourceIds2.badge;
            RoundedView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) break missingId;

            id = ResourceIds2.club;
            TextView club = ViewBindings.findChildViewById(rootView, id);
            if (club == null) break missingId;

            id = ResourceIds2.shot;
            TextView shot = ViewBindings.findChildViewById(rootView, id);
            if (shot == null) break missingId;

            id = ResourceIds2.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;

            id = ResourceIds2.notes;
            TextView notes = ViewBindings.findChildViewById(rootView, id);
            if (notes == null) break missingId;

            id = ResourceIds2.wind;
            TextView wind = ViewBindings.findChildViewById(rootView, id);
            if (wind == null) break missingId;

            id = ResourceIds2.slope;
            TextView slope = ViewBindings.findChildViewById(rootView, id);
            if (slope == null) break missingId;

            id = ResourceIds2.tag;
            RoundedTextView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) break missingId;

            id = ResourceIds2.panel;
            RoundedView panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) break missingId;

            id = ResourceIds2.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) break missingId;

            // The valueOrFooter resource id is what fills the value field.
            id = ResourceIds2.valueOrFooter;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) break missingId;

            id = ResourceIds2.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) break missingId;

            // rootView is passed as a plain View with no cast, so any ViewGroup type can serve as
            // the parent.
            return new ClubAimBinding(rootView, title, subtitle, aimView, icon, distance, badge, club, shot, divider, notes,
                    wind, slope, tag, panel, hint, value, unit);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static ClubAimBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Same as inflateInto. There is no overload without a parent, because this layout's views
        // only exist once they are attached to one.
        return inflateInto(inflater, parent);
    }
}
