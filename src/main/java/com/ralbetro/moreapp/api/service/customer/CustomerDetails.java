/*
 * Holds the customer's personal details as Gson reads them from the customer endpoint and writes
 * them back on update. Only the editable fields (name, mobile, address, city, postcode, birth
 * date, gender) have setters. Card number, registration state and e-mail have getters alone, so an
 * update sends back whatever the server last gave for them.
 */
package com.ralbetro.moreapp.api.service.customer;

import com.google.gson.annotations.JsonAdapter;
import com.ralbetro.moreapp.api.service.customer.card.CustomerCardNumber;

import java.util.Calendar;

/**
 * The customer's personal details, as the server sends them.
 */
public class CustomerDetails {
    private String title;
    private String firstName;
    private String lastName;
    private String mobileNumber;
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    private String city;
    private String postcode;
    /**
     * The birth date is converted by RalbetroCustomerBirthDateJsonAdapter instead of Gson's
     * default Calendar handling, both when reading and when writing.
     */
    @JsonAdapter(RalbetroCustomerBirthDateJsonAdapter.class)
    private Calendar dateOfBirth;
    /**
     * Null when the JSON has no gender, or has a value that matches no Gender constant by name.
     */
    private Gender gender;
    /** The customer's loyalty card; none for an account that is no loyalty member. */
    private CustomerCardNumber cardNumber;
    /**
     * LoginViewModel stops a login with REGISTRATION_INCOMPLETE while this is false, and checks it
     * before the card number.
     */
    private boolean registrationComplete;
    private String email;

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * The Calendar passed in is kept as given, not copied, so later changes to it show here too.
     */
    public void setDateOfBirth(Calendar dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Calendar getDateOfBirth() {
        return dateOfBirth;
    }

    public Gender getGender() {
        return gender;
    }

    public CustomerCardNumber getCardNumber() {
        return cardNumber;
    }

    public boolean isRegistrationComplete() {
        return registrationComplete;
    }

    public String getEmail() {
        return email;
    }
}
