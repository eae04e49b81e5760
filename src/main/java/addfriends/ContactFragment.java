package addfriends;

import android.os.Bundle;
import android.view.View;

import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.adapter.ContactsAdapter;
import com.raldalin.i8birdies.api.ApiRetryListener;
import com.raldalin.i8birdies.manager.ContactEntry;
import com.raldalin.i8birdies.manager.ContactsManager;
import com.raldalin.i8birdies.view.MyListView;
import com.raldalin.i8birdies.view.TextEmptyView;

import java.util.List;

/** The contacts tab of adding friends: the phone's contacts, loaded each time the tab is chosen. */
public class ContactFragment extends BaseFragment implements ContactsManager.ContactsListener,
        ApiRetryListener.RetryHandler {

    private ContactsAdapter adapter;

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentView(R.layout.activity_contacts);
    }

    @Override
    protected void onFragmentViewCreated(View view, Bundle savedInstanceState) {
        MyListView listView = (MyListView) view.findViewById(R.id.contacts_list_view);
        adapter = new ContactsAdapter(getTActivity(), true);
        adapter.setEmptyView(new TextEmptyView(getTActivity(), R.string.no_results));
        adapter.setRetryHandler(this);
        listView.setAdapter(adapter);
        onSelected();
    }

    /** The tab was chosen: the contacts load again. */
    public void onSelected() {
        ContactsManager.instance.loadContacts(this, false);
    }

    @Override
    public void retry() {
        onSelected();
    }

    @Override
    public void onContactsLoaded(List<ContactEntry> contacts) {
        if (adapter != null) {
            adapter.setItems(contacts);
        }
    }

    @Override
    public void onSyncComplete() {
    }
}
