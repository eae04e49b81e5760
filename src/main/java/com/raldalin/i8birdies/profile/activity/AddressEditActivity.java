/*
 * Screen for adding a postal address or editing an existing one. The mode is chosen by whether an
 * ADDRESS extra was passed. onInit2 reads the extras, builds each row and its listeners, then
 * fills them through populateFields. Region and city are chosen in RegionListActivity and come
 * back through onActivityResult, and a change of region clears the city. Saving checks the fields
 * in a fixed order and shows a tooltip on the first empty or bad one; otherwise it sends an
 * add-or-update request, posts an added or updated event and closes. Deleting goes through a
 * confirm dialog and DeleteAddressCallback.
 */
package com.raldalin.i8birdies.profile.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.selvoza.framework.api.ApiRequest;
import com.selvoza.framework.api.ApiResponse;
import com.selvoza.golf.common.bean.domain.course.CityId;
import com.selvoza.golf.common.bean.domain.course.Country;
import com.selvoza.golf.common.bean.domain.course.CountryId;
import com.selvoza.golf.common.bean.domain.course.RegionId;
import com.selvoza.golf.common.bean.domain.user.Address;
import com.selvoza.golf.common.bean.domain.user.NameCard;
import com.selvoza.golf.common.bean.request.user.AddOrUpdateAddressRequestData;
import com.selvoza.golf.common.bean.request.user.AddOrUpdateAddressResponseData;
import com.selvoza.golf.common.bean.request.user.DeleteAddressRequestData;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.activity.ScrollableActivity;
import com.raldalin.i8birdies.activity.WithTitlebar;
import com.raldalin.i8birdies.api.ActivityApiCallback;
import com.raldalin.i8birdies.api.ApiManager;
import com.raldalin.i8birdies.manager.UserManager;
import com.raldalin.i8birdies.util.AppUtil;
import com.raldalin.i8birdies.util.DialogUtil;
import com.raldalin.i8birdies.view.ClearableEditText;

import app.util.ToastUtils;

import app.util2.StringUtils;

import app.event.EventBus2;

import com.raldalin.i8birdies.R;

import titlebar.TitlebarItem;

public class AddressEditActivity extends ScrollableActivity {
    /**
     * The country is set to this value in onInit2, and the screen offers no way to change it.
     */
    private static final Country usaCountry = new Country(CountryId.USA, "United States");
    /**
     * Package-visible because DeleteAddressCallback posts it after a delete. It is null for a new
     * address.
     */
    Address address;
    /**
     * cityId and regionId start from the edited address and are replaced by picker results. Null
     * means nothing is chosen, and populateFields then leaves the matching text blank.
     */
    private CityId cityId = null;
    private View cityRow;
    private TextView cityView;
    private ClearableEditText firstNameField;
    /**
     * Read from the EXTRA_FIRST_ADDRESS extra; when true, the default shipping and billing options
     * are hidden.
     */
    private boolean isFirstAddress;
    /**
     * True exactly when no ADDRESS extra was passed; it decides the title, the delete button, the
     * initial field values, the request id and the event name.
     */
    private boolean isNewAddress;
    private ClearableEditText lastNameField;
    private ClearableEditText addressField;
    private TextView billingCheckbox;
    private ClearableEditText zipCodeField;
    private ClearableEditText phoneField;
    private Country country;
    private TextView countryView;
    private static String extraFirstAddress = "EXTRA_FIRST_ADDRESS";
    private RegionId regionId = null;
    private View regionRow;
    private TextView regionView;
    private TextView shippingCheckbox;

    /**
     * Called when the region changes, so a city from an earlier region is never saved with a new
     * one.
     */
    private void clearCity() {
        this.cityView.setText("");
        this.cityId = null;
    }

    public static void startEdit(BaseActivity baseActivity, Address address) {
        // A null address is rejected here, because the presence of ADDRESS in the intent is what
        // puts the screen in edit mode.
        Preconditions.checkNotNull(address);
        Intent intent = new Intent(baseActivity, AddressEditActivity.class);
        intent.putExtra("ADDRESS", address);
        baseActivity.startActivityWithAnimation(intent, 1);
    }

