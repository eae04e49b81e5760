/*
 * Forwards a debounced tap on a number cell to an OnNumberSelectedListener, sending the cell's
 * Integer tag, or 0 when the cell is already selected, then closes the shared popup.
 */
package com.raldalin.i8birdies.view;

import android.view.View;

import app.view2.DebouncedClickListener;

class NumberClickListener extends DebouncedClickListener {
    final PlaysLikeStore.OnNumberSelectedListener listener;

    NumberClickListener(PlaysLikeStore.OnNumberSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDebouncedClick(View v) {
        // 点击已选中的数字时传入0，否则传入该数字。
        listener.onNumberSelected(v.isSelected() ? 0 : (int) v.getTag());
        PlaysLikeStore.dismiss();
    }
}
