/*
 * Connects a ChangeDetailsFragment to the views of its inflated layout, and later disconnects it.
 * The constructor looks up each required view by id in the source view and stores four of them
 * straight into the fragment's fields. It also attaches listeners that pass clicks, focus changes,
 * spinner selections and text edits on to the fragment's handler methods. Each view that gets a
 * listener, and each text watcher, is also kept in a field here so that unbind can detach those
 * same listener instances later. unbind may run only once; after it the fragment holds no view
 * references and the views no longer call into the fragment.
 */
package com.ralbetro.moreapp.myaccount.details;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetro.matchandmore.app.R;

public class ChangeDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats a null value as proof that it has
   * already run.
   */
  private ChangeDetailsFragment target;

  /**
   * Kept only so unbind can clear the click listener; the fragment has its own reference in
   * updateDetailsButton.
   */
  private View updateDetailsButtonView;

  /**
   * The date of birth field and its select button are kept here only for unbinding, because the
   * fragment gets no field for either view.
   */
  private View dateOfBirthFieldView;

  private View dateOfBirthSelectButtonView;

  private View mobileNumberFieldView;

  /**
   * The exact watcher instance added to the mobile number field; removeTextChangedListener matches
   * by instance, so unbind needs this reference to remove it.
   */
  private TextWatcher mobileNumberWatcher;

  /**
   * The title view is handled as an AdapterView and kept so unbind can clear its selection
   * listener.
   */
  private View titleFieldView;

  private View firstNameFieldView;

  private TextWatcher firstNameWatcher;

  private View lastNameFieldView;

  private TextWatcher lastNameWatcher;

  private View addressLine1FieldView;

  private TextWatcher addressLine1Watcher;

  private View addressLine2FieldView;

  private TextWatcher addressLine2Watcher;

  private View addressLine3FieldView;

  private TextWatcher addressLine3Watcher;

  private View cityFieldView;

  private TextWatcher cityWatcher;

  private View postcodeFieldView;

  private TextWatcher postcodeWatcher;

  /**
   * source is the root of the fragment's layout. Every lookup below is required, so a missing id
   * or a view of the wrong class fails here, with a message naming the field or method, rather
   * than at first use.
   */
  public ChangeDetailsFragment_ViewBinding(ChangeDetailsFragment target, View source) {
    this.target = target;

    target.editMyDetailsScrollView = Utils.findRequiredViewAsType(source, R.id.edit_my_details_scroll, "field 'editMyDetailsScrollView'", NestedScrollView.class);
    target.insufficientAgeError = Utils.findRequiredViewAsType(source, R.id.insufficient_age_error, "field 'insufficientAgeError'", TextView.class);
    View view;
    // One lookup serves both the button field and its click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.update_details_button, "field 'updateDetailsButton' and method 'onUpdateDetailsButtonClick'");
    target.updateDetailsButton = Utils.castView(view, R.id.update_details_button, "field 'updateDetailsButton'", Button.class);
    updateDetailsButtonView = view;
    // DebouncingOnClickListener ignores a second click that comes in quick succession, so a double
    // tap does not send the update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateDetailsButtonClick();
      }
    });
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'loadingBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.date_of_birth_field, "method 'onChangeDateOfBirthClick'");
    dateOfBirthFieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeDateOfBirthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_of_birth_select_button, "method 'onSelectDateOfBirthClick'");
    dateOfBirthSelectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectDateOfBirthClick();
      }
    });
    // The mobile number view gets two listeners: focus changes go to one handler and text edits to
    // another. unbind removes both.
    view = Utils.findRequiredView(source, R.id.mobile_number_field, "method 'onMobileNumberFieldFocusChanged' and method 'onMobileNumberFieldChanged'");
    mobileNumberFieldView = view;
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onMobileNumberFieldFocusChanged(p1);
      }
    });
    // Only onTextChanged passes anything on, and what it passes is the field's full current text;
    // the before and after callbacks are left empty. It fires for text set in code as well as for
    // typing.
    mobileNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMobileNumberFieldChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mobileNumberWatcher);
    // The title view must be an AdapterView such as a spinner. onItemSelected passes only the
    // chosen position, and a cleared selection is ignored.
    view = Utils.findRequiredView(source, R.id.title_field, "method 'onTitleSelected'");
    titleFieldView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onTitleSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // The remaining text fields follow the mobile number pattern: one stored watcher per field,
    // which sends only the current text from onTextChanged and can later be removed by unbind.
    view = Utils.findRequiredView(source, R.id.first_name_field, "method 'onFirstNameChanged'");
    firstNameFieldView = view;
    firstNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFirstNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameWatcher);
    view = Utils.findRequiredView(source, R.id.last_name_field, "method 'onLastNameChanged'");
    lastNameFieldView = view;
    lastNameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLastNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameWatcher);
    view = Utils.findRequiredView(source, R.id.address_line_1_field, "method 'onAddressLine1FieldChanged'");
    addressLine1FieldView = view;
    addressLine1Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAddressLine1FieldChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(addressLine1Watcher);
    view = Utils.findRequiredView(source, R.id.address_line_2_field, "method 'onAddressLine2FieldChanged'");
    addressLine2FieldView = view;
    addressLine2Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAddressLine2FieldChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(addressLine2Watcher);
    view = Utils.findRequiredView(source, R.id.address_line_3_field, "method 'onAddressLine3FieldChanged'");
    addressLine3FieldView = view;
    addressLine3Watcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAddressLine3FieldChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(addressLine3Watcher);
    view = Utils.findRequiredView(source, R.id.address_city_field, "method 'onCityFieldChanged'");
    cityFieldView = view;
    cityWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCityFieldChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(cityWatcher);
    // Postcode is the last binding. Any view added to this list needs a matching teardown step in
    // unbind, or its listener will stay attached to the fragment.
    view = Utils.findRequiredView(source, R.id.address_postcode_field, "method 'onPostcodeFieldChanged'");
    postcodeFieldView = view;
    postcodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPostcodeFieldChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(postcodeWatcher);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so that the check and the clearing below work on the
    // same reference; a second call finds null and throws rather than doing nothing.
    ChangeDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so it no longer holds the destroyed view hierarchy.
    target.editMyDetailsScrollView = null;
    target.insufficientAgeError = null;
    target.updateDetailsButton = null;
    target.loadingBar = null;

    // Listeners are detached before the stored view references are dropped, because those
    // references are the only way to reach the views.
    updateDetailsButtonView.setOnClickListener(null);
    updateDetailsButtonView = null;
    dateOfBirthFieldView.setOnClickListener(null);
    dateOfBirthFieldView = null;
    dateOfBirthSelectButtonView.setOnClickListener(null);
    dateOfBirthSelectButtonView = null;
    ((View) mobileNumberFieldView).setOnFocusChangeListener(null);
    ((TextView) mobileNumberFieldView).removeTextChangedListener(mobileNumberWatcher);
    // The watcher field is nulled only after removal, because removeTextChangedListener needs the
    // same instance that was added.
    mobileNumberWatcher = null;
    mobileNumberFieldView = null;
    ((AdapterView<?>) titleFieldView).setOnItemSelectedListener(null);
    titleFieldView = null;
    ((TextView) firstNameFieldView).removeTextChangedListener(firstNameWatcher);
    firstNameWatcher = null;
    firstNameFieldView = null;
    ((TextView) lastNameFieldView).removeTextChangedListener(lastNameWatcher);
    lastNameWatcher = null;
    lastNameFieldView = null;
    ((TextView) addressLine1FieldView).removeTextChangedListener(addressLine1Watcher);
    addressLine1Watcher = null;
    addressLine1FieldView = null;
    ((TextView) addressLine2FieldView).removeTextChangedListener(addressLine2Watcher);
    addressLine2Watcher = null;
    addressLine2FieldView = null;
    ((TextView) addressLine3FieldView).removeTextChangedListener(addressLine3Watcher);
    addressLine3Watcher = null;
    addressLine3FieldView = null;
    ((TextView) cityFieldView).removeTextChangedListener(cityWatcher);
    cityWatcher = null;
    cityFieldView = null;
    ((TextView) postcodeFieldView).removeTextChangedListener(postcodeWatcher);
    postcodeWatcher = null;
    postcodeFieldView = null;
  }
}
