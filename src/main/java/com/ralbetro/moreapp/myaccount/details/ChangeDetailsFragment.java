/*
 * Shows the user's details in an editable form and reports each edit to a view model as a typed
 * change event. Observed view model state drives field errors, the age warning, the update button,
 * the loading overlay and snackbars. When the view model pushes customer details, they fill every
 * input, and the gender listener is detached during that fill so programmatic checks are not sent
 * back as edits. The date of birth is picked in a DatePickerDialogFragment that calls back
 * onDateSet. Field errors go through fieldViews, which maps seven free-text fields to their
 * inputs; the mobile number has its own error path.
 */
package com.ralbetro.moreapp.myaccount.details;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableMap;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.Gender;
import com.ralbetro.moreapp.injection.viewmodel.ViewModelFactory;
import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.myaccount.details.events.AddressLine1Changed;
import com.ralbetro.moreapp.myaccount.details.events.AddressLine2Changed;
import com.ralbetro.moreapp.myaccount.details.events.AddressLine3Changed;
import com.ralbetro.moreapp.myaccount.details.events.CityFieldChanged;
import com.ralbetro.moreapp.myaccount.details.events.DateOfBirthChanged;
import com.ralbetro.moreapp.myaccount.details.events.FirstNameChanged;
import com.ralbetro.moreapp.myaccount.details.events.GenderChanged;
import com.ralbetro.moreapp.myaccount.details.events.LastNameChanged;
import com.ralbetro.moreapp.myaccount.details.events.MobileNumberChanged;
import com.ralbetro.moreapp.myaccount.details.events.PostcodeChanged;
import com.ralbetro.moreapp.myaccount.details.events.TitleChanged;
import com.ralbetro.moreapp.utility.ClickDelegate;
import com.ralbetro.moreapp.utility.DateUtils;
import com.ralbetro.moreapp.utility.CardActions;
import com.ralbetro.moreapp.utility.livedata.ActionObserver;

import androidx.appcompat.content.res.AppCompatResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Allows the user to update their details
 */
