package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Adds a full-width view to a grid list. */
public final class HeaderUtil {

    private HeaderUtil() {
    }

    /** The list's adapter must be a PlayerGridAdapter; the view shows after its cells. */
    public static void addHeader(RecyclerView recyclerView, View headerView) {
        ((PlayerGridAdapter) recyclerView.getAdapter()).setHeaderView(headerView);
    }
}