    /**
     * firstAddress marks the user's first address, which hides the default options.
     */
    public static void startNew(BaseActivity baseActivity, boolean firstAddress) {
        Intent intent = new Intent(baseActivity, AddressEditActivity.class);
        // No ADDRESS extra is added, so onInit2 treats the screen as a new address.
        intent.putExtra(extraFirstAddress, firstAddress);
        baseActivity.startActivityWithAnimation(intent, 1);
    }

    // Turns the street address row into a multi-line field
    private void setupAddressField() {
        LinearLayout linearLayout = (LinearLayout) findViewById(IdRes.address_row);
        int i = StringRes.address;
        // One string resource serves as both the label and the hint of the street address row.
        this.addressField = createLabeledField(linearLayout, i, i, IdRes.address_edit);
        this.addressField.getEditText().setSingleLine(false);
        // Top gravity keeps the label at the top of the tall row; 10dp is added above and below.
        linearLayout.setGravity(Gravity.TOP);
        linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop() + AppUtil.dpToPx(10.0f), linearLayout.getPaddingRight(), linearLayout.getPaddingBottom() + AppUtil.dpToPx(10.0f));
        this.addressField.setGravity(Gravity.START | Gravity.TOP);
        ViewGroup.LayoutParams layoutParams = this.addressField.getEditText().getLayoutParams();
        // Wrap-content height lets the edit text grow with its lines instead of keeping a fixed
        // row height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.addressField.getEditText().setLayoutParams(layoutParams);
        // Up to 500 characters are allowed, and at least four lines stay visible even when the
        // field is empty.
        this.addressField.setMaxLen(500);
        this.addressField.getEditText().setMinLines(4);
        // Text input with the multi-line flag, so Enter inserts a newline instead of moving on.
        this.addressField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * Fills a row holding a label and a clearable value field: labelRes sets the label, hintRes
     * the hint, editTextId the edit text id.
     */
    private ClearableEditText createLabeledField(View view, int labelRes, int hintRes, int editTextId) {
        ((TextView) view.findViewById(IdRes.label)).setText(labelRes);
        // The row must contain views with the ids label and value, and the value view must be a
        // ClearableEditText, or the cast throws.
        ClearableEditText clearableEditText = (ClearableEditText) view.findViewById(IdRes.value);
        clearableEditText.setBackgroundColor(getResources().getColor(R.color.field_background));
        clearableEditText.getEditText().setPadding(0, 0, 0, 0);
        clearableEditText.setHint(hintRes);
        // All rows use the same generic value id, so each inner edit text gets its own id to keep
        // the fields apart.
        clearableEditText.getEditText().setId(editTextId);
        return clearableEditText;
    }

    /**
     * For a new address, the names and phone start from the signed-in user's name card and the
     * other text fields start empty. For an edit, every field comes from the address.
     */
    private void populateFields() {
        NameCard nameCard = UserManager.instance.getNameCard();
        this.firstNameField.setText(this.isNewAddress ? nameCard.getFirstName() : this.address.getFirstName());
        // Moves the cursor to the end of any prefilled first name.
        if (!Strings.isNullOrEmpty(this.firstNameField.getText())) {
            this.firstNameField.getEditText().setSelection(this.firstNameField.getText().length());
        }
        this.lastNameField.setText(this.isNewAddress ? nameCard.getLastName() : this.address.getLastName());
        this.addressField.setText(this.isNewAddress ? "" : this.address.getAddress());
        // City and region text come from the address only while an id is set. A new address has no
        // ids, so these stay blank and show their hints, and the null address is never read.
        this.cityView.setText(this.cityId == null ? "" : this.address.getCity());
        this.cityView.setHint(StringRes.city_hint);
        this.regionView.setText(this.regionId == null ? "" : this.address.getRegion());
        this.regionView.setHint(StringRes.region_hint);
        this.zipCodeField.setText(this.isNewAddress ? "" : this.address.getZipCode());
        this.phoneField.setText(this.isNewAddress ? nameCard.getMobile() : this.address.getPhone());
        // A new address starts with both boxes enabled and selected. An existing default address
        // starts with its box selected and disabled. Any other existing address starts with the
        // box enabled and unselected.
        this.shippingCheckbox.setEnabled(this.isNewAddress || !this.address.isDefaultShippingAddress());
        this.billingCheckbox.setEnabled(this.isNewAddress || !this.address.isDefaultBillingAddress());
        this.shippingCheckbox.setSelected(this.isNewAddress || this.address.isDefaultShippingAddress());
        this.billingCheckbox.setSelected(this.isNewAddress || this.address.isDefaultBillingAddress());
    }

