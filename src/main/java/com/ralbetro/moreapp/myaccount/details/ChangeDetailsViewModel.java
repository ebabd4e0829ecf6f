/*
 * Runs the personal-details form: it loads the customer's details once, at construction, and keeps
 * two copies, saved for what the server last had and form for what the user has typed. Each field
 * change writes one value into form and then runs onFormChanged, which enables the update button
 * only while form differs from saved, and, after a failed update attempt, validates again so the
 * errors follow the edits. onUpdateDetailsClicked either posts the errors and a scroll request or
 * sends a snapshot of form to the server, and on success that snapshot becomes saved.
 * findFirstInvalidField reads the last posted errors to choose the view to scroll to.
 */
package com.ralbetro.moreapp.myaccount.details;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.customer.CustomerDetails;
import com.ralbetro.moreapp.api.service.customer.CustomerService;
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
import com.ralbetro.moreapp.network.callbacks.ApiCallback;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * The personal-details form: the customer's details from the server, the user's changes to them,
 * the form's rules (required fields, valid names, address and postcode, a valid mobile number, a
 * minimum age), and saving the details on the server.
 */
public class ChangeDetailsViewModel extends ViewModel {

    /**
     * isUnderAge adds this many years to the date of birth and compares the result with now.
     */
    static final int MINIMUM_AGE = 18;

    private static final Set<ChangeDetailsField> REQUIRED_FIELDS = EnumSet.of(ChangeDetailsField.FIRST_NAME,
            ChangeDetailsField.LAST_NAME, ChangeDetailsField.ADDRESS_LINE_1, ChangeDetailsField.ADDRESS_CITY,
            ChangeDetailsField.ADDRESS_POSTCODE);
    /**
     * Matched against the whole trimmed value: letters of any script, apostrophes, spaces and
     * hyphens, so "O'Neil-Smith" passes and "Ann2" fails.
     */
    private static final Pattern NAME = Pattern.compile("[\\p{L}' -]+");
    private static final Pattern ADDRESS = Pattern.compile("[\\p{L}0-9 ,.'/&()-]+");
    /**
     * One or two letters, a digit, an optional letter or digit, an optional single space, then a
     * digit and two letters, in either case: "AB1 2CD" and "ab12cd" pass, while "AB1  2CD" with
     * two spaces fails.
     */
    private static final Pattern POSTCODE = Pattern.compile("[A-Za-z]{1,2}[0-9][A-Za-z0-9]? ?[0-9][A-Za-z]{2}");
    /**
     * Checked after spaces are removed: +447 or 07 followed by nine digits, so "07123 456789"
     * becomes "07123456789" and passes, and so does "+447123456789".
     */
    private static final Pattern MOBILE = Pattern.compile("(\\+447|07)[0-9]{9}");

    private final CustomerService customerService;

    /**
     * Posted only when a load or an update succeeds, never on each edit.
     */
    private final MutableLiveData<CustomerDetails> customerDetails = new MutableLiveData<>();
    private final MutableLiveData<Set<ChangeDetailsField>> emptyFieldErrors = new MutableLiveData<>();
    private final MutableLiveData<Set<ChangeDetailsField>> invalidFieldErrors = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mobileNumberInvalid = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> insufficientAge = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> updateEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * A plain value rather than an event: it stays true from a failed update click until the next
     * click that passes validation.
     */
    private final MutableLiveData<Boolean> scrollToInvalidField = new MutableLiveData<>(false);
    private final MutableLiveData<Event<Void>> updateSuccessEvent = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> networkError = new MutableLiveData<>();

    /** The details as the server holds them, and as the form now has them. */
    private CustomerDetails saved = new CustomerDetails();
    /**
     * The same object for the life of the view model; saved, by contrast, is replaced whole. Both
     * start empty, so before the load ends they compare equal and update stays off.
     */
    private final CustomerDetails form = new CustomerDetails();
    /** After a failed update, the errors follow each change. */
    private boolean showingErrors;

    @Inject
    public ChangeDetailsViewModel(CustomerService customerService) {
        this.customerService = customerService;
        loadDetails();
    }

    private void loadDetails() {
        loading.setValue(true);
        customerService.getCustomerDetails().enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails details) {
                loading.setValue(false);
                // A successful call without a body is treated as a failure: loading ends, a
                // network error is posted, and saved and form stay empty.
                if (details == null) {
                    onError();
                    return;
                }
                // Form receives saved's values field by field through its setters, so setting a
                // form field later leaves saved as the server sent it.
                saved = details;
                copy(details, form);
                customerDetails.setValue(details);
            }

