/*
 * Binds the merit_points_list layout, a RelativeLayout screen that combines a RecyclerView, a
 * SmartRefreshLayout with a SmartRefreshLightHeader, and the app's MeritPointsDetailsHeaderView,
 * DefaultView and TitleView widgets. Every one of its eight children is required. bind looks each
 * one up in a fixed order and throws a NullPointerException naming the first that is absent, so
 * the constructor never receives a null. The one-argument inflate delegates to the three-argument
 * form with no parent, and both forms end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raldalin.i8birdies.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldalin.i8birdies.school.arena.view.MeritPointsDetailsHeaderView;
import com.raldalin.i8birdies.ui.view.TitleView;
import com.raldalin.i8birdies.view.DefaultView;
import com.raldalin.i8birdies.view.SmartRefreshLightHeader;

public final class MeritPointsListBinding implements ViewBinding {
    /**
     * Kept private, so callers reach the root only through getRoot, typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    @NonNull
    public final ImageView imageView;
    
    @NonNull
    public final RecyclerView recyclerView;
    
    @NonNull
    public final MeritPointsDetailsHeaderView headerView;
    
    @NonNull
    public final SmartRefreshLightHeader lightHeader;
    
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    
    @NonNull
    public final DefaultView defaultView;
    
    @NonNull
    public final TextView textView;
    
    @NonNull
    public final TitleView titleView;
    
    private MeritPointsListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
            @NonNull RecyclerView recyclerView, @NonNull MeritPointsDetailsHeaderView headerView,
            @NonNull SmartRefreshLightHeader lightHeader, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull DefaultView defaultView, @NonNull TextView textView,
            @NonNull TitleView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.lightHeader = lightHeader;
        this.refreshLayout = refreshLayout;
        this.defaultView = defaultView;
        this.textView = textView;
        this.titleView = titleView;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static MeritPointsListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout parameters.
        // Because attachToParent is false, no view group is touched.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static MeritPointsListBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters. Attaching is done
        // below, which keeps bind's argument the layout root.
        View root = inflater.inflate(R.layout.merit_points_list, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when parent is null but attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static MeritPointsListBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        // id is set before each search, so after a break it holds the failing ID. For example, if
        // recyclerView is absent, the block exits before headerView is searched, and the message
        // names recyclerView.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            
            id = R.id.headerView;
            MeritPointsDetailsHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            
            id = R.id.lightHeader;
            SmartRefreshLightHeader lightHeader = ViewBindings.findChildViewById(rootView, id);
            if (lightHeader == null) {
                break missingId;
            }
            
            // Each lookup searches the whole subtree under the root, so the refresh layout, its
            // header and the views nested inside it are all found however deep they sit.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            
            id = R.id.defaultView;
            DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
            if (defaultView == null) {
                break missingId;
            }
            
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            
            id = R.id.titleView;
            TitleView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            
            // The RelativeLayout cast happens after all eight lookups, so a missing child is
            // reported before a wrong root type would be.
            return new MeritPointsListBinding((RelativeLayout) rootView, imageView, recyclerView,
                    headerView, lightHeader, refreshLayout, defaultView, textView, titleView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