    private void saveAddress() {
        String firstName = this.firstNameField.getText();
        String lastName = this.lastNameField.getText();
        String streetAddress = this.addressField.getText();
        String city = this.cityView.getText().toString();
        String region = this.regionView.getText().toString();
        String zipCode = this.zipCodeField.getText();
        String phone = this.phoneField.getText();
        // Checks run in order and stop at the first failure, so each tap shows at most one
        // tooltip. Region comes before city because the city row only opens once a region is
        // chosen.
        if (Strings.isNullOrEmpty(firstName)) {
            showTooltip(this.firstNameField, StringRes.first_name_required);
        } else if (Strings.isNullOrEmpty(lastName)) {
            showTooltip(this.lastNameField, StringRes.last_name_required);
        } else if (Strings.isNullOrEmpty(region)) {
            showTooltip(this.regionView, StringRes.region_required);
        } else if (Strings.isNullOrEmpty(city)) {
            showTooltip(this.cityView, StringRes.city_required);
        } else if (Strings.isNullOrEmpty(streetAddress)) {
            showTooltip(this.addressField, StringRes.address_required);
        } else if (Strings.isNullOrEmpty(zipCode)) {
            showTooltip(this.zipCodeField, StringRes.zip_code_required);
        } else if (Strings.isNullOrEmpty(phone)) {
            showTooltip(this.phoneField, StringRes.phone_required);
        } else if (!StringUtils.isValidPhone(phone, "1")) {
            showTooltip(this.phoneField, StringRes.phone_invalid);
        } else {
            boolean isSelected = this.shippingCheckbox.isSelected();
            boolean isSelected2 = this.billingCheckbox.isSelected();
            // A new address sends a null id and an edit reuses the existing id. The current
            // checkbox selection becomes the default shipping and billing flags.
            Address address = new Address(this.isNewAddress ? null : this.address.getAddressId(), UserManager.instance.getUserId(), firstName, lastName, phone, this.country.getId(), this.regionId, this.cityId, streetAddress, zipCode, isSelected, isSelected2, AppUtil.getApiTimeB(), this.country);
            ApiManager.sendRequest(new AddOrUpdateAddressRequestData(address), new ActivityApiCallback(getMainPresenter()) {
                @Override
                protected void onSuccess(ApiRequest apiRequest, ApiResponse apiResponse) {
                    AddOrUpdateAddressResponseData addOrUpdateAddressResponseData = (AddOrUpdateAddressResponseData) apiResponse.getApiResponseData();
                    Address address = addOrUpdateAddressResponseData.getAddress();
                    // An INVALID_ADDRESS reply keeps the screen open with a toast so the user can
                    // correct the fields.
                    if (addOrUpdateAddressResponseData.getErrorCode() == AddOrUpdateAddressResponseData.ErrorCode.INVALID_ADDRESS) {
                        ToastUtils.showToast(AddressEditActivity.this, "Invalid Address");
                        return;
                    }
                    // Only a reply that carries an address posts an event and closes the screen. A
                    // reply with neither an address nor the invalid code leaves the screen as it
                    // is.
                    if (address != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EVENT_BUNDLE_ADDRESS", address);
                        // Listeners tell an add from an edit by the event name. Both events carry
                        // the saved address from the server under EVENT_BUNDLE_ADDRESS.
                        EventBus2.instance.post(AddressEditActivity.this.isNewAddress ? "EVENT_ADDRESS_ADDED" : "EVENT_ADDRESS_UPDATED", bundle);
                        AddressEditActivity.this.finish();
                    }
                }
            });
        }
    }

    private void confirmDelete() {
        DialogUtil.showConfirmDialog(this, StringRes.delete_address_confirm, R.string.cancel, StringRes.delete, (dialogInterface, i) -> {
            // Only a button value of 1 sends the delete; any other button just dismisses the
            // dialog.
            if (i == 1) {
                // Reached only when editing, because the delete container is hidden for a new
                // address, so address is non-null here.
                ApiManager.sendRequest(new DeleteAddressRequestData(AddressEditActivity.this.address.getAddressId()), new DeleteAddressCallback(AddressEditActivity.this, AddressEditActivity.this.getMainPresenter()));
            }
            dialogInterface.dismiss();
        });
    }