            @Override
            public void onError() {
                loading.setValue(false);
                networkError.setValue(Event.action());
            }
        });
    }

    public LiveData<CustomerDetails> getCustomerDetails() {
        return customerDetails;
    }

    public LiveData<Set<ChangeDetailsField>> getEmptyFieldErrors() {
        return emptyFieldErrors;
    }

    public LiveData<Set<ChangeDetailsField>> getInvalidFieldErrors() {
        return invalidFieldErrors;
    }

    public LiveData<Boolean> getMobileNumberInvalid() {
        return mobileNumberInvalid;
    }

    public LiveData<Boolean> getInsufficientAge() {
        return insufficientAge;
    }

    public LiveData<Boolean> getUpdateEnabled() {
        return updateEnabled;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Boolean> getScrollToInvalidField() {
        return scrollToInvalidField;
    }

    public LiveData<Event<Void>> getUpdateSuccessEvent() {
        return updateSuccessEvent;
    }

    public LiveData<Event<Void>> getNetworkError() {
        return networkError;
    }

    public void onFieldChanged(TitleChanged event) {
        form.setTitle(event.getValue());
        onFormChanged();
    }

    public void onFieldChanged(FirstNameChanged event) {
        form.setFirstName(event.getValue());
        onFormChanged();
    }

    public void onFieldChanged(LastNameChanged event) {
        form.setLastName(event.getValue());
        onFormChanged();
    }

    public void onFieldChanged(AddressLine1Changed event) {
        form.setAddressLine1(event.getValue());
        onFormChanged();
    }

    public void onFieldChanged(AddressLine2Changed event) {
        form.setAddressLine2(event.getValue());
        onFormChanged();
    }

    public void onFieldChanged(AddressLine3Changed event) {
        form.setAddressLine3(event.getValue());
        onFormChanged();
    }

    public void onFieldChanged(CityFieldChanged event) {
        form.setCity(event.getValue());
        onFormChanged();
    }

    public void onFieldChanged(PostcodeChanged event) {
        form.setPostcode(event.getValue());
        onFormChanged();
    }

    public void onGenderChanged(GenderChanged event) {
        form.setGender(event.getValue());
        onFormChanged();
    }

    public void onDateOfBirthChanged(DateOfBirthChanged event) {
        form.setDateOfBirth(event.getValue());
        // The age error is rechecked on every date change, so it appears and clears as the user
        // picks a date.
        insufficientAge.setValue(isUnderAge(event.getValue()));
        onFormChanged();
    }

    public void onMobileNumberChanged(MobileNumberChanged event) {
        form.setMobileNumber(event.getValue());
        // While the user types, the mobile error can only clear and never appear, so a half-typed
        // number is not flagged; it is set on focus loss or by validate.
        if (Boolean.TRUE.equals(mobileNumberInvalid.getValue()) && isValidMobile(event.getValue())) {
            mobileNumberInvalid.setValue(false);
        }
        onFormChanged();
    }

    public void onMobileNumberFocusLost(MobileNumberChanged event) {
        form.setMobileNumber(event.getValue());
        // Sets the mobile error both ways when the field is left; this path does not run
        // onFormChanged.
        mobileNumberInvalid.setValue(!isValidMobile(event.getValue()));
    }

    /** Saves the form on the server when it keeps every rule; else shows what breaks them. */
    public void onUpdateDetailsClicked() {
        if (!validate()) {
            // Validate has already posted every error; this flag makes each later change
            // revalidate, so errors clear as the user fixes them.
            showingErrors = true;
            scrollToInvalidField.setValue(true);
            return;
        }
        showingErrors = false;
        scrollToInvalidField.setValue(false);
        loading.setValue(true);
        // A snapshot is sent, so edits made while the request is in flight change neither what the
        // server gets nor what saved becomes.
        CustomerDetails update = new CustomerDetails();
        copy(form, update);
        customerService.updateCustomerDetails(update).enqueue(new ApiCallback<CustomerDetails>() {
            @Override
            public void onSuccess(CustomerDetails response) {
                loading.setValue(false);
                // The response body is not used: saved becomes the snapshot that was sent.
                saved = update;
                customerDetails.setValue(update);
                updateEnabled.setValue(false);
                updateSuccessEvent.setValue(Event.action());
            }

            @Override
            public void onError() {
                // Saved and updateEnabled are left as they were, so the user can try again.
                loading.setValue(false);
                networkError.setValue(Event.action());
            }
        });
    }

    /** The view id of the form's first field that breaks a rule, or null. */
    public Integer findFirstInvalidField() {
        Set<ChangeDetailsField> empty = emptyFieldErrors.getValue();
        Set<ChangeDetailsField> invalid = invalidFieldErrors.getValue();
        for (ChangeDetailsField field : ChangeDetailsField.values()) {
            if (field == ChangeDetailsField.ADDRESS_LINE_1 && Boolean.TRUE.equals(insufficientAge.getValue())) {
                return R.id.date_of_birth_field;
            }
            if (field == ChangeDetailsField.ADDRESS_LINE_1 && Boolean.TRUE.equals(mobileNumberInvalid.getValue())) {
                return R.id.mobile_number_field;
            }
            if ((empty != null && empty.contains(field)) || (invalid != null && invalid.contains(field))) {
                return field.getViewId();
            }
        }
        return null;
    }

    private void onFormChanged() {
        // Compares normalised lists, so if saved's first name is "Ann", typing "Ann " gives "Ann"
        // on both sides and update stays off.
        updateEnabled.setValue(!values(form).equals(values(saved)));
        if (showingErrors) {
            validate();
        }
    }

    /** Posts the form's errors; true when there are none. */
    private boolean validate() {
        // New sets on each run, so a field that has been fixed drops out of the errors.
        Set<ChangeDetailsField> empty = EnumSet.noneOf(ChangeDetailsField.class);
        Set<ChangeDetailsField> invalid = EnumSet.noneOf(ChangeDetailsField.class);
        for (ChangeDetailsField field : ChangeDetailsField.values()) {
            String value = valueOf(form, field);
            // A blank optional field is neither reported empty nor checked against a pattern; a
            // first name of only spaces counts as empty.
            if (value == null || value.trim().isEmpty()) {
                if (REQUIRED_FIELDS.contains(field)) {
                    empty.add(field);
                }
            } else if (!patternOf(field).matcher(value.trim()).matches()) {
                invalid.add(field);
            }
        }
        // All four results are posted even when there are no errors, which clears any error shown
        // earlier.
        boolean mobileInvalid = !isValidMobile(form.getMobileNumber());
        boolean underAge = isUnderAge(form.getDateOfBirth());
        emptyFieldErrors.setValue(empty);
        invalidFieldErrors.setValue(invalid);
        mobileNumberInvalid.setValue(mobileInvalid);
        insufficientAge.setValue(underAge);
        return empty.isEmpty() && invalid.isEmpty() && !mobileInvalid && !underAge;
    }

    /**
     * The address lines and the city, every field other than the two names and the postcode, use
     * ADDRESS.
     */
    private static Pattern patternOf(ChangeDetailsField field) {
        switch (field) {
            case FIRST_NAME:
            case LAST_NAME:
                return NAME;
            case ADDRESS_POSTCODE:
                return POSTCODE;
            default:
                return ADDRESS;
        }
    }

    private static String valueOf(CustomerDetails details, ChangeDetailsField field) {
        switch (field) {
            case FIRST_NAME:
                return details.getFirstName();
            case LAST_NAME:
                return details.getLastName();
            case ADDRESS_LINE_1:
                return details.getAddressLine1();
            case ADDRESS_LINE_2:
                return details.getAddressLine2();
            case ADDRESS_LINE_3:
                return details.getAddressLine3();
            case ADDRESS_CITY:
                return details.getCity();
            // ADDRESS_POSTCODE is the only constant left for the default case.
            default:
                return details.getPostcode();
        }
    }

    /** No mobile number is allowed; one that is given must be a UK mobile number. */
    private static boolean isValidMobile(String mobileNumber) {
        // Only spaces are removed, so a number written with hyphens fails MOBILE.
        String number = mobileNumber == null ? "" : mobileNumber.replace(" ", "");
        return number.isEmpty() || MOBILE.matcher(number).matches();
    }

    private static boolean isUnderAge(Calendar dateOfBirth) {
        if (dateOfBirth == null) {
            return false;
        }
        // Adds the years to a clone, so the date of birth held in the form is not moved.
        Calendar adult = (Calendar) dateOfBirth.clone();
        adult.add(Calendar.YEAR, MINIMUM_AGE);
        return adult.after(Calendar.getInstance());
    }

    /** The form's values, with an empty text and no text alike, to tell whether anything changed. */
    private static List<String> values(CustomerDetails details) {
        // Dates are compared as year-month-day text, so two Calendars for the same day compare
        // equal whatever their time of day; String.valueOf turns a null gender into "null", which
        // equals another null gender.
        String dateOfBirth = details.getDateOfBirth() == null ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(details.getDateOfBirth().getTime());
        return Arrays.asList(text(details.getTitle()), text(details.getFirstName()), text(details.getLastName()),
                dateOfBirth, String.valueOf(details.getGender()), text(details.getMobileNumber()),
                text(details.getAddressLine1()), text(details.getAddressLine2()), text(details.getAddressLine3()),
                text(details.getCity()), text(details.getPostcode()));
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Covers every value that values() compares, so form and saved compare equal right after a
     * load.
     */
    private static void copy(CustomerDetails from, CustomerDetails to) {
        to.setTitle(from.getTitle());
        to.setFirstName(from.getFirstName());
        to.setLastName(from.getLastName());
        to.setDateOfBirth(from.getDateOfBirth());
        to.setGender(from.getGender());
        to.setMobileNumber(from.getMobileNumber());
        to.setAddressLine1(from.getAddressLine1());
        to.setAddressLine2(from.getAddressLine2());
        to.setAddressLine3(from.getAddressLine3());
        to.setCity(from.getCity());
        to.setPostcode(from.getPostcode());
    }
}
