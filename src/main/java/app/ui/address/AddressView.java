/*
 * Shows one Address as a row. The constructor inflates the layout and caches its text views, and
 * bind fills them from an Address. bind sets the visibility of every view, so it can be called
 * again to show a different address. The selectable flag switches between a selection mode, which
 * shows the indicator, and a plain mode, which shows the default shipping and billing markers
 * instead. A warning line appears when the region id or city id is missing.
 */
package app.ui.address;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoza.framework.LayoutIds;
import com.selvoza.framework.StringIds;
import com.selvoza.framework.ViewIds;

import com.selvoza.golf.common.bean.domain.user.Address;
import com.raldalin.i8birdies.util.AppUtil;

/**
 * The view class for an address: shows address detail information.
 */


public class AddressView extends LinearLayout {

    
    private TextView enabledView;    
    private TextView nameView;    
    private TextView addressView;    
    private TextView cityView;   
    private TextView zipView;    
    private TextView phoneView;    
    private TextView defaultShippingView;   
    private TextView defaultBillingView;   
    private TextView warningView;
    public AddressView(Context context) {
        super(context);
        initViews(context);
    }    
    /**
     * Must run before bind, which uses every field without a null check; each id must exist in the
     * inflated layout, or findViewById returns null.
     */
    private void initViews(Context context) {
        inflate(context, LayoutIds.addressView, this);
        enabledView = (TextView) findViewById(ViewIds.selectIndicator);
        nameView =(TextView) findViewById(ViewIds.addressName);
        addressView =(TextView) findViewById(ViewIds.addressLine);
        cityView =(TextView) findViewById(ViewIds.addressCity);
        zipView =(TextView) findViewById(ViewIds.addressZip);
        phoneView =(TextView) findViewById(ViewIds.addressPhone);
        defaultShippingView = (TextView) findViewById(ViewIds.defaultShipping);
        defaultBillingView = (TextView) findViewById(ViewIds.defaultBilling);
        warningView = (TextView) findViewById(ViewIds.addressWarning);
    }
    public void bind(Address bindee, boolean selectable, boolean selected) {
        enabledView.setEnabled(selectable);
        enabledView.setSelected(selected);
        enabledView.setVisibility(selectable ? View.VISIBLE : View.GONE);
        nameView.setText(bindee.getFirstName() + " " + bindee.getLastName());
        addressView.setText(bindee.getAddress());
        // Joins city, region and country name into one line, e.g. Springfield, IL, United States.
        cityView.setText(bindee.getCity() + ", " + bindee.getRegion() + ", " + bindee.getCountry().getName());
        zipView.setText(bindee.getZipCode());
        phoneView.setText(AppUtil.formatPhoneNumber(bindee.getPhone(), true));
        // The default markers show only in plain mode: when selectable is true, both stay hidden
        // whatever the address flags say.
        defaultShippingView.setVisibility(!selectable && bindee.isDefaultShippingAddress() ? View.VISIBLE
                : View.GONE);
        defaultBillingView.setVisibility(!selectable && bindee.isDefaultBillingAddress() ? View.VISIBLE
                : View.GONE);
        // If either the region id or the city id is missing, the warning is shown; only when both
        // are present is it hidden.
        if (bindee.getRegionId() == null || bindee.getCityId() == null) {
            warningView.setText(StringIds.addressWarning);
            warningView.setVisibility(View.VISIBLE);
        } else {
            warningView.setVisibility(View.GONE);
        }


    }
    public static class ViewHolder {        
        public AddressView view;

    }
}
