package com.raldalin.i8birdies.view;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/**
 * Shows a text popup menu under a view; one menu is open at a time, so a screen can close it
 * (dismiss) before it rebuilds its views.
 */
public final class PopupMenuHelper {

    /** Told the position of the chosen item. */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private static PopupMenu current;

    private PopupMenuHelper() {
    }

    public static void show(View anchor, List<String> items, OnItemSelectedListener listener) {
        dismiss();
        final PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.size(); i++) {
            menu.getMenu().add(Menu.NONE, i, i, items.get(i));
        }
        menu.setOnMenuItemClickListener(item -> {
            listener.onItemSelected(item.getItemId());
            return true;
        });
        menu.setOnDismissListener(dismissed -> {
            if (current == dismissed) {
                current = null;
            }
        });
        current = menu;
        menu.show();
    }

    /** Closes the open menu, if any. */
    public static void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
