/*
 * Lists places to browse for courses: a fixed USA row first, then an all-regions row, then the
 * countries parsed from a JSON raw resource. One list holds all these rows and is handed both to
 * the adapter and to the click listener, so list indices match in both. Tapping a country opens
 * RegionActivity for it; the all-regions row has no click action here.
 */
package com.raldalin.i8birdies.activity.courses;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.common.collect.Lists;
import app.util.IoUtils;
import app.util.JsonSerializer;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.raldalin.i8birdies.MyApplication;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseFragment;
import com.raldalin.i8birdies.adapter.GenericListAdapter;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.view.MyListView;
import com.selvoza.golf.common.bean.domain.WithName;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LocationFragment extends BaseFragment {

    /**
     * A fixed first row, built here rather than read from the country resource.
     */
    private static final Country usaCountry = new Country(new CountryId("4"), "USA");
    /**
     * Its label is resolved once, when the class is loaded, and kept for every later use.
     */
    private static final CustomLocationItem allRegionsItem = new CustomLocationItem(
            AppUtil.getString(R.string.all_regions));

    @Override
    protected void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setContentLayout(R.layout.location);
    }

    @Override
    protected void onContentViewCreated(View view, Bundle savedInstanceState) {
        setupList();
    }

    private void setupList() {
        // A raw List because it mixes Country and CustomLocationItem rows; the listener looks taps
        // up in this same list, so the order set here is the order it sees.
        List items = Lists.newArrayList();
        items.add(usaCountry);
        items.add(allRegionsItem);
        items.addAll(loadCountries());

        MyListView listView = (MyListView) findView(R.id.main_list);
        GenericListAdapter adapter = new GenericListAdapter(getActivity());
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LocationClickListener(this, listView, items));
    }

    /**
     * Reads the whole raw resource, turns the bytes into a String with the platform's default
     * charset and parses it with the shared Gson; it returns null when the bytes are null, the
     * text is empty or reading throws an IOException.
     */
    public List<Country> loadCountries() {
        List<Country> countryList = null;
        InputStream is = MyApplication.getInstance().getResources().openRawResource(R.raw.country);
        try {
            byte[] jsonBytes = IoUtils.readBytes(is);
            if (jsonBytes != null) {
                String jsonString = new String(jsonBytes);
                if (!TextUtils.isEmpty(jsonString)) {
                    // The token's getType gives Gson the generic list type to build, which a plain
                    // class object could not carry.
                    countryList = (List) JsonSerializer.INSTANCE.getGson().fromJson(jsonString,
                            new CountryListTypeToken(this).getType());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an IOException, so the resource stream is always
            // closed.
            IoUtils.closeQuietly(is);
        }

        return countryList;
    }

    /** A row of the location list that is no country, shown by its name. */
    static final class CustomLocationItem implements WithName {
        private final String name;

        CustomLocationItem(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * A country opens the list of its regions. Rows are looked up in the list given to the
     * adapter, the list's header rows left out.
     */
    private static final class LocationClickListener implements AdapterView.OnItemClickListener {
        private final LocationFragment fragment;
        private final MyListView listView;
        private final List items;

        LocationClickListener(LocationFragment fragment, MyListView listView, List items) {
            this.fragment = fragment;
            this.listView = listView;
            this.items = items;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: with one header view, position 1 gives index 0, the USA row; a tap on a
            // header gives a negative index and returns early.
            int index = position - listView.getHeaderViewsCount();
            if (index < 0 || index >= items.size()) {
                return;
            }
            Object item = items.get(index);
            // The all-regions row is a CustomLocationItem, so a tap on it falls through and does
            // nothing.
            if (item instanceof Country) {
                Country country = (Country) item;
                RegionActivity.start(fragment.getActivity(), country.getId(), country.getName());
            }
        }
    }
}
