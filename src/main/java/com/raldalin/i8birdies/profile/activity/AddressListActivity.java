/*
 * Shows the user's saved addresses, fetched from the server, and opens an editor to add or change
 * one. onInit2 builds the list, a header label, an add-address footer and an add-place row, then
 * calls loadAddresses. Each added, updated or deleted address event repeats that load, which
 * replaces the adapter's list and re-attaches the header and footer. The inner adapter also has a
 * selection mode: in it, a tap toggles one selected address instead of opening the editor. The
 * back title button leaves that mode first and finishes the activity only when the mode is off.
 */
package com.raldalin.i8birdies.profile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldalin.i8birdies.R;

import app.util2.CollectionUtils;
import app.ui.address.AddressView;
import titlebar.TitlebarItem;

import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.user.Address;
import com.selvoza.golf.common.bean.request.user.GetAddressesRequestData;
import com.selvoza.golf.common.bean.request.user.GetAddressesResponseData;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.api.RetryableApiCallback;
import com.raldalin.i8birdies.round.OverlayTrackingActivity;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DimensionCache;
import com.raldalin.i8birdies.view.MyListView;

public class AddressListActivity extends OverlayTrackingActivity {

    private LinearLayout headerView;

    private LinearLayout footerView;

    private MyListView listView;

    private TextView titleView;

    private AddressAdapter adapter;

    @Override
    protected void onInit2(Bundle savedInstanceState) {
        super.onInit2(savedInstanceState);

        setTitlebarWithButtons(getString(R.string.my_addresses), TitlebarItem.BACK);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        
        setExcludedViewIds(R.id.common_list_view);
        setContentView(R.layout.address_list);

	    adapter = new AddressAdapter(this);
	    final View headerLayout = LayoutInflater.from(this).inflate(R.layout.common_add_place_item
                , null);
	    headerLayout.findViewById(R.id.common_add_place_item_root).setOnClickListener(new
                OnClickListener() {
			
			@Override
			public void onClick(View v) {
                AddressEditActivity.startNew(AddressListActivity.this, true);
			}
		});
	    
	    // A plain text label that sits above the list only when at least one address is loaded.
	    headerView = new LinearLayout(this);
	    final TextView headerTextView = new TextView(this);
	    headerTextView.setText(R.string.my_addresses_headerline);
	    headerTextView.setTextColor(getResources().getColor(R.color.list_header_text));
	    headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionCache.smallerTextSize);
	    LinearLayout.LayoutParams paramsTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    // 10dp margins on the left, top and bottom, with no right margin.
	    paramsTextView.setMargins(AppUtil.dpToPx(10.0F), AppUtil.dpToPx(10.0F), 0, AppUtil.dpToPx(10.0F));
	    
	    headerView.addView(headerTextView, paramsTextView);

	    // Wraps the add-address button: 44dp tall, full width, with 10dp side margins, 30dp above
	    // and 20dp below.
	    footerView = new LinearLayout(this);
	    final View addAddressView = LayoutInflater.from(this).inflate(R.layout
                .address_list_add_address, null);

