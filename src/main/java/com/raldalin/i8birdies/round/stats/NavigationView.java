/*
 * Shows a horizontal row of icon items in which one position is selected, and animates a chosen
 * item towards the middle of the row. The constructor wires a horizontal LinearLayoutManager, a
 * divider decoration and an adapter whose holders pick each NavigationItem's selected or
 * unselected icon by comparing its position with selectedPosition. setSelectedPosition rebinds the
 * old and new items, then on a later frame scrollToItem starts a Scroller whose progress
 * computeScroll turns into scrollBy steps.
 */
package com.raldalin.i8birdies.round.stats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.framework.view.BaseViewHolder;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyRecyclerView;

import java.util.List;

import com.raldalin.i8birdies.R;

public class NavigationView extends MyRecyclerView {
    private MyRecyclerView.BaseAdapter2<NavigationItem> adapter;
    private RecyclerView.ItemDecoration divider;
    private int selectedPosition;
    private LinearLayoutManager layoutManager;
    private Scroller scroller;
    private int lastScrollX;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.scroller = new Scroller(context);
        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(this.layoutManager);
        setGap(8);
        final int edgePadding = AppUtil.dpToPx(15.0F);
        this.adapter = new MyRecyclerView.BaseAdapter2<NavigationItem>(context) {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ItemViewHolder viewHolder = (ItemViewHolder)com.selvoza.framework.view.BaseViewHolder.getViewHolder(holder.itemView);
                viewHolder.bindItem(getItem(position), position);
                // Only the first item gets 15 dp of left padding and only the last gets 15 dp of
                // right padding, insetting the row at both ends; the explicit zeros matter because
                // a recycled view may still carry edge padding.
                viewHolder.rootView.setPadding(
                        position == 0 ? edgePadding : 0,
                        0,
                        position == getItemCount() - 1 ? edgePadding : 0,
                        0);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // RecyclerView.ViewHolder is abstract, so an empty subclass wraps the view built
                // by ItemViewHolder.
                return new RecyclerView.ViewHolder(new ItemViewHolder(context).convertView) {};
            }
        };
        setAdapter(this.adapter);
    }

    // Scrolls the item into view and moves it towards the horizontal center
    private void scrollToItem(final int position){
        if(position < 0 || position >= this.layoutManager.getItemCount()){
            return;
        }
        int firstVisible = this.layoutManager.findFirstVisibleItemPosition();
        int lastVisible = this.layoutManager.findLastVisibleItemPosition();
        // An off-screen item has no child view to measure, so the list jumps to it and retries
        // after the next layout pass.
        if(position > lastVisible || position < firstVisible){
            scrollToPosition(position);
            post(() -> scrollToItem(position));
            return;
        }
        View childView = getChildAt(position - firstVisible);
        if(childView == null){
            return;
        }
        int left = childView.getLeft();
        int right = childView.getRight();
        int width = childView.getWidth();
        int centerX = getWidth() / 2;
        // differLeft and differRight are the item's edges when it is centered: a view width of
        // 1000 and an item width of 100 give 450 and 550, so an item at left 700 animates from 700
        // to 450 over 600 ms.
        int differLeft = centerX - width / 2;
        int differRight = centerX + width / 2;
        if(left > differLeft){
            this.lastScrollX = left;
            this.scroller.startScroll(left, 0, differLeft - left, 0, 600);
            postInvalidate();
        }else if(right < differRight){
            this.lastScrollX = right;
            this.scroller.startScroll(right, 0, differRight - right, 0, 600);
            postInvalidate();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if(this.scroller.computeScrollOffset()){
            // The scroller value falls while the item must move left, so the positive difference
            // scrolls the content left by this frame's share, and a rising value scrolls it right.
            scrollBy(this.lastScrollX - this.scroller.getCurrX(), 0);
            this.lastScrollX = this.scroller.getCurrX();
            invalidate();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Keeps the field on any BaseAdapter2 set from outside, so setData and the selection
        // notifications reach the adapter actually shown.
        if(adapter instanceof MyRecyclerView.BaseAdapter2){
            this.adapter = (MyRecyclerView.BaseAdapter2<NavigationItem>)adapter;
        }
        super.setAdapter(adapter);
    }

    public void setData(List<NavigationItem> data){
        this.adapter.setItems(data);
    }

    public void setGap(int dp){
        // Removing the old divider first makes repeated calls replace the gap instead of stacking
        // decorations.
        if(this.divider != null){
            removeItemDecoration(this.divider);
        }
        this.divider = new com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.dividerColor)
                .size(AppUtil.dpToPx(dp))
                .build();
        addItemDecoration(this.divider);
    }

    /**
     * No item is rebound here, so icons keep their current images until their items are bound
     * again.
     */
    public void setScrollPosition(final int position){
        if(this.selectedPosition != position){
            this.selectedPosition = position;
            post(() -> scrollToItem(position));
        }
    }

    public void setSelectedPosition(final int position){
        if(this.selectedPosition != position){
            int oldPosition = this.selectedPosition;
            this.selectedPosition = position;
            // Rebinding both items moves the selected icon from the old position to the new one;
            // posting the scroll lets these changes lay out first.
            this.adapter.notifyItemChanged(oldPosition);
            this.adapter.notifyItemChanged(position);
            post(() -> scrollToItem(position));
        }
    }

    public static class NavigationItem{
        public int unselectedIcon;
        public int selectedIcon;
    }

    private final class ItemViewHolder extends com.selvoza.framework.view.BaseViewHolder {
        private ImageView iconView;
        private ViewGroup rootView;

        private ItemViewHolder(Context context) {
            super(context);
        }

        @Override
        protected View createView(Context context) {
            this.iconView = new ImageView(context);
            this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.iconView.setLayoutParams(new ViewGroup.LayoutParams(AppUtil.dpToPx(48.0F), ViewGroup.LayoutParams.MATCH_PARENT));
            this.rootView = new RelativeLayout(context);
            this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.rootView.addView(this.iconView);
            return this.rootView;
        }

        private void bindItem(NavigationItem data, int position){
            // Selection is read from the outer view at bind time, which is why a change of
            // selectedPosition needs a rebind.
            boolean selected = position == NavigationView.this.selectedPosition;
            this.iconView.setImageResource(selected ? data.selectedIcon : data.unselectedIcon);
        }
    }
}