    // Shows a hint popup horizontally centered on screen, just below the given view
    private void showTooltip(View view, int messageRes) {
        String message = getString(messageRes);
        View tooltipView = LayoutInflater.from(this).inflate(LayoutRes.address_tooltip, null);
        ((TextView) tooltipView.findViewById(IdRes.tooltip_text)).setText(message);
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize((float) AppUtil.dpToPx(14.0f));
        paint.getTextBounds(message, 0, message.length(), rect);
        // The width is the measured text width at 14dp plus 30dp. For example, text 100px wide on
        // a screen where 30dp is 60px gives a 160px popup.
        int width = rect.width() + AppUtil.dpToPx(30.0f);
        int screenWidth = AppUtil.displayMetrics.widthPixels;
        // The popup is 44dp tall and not focusable, so the field under it keeps its input while
        // the hint shows.
        final PopupWindow popupWindow = new PopupWindow(tooltipView, width, AppUtil.dpToPx(44.0f), false);
        // The background drawable, together with outside-touchable, lets a touch outside close the
        // popup. A tap on the tooltip itself also closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        tooltipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Centres the popup across the screen. On a 1080px-wide screen, a 160px popup starts at x
        // = (1080 - 160) / 2 = 460.
        int x = (screenWidth - width) / 2;
        // With no gravity, x and y are measured from the screen's top-left. y sits 5dp above the
        // view's bottom edge, so the popup slightly overlaps it.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, (location[1] + view.getHeight()) - AppUtil.dpToPx(5.0f));
    }

