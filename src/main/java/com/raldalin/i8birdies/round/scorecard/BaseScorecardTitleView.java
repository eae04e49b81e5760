package com.raldalin.i8birdies.round.scorecard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalin.i8birdies.view.MyRecyclerView;
import com.selvoza.framework.view.IViewHelper;
import com.selvoza.framework.view.ViewHelperProvider;
import com.selvoza.framework.view.ViewHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A title column of the scorecard: a horizontal row whose cells come from recyclerView, behind
 * whatever fixed cells a subclass adds in front of it.
 */
public abstract class BaseScorecardTitleView extends LinearLayout implements ViewHelperProvider {

    protected final MyRecyclerView recyclerView;

    public BaseScorecardTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        recyclerView = new MyRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(recyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public IViewHelper getIViewHelper() {
        return ViewHelperFactory.create(this);
    }

    /**
     * The cells of a title row. At least getPresetItemCount cells are shown; cells past the items
     * stay blank, so the row keeps its shape before the data arrives.
     */
    public abstract static class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        protected final Context context;
        private List<T> items = new ArrayList<>();

        public ItemAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<T> items) {
            this.items = items == null ? new ArrayList<T>() : new ArrayList<>(items);
            notifyDataSetChanged();
        }

        public T getItem(int position) {
            return items.get(position);
        }

        /** How many cells to show at least; none by default. */
        public int getPresetItemCount() {
            return 0;
        }

        @Override
        public int getItemCount() {
            return Math.max(items.size(), getPresetItemCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < items.size()) {
                holder.itemView.setVisibility(View.VISIBLE);
                onBindItemViewHolder(holder, position);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
    }
}
