/*
 * Tests the Amend personal details form in MainActivity. It checks that the form loads the
 * customer's details from the server, validates fields on save and on focus loss, blocks an
 * under-age date of birth, saves a valid change and shows an error when the server refuses.
 * openTheForm copies a full set of details into the customer's JsonObject on the server, opens My
 * account, then the form, and waits for the first name. Each test therefore starts from a filled,
 * unchanged form. The tests hold the same JsonObject the server keeps, so they read saved values
 * straight from details.
 */
package com.ralbetro.moreapp.myaccount.details;

import static com.ralbetro.moreapp.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.stub.ApiStandInServer;
import com.ralbetro.moreapp.ScreenTestSupport;
import com.ralbetro.moreapp.utility.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Amend personal details, in MainActivity against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h1000dp")
public class ChangeDetailsFragmentTest {

    private ApiStandInServer server;
    /**
     * The server's own JsonObject for the customer, so reading it after a save shows the server's
     * state.
     */
    private JsonObject details;
    private ScreenTestSupport screens;

    @Before
    public void openTheForm() throws Exception {
        screens = new ScreenTestSupport();
        server = screens.server;
        String token = screens.token;
        details = server.customer(token).details;
        // Adds each field into the existing object rather than replacing it, so the server and the
        // test keep sharing one reference.
        JsonParser.parseString("{\"title\":\"Mrs\",\"firstName\":\"Jane\",\"lastName\":\"Smith\",\"dateOfBirth\":\"1980-05-17\","
                + "\"gender\":\"FEMALE\",\"mobileNumber\":\"07700900123\",\"addressLine1\":\"1 High Street\","
                + "\"city\":\"Weymouth\",\"postcode\":\"DT4 8PB\",\"cardNumber\":\"9826000000000001\"}")
                .getAsJsonObject().entrySet().forEach(field -> details.add(field.getKey(), field.getValue()));
        screens.openMyAccount();
        screens.clickRow("Amend personal details");
        screens.waitFor(ChangeDetailsFragment.class);
        // The form loads asynchronously; the first name shows that it is filled.
        waitFor(() -> "Jane".equals(text(R.id.first_name_field)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theFormShowsTheServersDetailsAndAValidChangeIsSavedOnTheServer() {
        assertEquals("Smith", text(R.id.last_name_field));
        // The date of birth "1980-05-17" is shown as "17 / 05 / 1980".
        assertEquals("17 / 05 / 1980", text(R.id.date_of_birth_field));
        assertTrue(screens.<RadioButton>view(R.id.gender_field_female).isChecked());
        assertEquals("DT4 8PB", text(R.id.address_postcode_field));
        // The update button stays disabled until a field differs from the loaded details.
        assertFalse(screens.view(R.id.update_details_button).isEnabled());

        screens.<EditText>view(R.id.last_name_field).setText("Jones");
        assertTrue(screens.view(R.id.update_details_button).isEnabled());
        screens.view(R.id.update_details_button).performClick();

        waitFor(() -> screens.shows("Your details have been updated"));
        // The changed last name reaches the server, and the untouched date of birth and card
        // number keep their values.
        assertEquals("Jones", details.get("lastName").getAsString());
        assertEquals("1980-05-17", details.get("dateOfBirth").getAsString());
        assertEquals("9826000000000001", details.get("cardNumber").getAsString());
        // After a save the saved values become the new starting point, so the button is disabled
        // again.
        assertFalse(screens.view(R.id.update_details_button).isEnabled());

        // Reopening the form reads "Jones" from the server, and the button again starts disabled.
        screens.back();
        screens.clickRow("Amend personal details");
        screens.waitFor(ChangeDetailsFragment.class);
        assertEquals("Jones", text(R.id.last_name_field));
        assertFalse(screens.view(R.id.update_details_button).isEnabled());
    }

    @Test
    public void anEmptiedFirstNameShowsTheEmptyFieldErrorAndSendsNothing() {
        screens.<EditText>view(R.id.first_name_field).setText("");
        // "?" is not allowed in a postcode, so two fields fail at once.
        screens.<EditText>view(R.id.address_postcode_field).setText("DT4 8P?");
        screens.view(R.id.update_details_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("This field is required", String.valueOf(screens.<EditText>view(R.id.first_name_field).getError()));
        assertEquals("This field contains characters that are not allowed",
                String.valueOf(screens.<EditText>view(R.id.address_postcode_field).getError()));
        // Only the invalid fields get errors, and focus moves to the first of them, the first
        // name.
        assertNull(screens.<EditText>view(R.id.last_name_field).getError());
        assertTrue(screens.view(R.id.first_name_field).hasFocus());
        // Nothing was sent, so the server still has "Jane".
        assertEquals("Jane", details.get("firstName").getAsString());
        assertFalse(screens.shows("Your details have been updated"));

        screens.<EditText>view(R.id.first_name_field).setText("Janet");
        // Typing into the field clears its error.
        assertNull(screens.<EditText>view(R.id.first_name_field).getError());
    }

    @Test
    public void anInvalidMobileNumberShowsItsErrorWhenTheFieldLosesFocus() {
        EditText mobile = screens.view(R.id.mobile_number_field);
        mobile.requestFocus();
        // While the field has focus a short number shows no error; the check runs when focus moves
        // away.
        mobile.setText("0770");
        assertNull(mobile.getError());

        screens.view(R.id.first_name_field).requestFocus();
        assertEquals("Please enter a valid UK mobile number", String.valueOf(mobile.getError()));
    }

    @Test
    public void anUnderAgeDateOfBirthShowsTheAgeText() {
        assertEquals(View.GONE, screens.view(R.id.insufficient_age_error).getVisibility());
        screens.view(R.id.date_of_birth_field).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A date ten years before today is under age; it is set through the picker and confirmed
        // with the picker's positive button.
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        picker.updateDate(tenYearsAgo.get(Calendar.YEAR), tenYearsAgo.get(Calendar.MONTH), tenYearsAgo.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screens.view(R.id.insufficient_age_error).getVisibility());
        // The save is refused while the age error shows, so the server's date of birth stays
        // unchanged.
        screens.view(R.id.update_details_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1980-05-17", details.get("dateOfBirth").getAsString());
    }

    @Test
    public void aServerFailureShowsTheNetworkErrorSnackbar() {
        // Puts an access token the server does not know into the app's preferences, so the save
        // request fails; commit writes it synchronously before the click.
        RuntimeEnvironment.getApplication().getSharedPreferences("moreapp", Context.MODE_PRIVATE).edit()
                .putString(PreferenceStore.ACCESS_TOKEN, "a-token-the-server-does-not-know").commit();
        screens.<EditText>view(R.id.address_city_field).setText("Dorchester");
        screens.view(R.id.update_details_button).performClick();

        waitFor(() -> screens.shows(screens.activity.getString(R.string.network_error)));
        assertEquals("Weymouth", details.get("city").getAsString());
        // After the failure the server's city is unchanged and the button stays enabled, so the
        // change can be sent again.
        assertTrue(screens.view(R.id.update_details_button).isEnabled());
    }

    /**
     * Reads the text of the TextView with the given id on the current screen.
     */
    private String text(int id) {
        return ((TextView) screens.view(id)).getText().toString();
    }
}
