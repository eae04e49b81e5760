/*
 * Binds a ConstraintLayout that combines a pull-to-refresh list with many optional views. bind
 * requires six children: an icon, a header title, a RecyclerView, a SmartRefreshLayout, a
 * DefaultView and a FrameLayout. It throws naming the first one absent. The constructor then looks
 * up twenty-five more children by R.id with no check, so which of them are non-null depends on the
 * tree passed to bind. Both inflate overloads create a detached root and pass it to bind.
 */
package app.ui.binding;

import com.raldalin.i8birdies.ui.view.TitleView;
import com.selvoza.framework.view.RemoteImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIds2;
import app.resources.ResourceIds3;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.view.DefaultView;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.view.WithTipInputTextView;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final DefaultView emptyView;

    @NonNull
    public final FrameLayout container;

    /**
     * bookMark and every field below it are set in the constructor from unchecked lookups and hold
     * null when the root has no child with that id. Only the six fields above are guaranteed by
     * bind.
     */
    @NonNull
    public final View bookMark;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final View clear;

    @NonNull
    public final DefaultView defaultView;

    @NonNull
    public final View emptyLayout;

    @NonNull
    public final ImageView filter;

    @NonNull
    public final View goMap;

    @NonNull
    public final EditText inputView;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final DefaultView retryView;

    @NonNull
    public final WithTipInputTextView searchBarInput;

    @NonNull
    public final TextView searchKey;

    @NonNull
    public final View searchLayout;

    @NonNull
    public final TitleView titleView;

    @NonNull
    public final TextView planNameTv;

    @NonNull
    public final View titleLayout;

    @NonNull
    public final ImageView backIm;

    @NonNull
    public final ImageView closeIm;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RemoteImageView emptyCoverIm;

    @NonNull
    public final ImageView emptyPlayIm;

    @NonNull
    public final View gradientView;

    @NonNull
    public final TextView logSessionTv;

    /**
     * Does the twenty-five unchecked lookups against the root. The order of assignments does not
     * matter, because each one reads the tree independently and none depends on another field.
     */
    private RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
                               @NonNull TextView title, @NonNull RecyclerView list,
                               @NonNull SmartRefreshLayout refreshLayout,
                               @NonNull DefaultView emptyView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.bookMark = ViewBindings.findChildViewById(rootView, R.id.bookMark);
        this.bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottomLayout);
        this.cancelTv = ViewBindings.findChildViewById(rootView, R.id.cancelTv);
        this.clear = ViewBindings.findChildViewById(rootView, R.id.clear);
        // defaultView and retryView are separate lookups from emptyView, which bind checks, so
        // they can resolve to different children or be null while emptyView is set.
        this.defaultView = ViewBindings.findChildViewById(rootView, R.id.defaultView);
        this.emptyLayout = ViewBindings.findChildViewById(rootView, R.id.emptyLayout);
        this.filter = ViewBindings.findChildViewById(rootView, R.id.filter);
        this.goMap = ViewBindings.findChildViewById(rootView, R.id.goMap);
        this.inputView = ViewBindings.findChildViewById(rootView, R.id.inputView);
        this.listView = ViewBindings.findChildViewById(rootView, R.id.listView);
        this.recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        this.retryView = ViewBindings.findChildViewById(rootView, R.id.retryView);
        this.searchBarInput = ViewBindings.findChildViewById(rootView, R.id.searchBarInput);
        this.searchKey = ViewBindings.findChildViewById(rootView, R.id.searchKey);
        this.searchLayout = ViewBindings.findChildViewById(rootView, R.id.searchLayout);
        this.titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
        this.icon = icon;
        this.title = title;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.container = container;
        // Whether a lookup is cast explicitly, as here, or typed by inference, as above, a child
        // whose class does not match the field type throws ClassCastException when assigned.
        this.planNameTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.planNameTv);
        this.titleLayout = ViewBindings.findChildViewById(rootView, R.id.titleLayout);
        this.backIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.backIm);
        this.closeIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.closeIm);
        this.contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        this.emptyCoverIm = (RemoteImageView) ViewBindings.findChildViewById(rootView, R.id.emptyCoverIm);
        this.emptyPlayIm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.emptyPlayIm);
        this.gradientView = ViewBindings.findChildViewById(rootView, R.id.gradientView);
        this.logSessionTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.logSessionTv);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is returned detached and the caller must add it to a
     * hierarchy.
     */
    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches here; the root is added with addView only when attachToParent is
     * true, which requires a non-null parent.
     */
    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds3.refreshList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks icon, headerTitle, list, refreshLayout, emptyView and contentContainer in that order.
     * The title field is read from headerTitle and container from contentContainer. The root must
     * be a ConstraintLayout for the cast on success.
     */
    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId:
        {
            id = ResourceIds2.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = ResourceIds2.headerTitle;
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ResourceIds2.list;
                    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                    if (list != null) {
                        id = ResourceIds2.refreshLayout;
                        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                        if (refreshLayout != null) {
                            id = ResourceIds2.emptyView;
                            DefaultView emptyView = ViewBindings.findChildViewById(rootView, id);
                            if (emptyView != null) {
                                id = ResourceIds2.contentContainer;
                                FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    return new RefreshListBinding((ConstraintLayout) rootView, icon, title, list, refreshLayout, emptyView, container);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if list and refreshLayout are both absent, the block exits at list, so the
        // message names only the list id.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
