package com.raldalin.i8birdies.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu under an anchor view, one row per item; shown and closed through BubblePopup, so
 * one popup shows at a time.
 */
public final class MenuPopup {

    /** A row: its text and what a tap does (the row does not close the popup by itself). */
    public static class Item {
        public final String text;
        public final View.OnClickListener onClick;

        public Item(String text, View.OnClickListener onClick) {
            this.text = text;
            this.onClick = onClick;
        }
    }

    private MenuPopup() {
    }

    public static void show(View anchor, List<Item> items) {
        List<BubblePopup.MenuItem> menuItems = new ArrayList<>(items.size());
        for (Item item : items) {
            menuItems.add(new BubblePopup.MenuItem(item.text, item.onClick));
        }
        BubblePopup.showMenu(anchor, menuItems);
    }

    /** Closes the shown popup, if any. */
    public static void dismiss() {
        BubblePopup.dismiss();
    }
}