	    LinearLayout.LayoutParams paramsFooterView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, AppUtil.dpToPx(44.0F));
	    paramsFooterView.setMargins(AppUtil.dpToPx(10.0F), AppUtil.dpToPx(30.0F), AppUtil.dpToPx(10.0F), AppUtil
                .dpToPx(20.0F));
	    addAddressView.setLayoutParams(paramsFooterView);
	    addAddressView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                AddressEditActivity.startNew(AddressListActivity.this, false);
			}
		});
	    
	    footerView.addView(addAddressView, paramsFooterView);

	    // Gives the add-place row to the adapter as its empty view; the header and footer are
	    // attached later, only for a non-empty list.
	    adapter.setEmptyView(headerLayout);

        listView = (MyListView) findViewById(R.id.common_list_view);

        listView.setAdapter(adapter);

        // The left title button does two jobs: it cancels selection mode if the mode is on, and
        // otherwise closes the screen.
        titleView = getTitleTextView(R.id.leftViewId);
        titleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter.isSelectionMode()) {
                    exitSelectionMode();
                } else {
                    finish();
                }
            }
        });

		// Registering these events lets onActivityEvent2 receive them, so the list reloads after
		// any change made in the editor.
		registerActivityEvent("EVENT_ADDRESS_ADDED");
		registerActivityEvent("EVENT_ADDRESS_UPDATED");
		registerActivityEvent("EVENT_ADDRESS_DELETED");

	    loadAddresses();

	}

    /**
     * Turns selection off, which also clears the chosen address, then restores the plain title and
     * back icon and shows the add-address footer again.
     */
    private void exitSelectionMode() {
        adapter.setSelectionMode(false);
        setTitlebarSubtitle(getString(R.string.my_addresses));
        titleView.setText("");
        titleView.setText(AppUtil.createIconSpan(this, R.drawable.ic_back));
        listView.addFooterView(footerView);
    }

	@Override
	protected void onActivityEvent2(String event, Bundle data) {
		super.onActivityEvent2(event, data);
		if ("EVENT_ADDRESS_ADDED".equals(event) || "EVENT_ADDRESS_UPDATED".equals
                (event) || "EVENT_ADDRESS_DELETED".equals(event)) {
			loadAddresses();
		}
	}

	/**
	 * Fetches every address for the user; the callback is given the secondary presenter and the
	 * adapter, and on success it rebuilds the rows.
	 */
	private void loadAddresses() {
	    final GetAddressesRequestData requestData = new GetAddressesRequestData();
	    ApiManager.sendRequest(requestData, new RetryableApiCallback(getSecondaryPresenter(), adapter) {

			@Override
			protected void onSuccess(ApiRequest request, ApiResponse response) {

				final GetAddressesResponseData data = (GetAddressesResponseData) response
                        .getApiResponseData();
				
				adapter.setList(data.getAddresses());
	        	// Both views are removed before the checks below, so each is attached at most once
	        	// across repeated reloads.
	        	listView.removeHeaderView(headerView);
	        	listView.removeFooterView(footerView);
				
				// Header and footer are only shown when there are addresses; at most 10 can be added
				if (CollectionUtils.isEmpty(adapter.getList()) == false) {
			    	listView.addHeaderView(headerView);
			    	// For example, 9 addresses keep the add-address footer visible; at 10, no
			    	// footer is attached.
			    	if (adapter.getList().size() < 10) {
				    	listView.addFooterView(footerView);
			    	}
				}
				
            }
        });
    }

	/**
	 * Binds Address rows and holds the selection state; selectedAddress is null whenever selection
	 * mode is off.
	 */
	class AddressAdapter extends MyListView.GenericListAdapter<Address> {

        private boolean selectionMode;

        private Address selectedAddress;

	    public AddressAdapter(Activity activity) {
            super(activity);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            final Address item = getItem(position);
            AddressView.ViewHolder viewHolder = null;
            // A recycled row is reused only if its tag is an AddressView holder; otherwise a new
            // AddressView is made and tagged.
            if (convertView != null && convertView.getTag() instanceof AddressView.ViewHolder) {
                viewHolder = (AddressView.ViewHolder) convertView.getTag();
            } else {
                viewHolder = new AddressView.ViewHolder();
                AddressView addressView = new AddressView(context);
                viewHolder.view = addressView;
                convertView = addressView;
                convertView.setTag(viewHolder);
            }
            viewHolder.view.bind(item, selectionMode, isSelectedAddress(item));
            // A new listener is set on each bind and captures the current item, so a recycled row
            // always acts on the address it now shows.
            viewHolder.view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        // Tapping the selected address clears the choice, and tapping another one
                        // replaces it, so at most one is selected. notifyDataSetChanged re-binds
                        // the rows so their marks update.
                        selectedAddress = (isSelectedAddress(item)) ? null : item;
                        notifyDataSetChanged();
                    } else {
                        AddressEditActivity.startEdit(outerActivity(), item);
                    }
                }
            });
            return convertView;
        }

        public boolean isSelectionMode() {
            return selectionMode;
        }

        public void setSelectionMode(boolean selectionMode) {
            this.selectionMode = selectionMode;
            // Leaving the mode drops the choice, so entering it again starts with nothing
            // selected.
            if (!selectionMode) {
                selectedAddress = null;
            }
            notifyDataSetChanged();
        }

        private boolean isSelectedAddress(Address address) {
            // Matches by address id, not by reference, so the choice still lines up with the fresh
            // objects after a reload.
            return selectedAddress != null && selectedAddress.getAddressId().equals(address.getAddressId());
        }

        private AddressListActivity outerActivity() {
            return AddressListActivity.this;
        }

    }

}
