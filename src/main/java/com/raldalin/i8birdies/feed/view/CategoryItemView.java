package com.raldalin.i8birdies.feed.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.golf.common.bean.domain.explore.ExploreCategory;
import com.raldalin.i8birdies.feed.activity.EditCategoriesActivity.CategoryItem;

/**
 * One category row of the category editor: the add (unselected) or remove (selected) button,
 * the name, and for selected categories the move up and move down buttons, the first row having
 * no move up and the last no move down. The editor sets the click listeners on every bind.
 */
public class CategoryItemView extends LinearLayout {

    private final ImageView ivAddDel;
    private final TextView nameView;
    private final ImageView layoutMoveUp;
    private final ImageView layoutMoveDown;

    public CategoryItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivAddDel = new ImageView(context);
        nameView = new TextView(context);
        layoutMoveUp = new ImageView(context);
        layoutMoveDown = new ImageView(context);
        layoutMoveUp.setImageResource(android.R.drawable.arrow_up_float);
        layoutMoveDown.setImageResource(android.R.drawable.arrow_down_float);
        addView(ivAddDel);
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(layoutMoveUp);
        addView(layoutMoveDown);
    }

    public void bind(CategoryItem item, boolean isFirst, boolean isLast) {
        ExploreCategory category = item.getCategory();
        nameView.setText(category != null ? category.getName() : null);
        boolean selected = item.isSelected();
        ivAddDel.setImageResource(selected ? android.R.drawable.ic_delete : android.R.drawable.ic_input_add);
        layoutMoveUp.setVisibility(selected && !isFirst ? View.VISIBLE : View.INVISIBLE);
        layoutMoveDown.setVisibility(selected && !isLast ? View.VISIBLE : View.INVISIBLE);
    }

    public View getIvAddDel() {
        return ivAddDel;
    }

    public View getLayoutMoveUp() {
        return layoutMoveUp;
    }

    public View getLayoutMoveDown() {
        return layoutMoveDown;
    }
}