@SuppressLint("NonConstantResourceId")
public class ChangeDetailsFragment
        extends BaseFragment<ChangeDetailsViewModel>
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Renders dates with spaced slashes, for example 5 March 1990 as "05 / 03 / 1990".
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd / MM / yyyy", Locale.UK);

    @Inject
    ClickDelegate scrollHelper;
    @Inject
    CardActions snackbarPresenter;

    @BindView(R.id.progress_indicator)
    FrameLayout loadingBar;

    @BindView(R.id.update_details_button)
    Button updateDetailsButton;

    @BindView(R.id.insufficient_age_error)
    TextView insufficientAgeError;

    @BindView(R.id.edit_my_details_scroll)
    NestedScrollView editMyDetailsScrollView;

    /**
     * Ignores all scroll coordinates and just passes the root view to scrollHelper on every scroll
     * change.
     */
    private final NestedScrollView.OnScrollChangeListener scrollListener = (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
    /**
     * Kept as a field so the same listener instance can be re-attached after showCustomerDetails
     * detaches it.
     */
    private final RadioGroup.OnCheckedChangeListener genderCheckedListener = (group, checkedId) -> onGenderChecked(group, checkedId);

    /**
     * Holds only the seven free-text fields. Title, date of birth, gender and mobile number are
     * absent, so setFieldErrors never touches them.
     */
    private ImmutableMap<ChangeDetailsField, EditText> fieldViews;

    private ArrayAdapter<String> titleAdapter;

    /**
     * Created once per view in createDatePicker and reused for every open, so the arguments set by
     * passDateToPicker carry over.
     */
    private DatePickerDialogFragment datePickerFragment;

    private Spinner titleSpinner;
    private EditText firstNameField;
    private EditText lastNameField;
    private Button dateOfBirthSelectButton;
    private TextView dateOfBirthField;
    private RadioGroup genderRadioGroup;
    private EditText mobileNumberField;
    private EditText addressLine1Field;
    private EditText addressLine2Field;
    private EditText addressLine3Field;
    private EditText cityField;
    private EditText postcodeField;

    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Uses the fragment's root view rather than the scroll view passed in.
        scrollHelper.onScroll(getView());
    }

    private void onGenderChecked(RadioGroup radioGroup, int checkedId) {
        setGender(checkedId);
    }

    private void setGender(int checkedId) {
        // Only the male button's id maps to MALE; any other checked id is reported as FEMALE.
        Gender gender = (checkedId == R.id.gender_field_male ? Gender.MALE : Gender.FEMALE);
        GenderChanged genderChanged = new GenderChanged(gender);
        viewModel.onGenderChanged(genderChanged);
    }

    @Override
    public boolean onBackPressed() {
        // Back leaves the form as the other screens are left.
        return false;
    }

    private void showDatePicker() {
        // The tag is the runtime simple class name of dateOfBirthField.
        datePickerFragment.show(getParentFragmentManager(), dateOfBirthField.getClass().getSimpleName());
    }

    private void detachGenderListener() {
        // beginViewUpdate here is paired with endViewUpdate in attachGenderListener, which
        // showCustomerDetails calls once the fill is done.
        beginViewUpdate();

        genderRadioGroup.setOnCheckedChangeListener(null);
    }

    private void showCustomerDetails(CustomerDetails customerDetails) {
        detachGenderListener();

        // selectTitle only adds to the titleAdapter when no entry
        // matches the title, so the spinner is usually left unmodified.
        selectTitle(customerDetails.getTitle());

        firstNameField.setText(customerDetails.getFirstName());
        lastNameField.setText(customerDetails.getLastName());
        updateDateOfBirth(customerDetails.getDateOfBirth());
        selectGender(customerDetails.getGender());
        mobileNumberField.setText(customerDetails.getMobileNumber());

        addressLine1Field.setText(customerDetails.getAddressLine1());
        addressLine2Field.setText(customerDetails.getAddressLine2());
        addressLine3Field.setText(customerDetails.getAddressLine3());
        cityField.setText(customerDetails.getCity());
        postcodeField.setText(customerDetails.getPostcode());

        // Re-attaching only after selectGender keeps its check or clearCheck call from sending a
        // GenderChanged event back to the view model.
        attachGenderListener();
    }

    private void passDateToPicker(Calendar calendar) {
        Bundle args = new Bundle();
        // Stores the current date under "date" so the picker can open on it. No date is stored
        // until a non-null date of birth has been shown.
        args.putSerializable("date", calendar);
        datePickerFragment.setArguments(args);
    }

    private void showDateOfBirth(Calendar dateOfBirth) {
        String dateString = dateFormat.format(dateOfBirth.getTime());
        dateOfBirthField.setText(dateString);
    }

    void updateDateOfBirth(Calendar dateOfBirth) {
        // A null date hides the text field and shows the select button. Any date shows the
        // formatted text and hides the button.
        if (dateOfBirth == null) {
            // no date of birth - show button
            dateOfBirthField.setVisibility(View.GONE);
            dateOfBirthSelectButton.setVisibility(View.VISIBLE);
        } else {
            // has date of birth - show date
            passDateToPicker(dateOfBirth);
            showDateOfBirth(dateOfBirth);

            dateOfBirthSelectButton.setVisibility(View.GONE);
            dateOfBirthField.setVisibility(View.VISIBLE);
        }
    }

    private void selectGender(Gender gender) {
        if (gender == Gender.MALE) {
            genderRadioGroup.check(R.id.gender_field_male);
        } else if (gender == Gender.FEMALE) {
            genderRadioGroup.check(R.id.gender_field_female);
        } else {
            // Covers a null gender and any value other than MALE or FEMALE by leaving no radio
            // button checked.
            genderRadioGroup.clearCheck();
        }
    }

    private void selectTitle(String title) {
        // A null title is searched for as the empty string, so it matches an empty entry if the
        // titles array has one.
        int index = findTitleIndex(title == null ? "" : title);
        boolean found = index >= 0;
        if (found) {
            titleSpinner.setSelection(index);
        } else {
            // An unknown title is appended and selected. For example, with four preset titles an
            // unmatched one lands at index 4.
            titleAdapter.add(title);
            index = titleAdapter.getCount() - 1;
            titleSpinner.setSelection(index);
        }
    }

    private void setDateEditIcon() {
        Drawable icon = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_edit_green);
        dateOfBirthField.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    private void createDatePicker() {
        datePickerFragment = new DatePickerDialogFragment();
        datePickerFragment.setOnDateSetListener(this);
    }

    private void setupTitleSpinner() {
        String[] array = getResources().getStringArray(R.array.customer_titles);
        // Copying into an ArrayList keeps the adapter's list growable. selectTitle relies on this,
        // because ArrayAdapter.add throws on a fixed-size list.
        ArrayList<String> items = Lists.newArrayList(array);
        titleAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, items);
        titleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        titleSpinner.setAdapter(titleAdapter);
    }

    private void showUpdateSuccess() {
        // Both snackbars attach to the root view and get their look from snackbarPresenter before
        // showing.
        Snackbar snackbar = Snackbar.make(getView(), R.string.details_updated_success_message, Snackbar.LENGTH_LONG);
        snackbarPresenter.applyStyle(snackbar);
        snackbar.show();
    }

    private void showNetworkError() {
        Snackbar snackbar = Snackbar.make(getView(), R.string.network_error, Snackbar.LENGTH_LONG);
        snackbarPresenter.applyStyle(snackbar);
        snackbar.show();
    }

    private void showEmptyFieldErrors(Collection<ChangeDetailsField> fields) {
        setFieldErrors(R.string.empty_required_field_error, fields);
    }

    private void showInvalidFieldErrors(Collection<ChangeDetailsField> fields) {
        setFieldErrors(R.string.invalid_field_error, fields);
    }

    private void showMobileError(boolean invalid) {
        // false passes null to setError, which clears any mobile number error already shown.
        String error = invalid ? getString(R.string.invalid_mobile_number_error) : null;
        mobileNumberField.setError(error);
    }

    private void setInsufficientAgeVisible(boolean visible) {
        insufficientAgeError.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setLoading(boolean loading) {
        if (loading) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            // onLoadingFinished runs before the overlay is hidden.
            onLoadingFinished();
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void scrollToInvalidField(boolean success) {
        // Passes the view model's lookup as a method reference, together with the success flag,
        // rather than an already-resolved field.
        scrollHelper.scrollToError(getView(), viewModel::findFirstInvalidField, success);
    }

    @Override
    protected void observeViewModel() {
        viewModel.getCustomerDetails().observe(getViewLifecycleOwner(), this::showCustomerDetails);
        viewModel.getEmptyFieldErrors().observe(getViewLifecycleOwner(), this::showEmptyFieldErrors);
        viewModel.getInvalidFieldErrors().observe(getViewLifecycleOwner(), this::showInvalidFieldErrors);
        viewModel.getMobileNumberInvalid().observe(getViewLifecycleOwner(), this::showMobileError);
        viewModel.getInsufficientAge().observe(getViewLifecycleOwner(), this::setInsufficientAgeVisible);
        viewModel.getUpdateEnabled().observe(getViewLifecycleOwner(), updateDetailsButton::setEnabled);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::setLoading);
        viewModel.getScrollToInvalidField().observe(getViewLifecycleOwner(), this::scrollToInvalidField);

        viewModel.getUpdateSuccessEvent().observe(getViewLifecycleOwner(), new ActionObserver(this::showUpdateSuccess));
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), new ActionObserver(this::showNetworkError));
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // Dependencies are injected first because the scroll listener set below calls
        // scrollHelper.
        injectDependencies();
        // Views are looked up before any later step uses them.
        bindViews(view);
        setDateEditIcon();
        editMyDetailsScrollView.setOnScrollChangeListener(scrollListener);
        setupTitleSpinner();
        createDatePicker();
        // Attaching here means the listener is already in place when the first customer details
        // arrive and detach it.
        genderRadioGroup.setOnCheckedChangeListener(genderCheckedListener);

        // The map must be built before disableFieldSaveState, which iterates over its values.
        buildFieldMap();
        disableFieldSaveState();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_change_details;
    }

    private void attachGenderListener() {
        endViewUpdate(getView());
        genderRadioGroup.setOnCheckedChangeListener(genderCheckedListener);
    }

    private void setFieldErrors(int errorRes, Collection<ChangeDetailsField> invalidFields) {
        String error = getString(errorRes);
        // Iterates every mapped field, not just the invalid ones, so valid fields lose stale
        // errors of this kind; an error of the other kind stays.
        for (ChangeDetailsField field : fieldViews.keySet()) {
            boolean invalid = invalidFields.contains(field);
            String message = invalid ? error : null;
            // Sets the error on fields in the collection. Clears it only where the current error
            // text equals this kind's message; String.valueOf turns a null error into "null",
            // which never matches. Example: a first-name empty-field error is cleared when a later
            // empty list leaves FIRST_NAME out, but an invalid-field error on it is kept.
            if (invalid || error.equals(String.valueOf(fieldViews.get(field).getError()))) fieldViews.get(field).setError(message);
        }
    }

    private void bindViews(View view) {
        titleSpinner = view.findViewById(R.id.title_field);
        firstNameField = view.findViewById(R.id.first_name_field);
        lastNameField = view.findViewById(R.id.last_name_field);
        dateOfBirthSelectButton = view.findViewById(R.id.date_of_birth_select_button);
        dateOfBirthField = view.findViewById(R.id.date_of_birth_field);
        genderRadioGroup = view.findViewById(R.id.gender_field_radio_buttons);
        mobileNumberField = view.findViewById(R.id.mobile_number_field);
        addressLine1Field = view.findViewById(R.id.address_line_1_field);
        addressLine2Field = view.findViewById(R.id.address_line_2_field);
        addressLine3Field = view.findViewById(R.id.address_line_3_field);
        cityField = view.findViewById(R.id.address_city_field);
        postcodeField = view.findViewById(R.id.address_postcode_field);
    }

    private void buildFieldMap() {
        ImmutableMap.Builder<ChangeDetailsField, EditText> builder = ImmutableMap.builder();

        builder.put(ChangeDetailsField.FIRST_NAME, firstNameField);
        builder.put(ChangeDetailsField.LAST_NAME, lastNameField);
        builder.put(ChangeDetailsField.ADDRESS_LINE_1, addressLine1Field);
        builder.put(ChangeDetailsField.ADDRESS_LINE_2, addressLine2Field);
        builder.put(ChangeDetailsField.ADDRESS_LINE_3, addressLine3Field);
        builder.put(ChangeDetailsField.ADDRESS_CITY, cityField);
        builder.put(ChangeDetailsField.ADDRESS_POSTCODE, postcodeField);

        fieldViews = builder.build();
    }

    private void disableFieldSaveState() {
        // Turn off view state saving for the mapped fields and the mobile number field.

        for (EditText view : fieldViews.values()) {
            // With saving off, the framework does not restore these fields' text on recreation;
            // their contents come from the customer details set in showCustomerDetails.
            view.setSaveEnabled(false);
        }
        mobileNumberField.setSaveEnabled(false);
    }

    private int findTitleIndex(String title) {
        // Linear search with Objects.equals; returns -1 when no entry matches.
        for (int i = 0; i < titleAdapter.getCount(); i++) {
            if (Objects.equals(titleAdapter.getItem(i), title)) {
                return i;
            }
        }

        return -1;
    }

    // event handlers
    @OnClick
    void onSelectDateOfBirthClick() {
        showDatePicker();
    }

    @OnClick
    void onChangeDateOfBirthClick() {
        showDatePicker();
    }

    @OnClick
    void onUpdateDetailsButtonClick() {
        viewModel.onUpdateDetailsClicked();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Day, month and year are passed in the order DatePicker reports them, with month as given
        // by the picker.
        Calendar dateOfBirth = DateUtils.createDate(dayOfMonth, month, year);
        // The field is updated before the view model hears of the change, and passDateToPicker
        // stores the new date so the next open starts on it.
        updateDateOfBirth(dateOfBirth);

        DateOfBirthChanged dateOfBirthChanged = new DateOfBirthChanged(dateOfBirth);
        viewModel.onDateOfBirthChanged(dateOfBirthChanged);
    }

    @OnItemSelected
    void onTitleSelected(int position) {
        // The position indexes the same adapter, so titles added by selectTitle are reported like
        // preset ones.
        String item = titleAdapter.getItem(position);
        TitleChanged titleChanged = new TitleChanged(item);
        viewModel.onFieldChanged(titleChanged);
    }

    @OnTextChanged
    void onFirstNameChanged(CharSequence charSequence) {
        FirstNameChanged firstNameChanged = new FirstNameChanged(charSequence.toString());
        viewModel.onFieldChanged(firstNameChanged);
    }

    @OnTextChanged
    void onLastNameChanged(CharSequence charSequence) {
        LastNameChanged lastNameChanged = new LastNameChanged(charSequence.toString());
        viewModel.onFieldChanged(lastNameChanged);
    }

    @OnTextChanged
    void onMobileNumberFieldChanged(CharSequence charSequence) {
        MobileNumberChanged mobileNumberChanged = new MobileNumberChanged(charSequence.toString());
        // Mobile edits go to their own view model method rather than onFieldChanged, like gender
        // and date of birth.
        viewModel.onMobileNumberChanged(mobileNumberChanged);
    }

    @OnFocusChange
    void onMobileNumberFieldFocusChanged(boolean hasFocus) {
        // Only losing focus sends the current text; gaining focus does nothing.
        if (!hasFocus) {
            String dirtyText = mobileNumberField.getText().toString();
            MobileNumberChanged mobileNumberChanged = new MobileNumberChanged(dirtyText);
            viewModel.onMobileNumberFocusLost(mobileNumberChanged);
        }
    }

    @OnTextChanged
    void onAddressLine1FieldChanged(CharSequence charSequence) {
        AddressLine1Changed addressLine1Changed = new AddressLine1Changed(charSequence.toString());
        viewModel.onFieldChanged(addressLine1Changed);
    }

    @OnTextChanged
    void onAddressLine2FieldChanged(CharSequence charSequence) {
        AddressLine2Changed addressLine2Changed = new AddressLine2Changed(charSequence.toString());
        viewModel.onFieldChanged(addressLine2Changed);
    }

    @OnTextChanged
    void onAddressLine3FieldChanged(CharSequence charSequence) {
        AddressLine3Changed addressLine3Changed = new AddressLine3Changed(charSequence.toString());
        viewModel.onFieldChanged(addressLine3Changed);
    }

    @OnTextChanged
    void onCityFieldChanged(CharSequence charSequence) {
        CityFieldChanged cityFieldChanged = new CityFieldChanged(charSequence.toString());
        viewModel.onFieldChanged(cityFieldChanged);
    }

    @OnTextChanged
    void onPostcodeFieldChanged(CharSequence charSequence) {
        PostcodeChanged postcodeChanged = new PostcodeChanged(charSequence.toString());
        viewModel.onFieldChanged(postcodeChanged);
    }

    @Override
    protected ChangeDetailsViewModel createViewModel(ViewModelFactory viewModelFactory) {
        // The view model is obtained from the activity instead of this fragment.
        return new ViewModelProvider(requireActivity(), viewModelFactory).get(ChangeDetailsViewModel.class);
    }
}
