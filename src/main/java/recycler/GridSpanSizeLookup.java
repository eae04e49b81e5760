package recycler;

import androidx.recyclerview.widget.GridLayoutManager;

/** One column a cell; the grid adapter's full-width view takes the whole row. */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final PlayerGridAdapter adapter;

    private final int spanCount;

    public GridSpanSizeLookup(PlayerGridAdapter adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) ? spanCount : 1;
    }
}