    @Override
    protected void onInit2(Bundle bundle) {
        String title;
        super.onInit2(bundle);
        this.address = (Address) getSerializableExtra2("ADDRESS");
        Address address2 = this.address;
        boolean isNew = true;
        if (address2 != null) {
            // The region and city ids are kept from the edited address, so populateFields shows
            // their names and the pickers open with them as the current choice.
            this.cityId = address2.getCityId();
            this.regionId = this.address.getRegionId();
        }
        this.isFirstAddress = getIntent().getBooleanExtra(extraFirstAddress, false);
        if (this.address != null) {
            isNew = false;
        }
        this.isNewAddress = isNew;
        if (this.isNewAddress) {
            title = getString(StringRes.add_address);
        } else {
            title = getString(StringRes.edit_address);
        }
        setTitlebarWithButtons(title, TitlebarItem.BACK, TitlebarItem.SAVE);
        setTitlebarStyle(WithTitlebar.TitlebarStyle.WHITE);
        setContentView(LayoutRes.activity_address_edit);
        this.shippingCheckbox = (TextView) findViewById(IdRes.default_shipping);
        this.billingCheckbox = (TextView) findViewById(IdRes.default_billing);
        // The default options are hidden for a first address, and the delete button is hidden for
        // a new one.
        findViewById(IdRes.default_options).setVisibility(this.isFirstAddress ? View.GONE : View.VISIBLE);
        findViewById(IdRes.delete_container).setVisibility(this.isNewAddress ? View.GONE : View.VISIBLE);
        // Tapping anywhere on the row flips the box's selected state; only the selected state is
        // read when saving.
        findViewById(IdRes.default_shipping_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEditActivity.this.shippingCheckbox.setSelected(!AddressEditActivity.this.shippingCheckbox.isSelected());
            }
        });
        findViewById(IdRes.default_billing_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEditActivity.this.billingCheckbox.setSelected(!AddressEditActivity.this.billingCheckbox.isSelected());
            }
        });
        findViewById(IdRes.delete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressEditActivity.this.confirmDelete();
            }
        });
        this.firstNameField = createLabeledField(findViewById(IdRes.first_name_row), StringRes.first_name, StringRes.first_name_hint, IdRes.first_name_edit);
        this.firstNameField.setMaxLen(32);
        this.firstNameField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.lastNameField = createLabeledField(findViewById(IdRes.last_name_row), StringRes.last_name, StringRes.last_name_hint, IdRes.last_name_edit);
        this.lastNameField.setMaxLen(32);
        this.regionRow = findViewById(IdRes.region_row);
        ((TextView) this.regionRow.findViewById(IdRes.label)).setText(StringRes.region);
        this.regionView = (TextView) this.regionRow.findViewById(IdRes.value);
        this.regionView.setTextColor(getResources().getColor(R.color.value_text));
        ((ImageView) this.regionRow.findViewById(IdRes.arrow)).setVisibility(View.VISIBLE);
        this.regionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trailing 1 matches the region branch in onActivityResult, and the current
                // region id is passed as the existing choice.
                RegionListActivity.start(AddressEditActivity.this, new CountryId("4"), AddressEditActivity.this.getString(StringRes.select_region), AddressEditActivity.this.regionId, 1);
            }
        });
        this.cityRow = findViewById(IdRes.city_row);
        ((TextView) this.cityRow.findViewById(IdRes.label)).setText(StringRes.city);
        this.cityView = (TextView) this.cityRow.findViewById(IdRes.value);
        this.cityView.setTextColor(getResources().getColor(R.color.value_text));
        ((ImageView) this.cityRow.findViewById(IdRes.arrow)).setVisibility(View.VISIBLE);
        this.cityRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cities can only be picked once a region is chosen
                if (AddressEditActivity.this.regionView.getText().length() > 0 && AddressEditActivity.this.regionId != null) {
                    // The chosen region id is passed as the parent to list cities from. The
                    // trailing 2 is matched by the city branch in onActivityResult.
                    RegionListActivity.start(AddressEditActivity.this, AddressEditActivity.this.regionId, AddressEditActivity.this.getString(StringRes.select_city), AddressEditActivity.this.cityId, 2);
                }
            }
        });
        setupAddressField();
        View countryRow = findViewById(IdRes.country_row);
        ((TextView) countryRow.findViewById(IdRes.label)).setText(StringRes.country);
        this.countryView = (TextView) countryRow.findViewById(IdRes.value);
        this.countryView.setVisibility(View.VISIBLE);
        // The country is always this fixed value, since the country row gets text but no click
        // listener.
        this.country = usaCountry;
        this.countryView.setText(this.country.getName());
        this.zipCodeField = createLabeledField(findViewById(IdRes.zip_code_row), StringRes.zip_code, StringRes.zip_code_hint, IdRes.zip_code_edit);
        this.zipCodeField.setInputType(32);
        this.phoneField = createLabeledField(findViewById(IdRes.phone_row), StringRes.phone, StringRes.phone_hint, IdRes.phone_edit);
        this.phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        // The zip and phone fields are linked by scrollOnEditorDone, as are the first name, last
        // name and street address fields in turn; each text field also gets scrollOnFocusChange.
        scrollOnEditorDone(this.zipCodeField, this.phoneField);
        scrollOnEditorDone(this.firstNameField, this.lastNameField);
        scrollOnEditorDone(this.lastNameField, this.addressField);
        scrollOnFocusChange(this.firstNameField);
        scrollOnFocusChange(this.lastNameField);
        scrollOnFocusChange(this.addressField);
        scrollOnFocusChange(this.zipCodeField);
        scrollOnFocusChange(this.phoneField);
        populateFields();
    }

    @Override
    public void onItemClick2(TitlebarItem titlebarItem) {
        super.onItemClick2(titlebarItem);
        // Other titlebar items are left to the superclass call above; only SAVE starts the
        // validation and request.
        if (TitlebarItem.SAVE.equals(titlebarItem)) {
            saveAddress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is the region picker and 2 is the city picker. Both return the chosen
        // name and id in the name and id extras, and a cancelled or empty result is ignored.
        if (requestCode != 1) {
            if (requestCode == 2 && RESULT_OK == resultCode && intent != null) {
                String cityName = intent.getStringExtra("name");
                String cityIdValue = intent.getStringExtra("id");
                // An empty name leaves both the shown city and cityId unchanged.
                if (!TextUtils.isEmpty(cityName)) {
                    this.cityView.setText(cityName);
                    this.cityId = new CityId(cityIdValue);
                }
            }
        } else if (RESULT_OK == resultCode && intent != null) {
            String regionName = intent.getStringExtra("name");
            String regionIdValue = intent.getStringExtra("id");
            if (!TextUtils.isEmpty(regionName)) {
                this.regionView.setText(regionName);
                RegionId pickedRegionId = new RegionId(regionIdValue);
                // A different region invalidates the selected city
                if (!pickedRegionId.equals(this.regionId)) {
                    clearCity();
                }
                // The new id is stored after the comparison, so the check above always compares
                // against the previous region.
                this.regionId = pickedRegionId;
            }
        }
    }
}
