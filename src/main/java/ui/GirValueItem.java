package ui;

import android.app.Activity;

import com.raldalin.i8birdies.adapter.ContactAdapter;
import com.raldalin.i8birdies.manager.MatchedContactManager;

/** The contacts list of the community's contact screen, with its load state. */
public class GirValueItem extends ContactAdapter<MatchedContactManager.MatchedContact> {

    public GirValueItem(Activity context) {
        super(context);
    }

    /** The search text the rows were filtered by. */
    public void setKeyword(String keyword) {
        setFilter(keyword);
    }

    /** The contacts came: the rows (or the empty view) show. */
    public void showLoaded() {
        onSuccess();
        onDataLoaded();
    }

    /** Loading failed: the retry page shows. */
    public void showLoadError() {
        onFailure();
    }
}
