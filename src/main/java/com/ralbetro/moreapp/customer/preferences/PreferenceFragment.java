/*
 * Builds a preference list at runtime for a parent screen. newInstance stores the chosen
 * preference classes by name in the fragment's arguments. Each time the parent's
 * PreferencesViewModel emits preferences, the list is cleared and one row per stored class is
 * rebuilt in the given order. Boolean preferences get a switch and enum preferences a titled radio
 * group. A change by the customer creates a new preference object and hands it to the parent
 * PreferencesContainerFragment, and any later value the view model emits, such as restored old
 * preferences, redraws the rows.
 */
package com.ralbetro.moreapp.customer.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.customer.preferences.base.BasePreference;
import com.ralbetro.moreapp.customer.preferences.marketing.MarketingOptInPreference;
import com.ralbetro.moreapp.customer.preferences.model.CustomerPreferences;
import com.ralbetro.moreapp.customer.preferences.more.MoreRedemption;
import com.ralbetro.moreapp.customer.preferences.more.MoreRedemptionPreference;
import com.ralbetro.moreapp.customer.preferences.myclubs.christmassaver.XmasSaverRedemption;
import com.ralbetro.moreapp.customer.preferences.myclubs.christmassaver.XmasSaverRedemptionPreference;
import com.ralbetro.moreapp.customer.preferences.myoffers.PersonalisedOffersOptInPreference;
import com.ralbetro.moreapp.customer.preferences.notifications.AcceptPushNotificationsPreference;

import java.util.function.Function;
import java.util.function.ToIntFunction;

/**
 * The list of a preference screen: one row per preference kind that the screen names, showing the
 * customer's value; a change goes to the screen, which saves it.
 */
public class PreferenceFragment extends Fragment {

    /**
     * Argument key for the names of the preference classes, in row order.
     */
    private static final String PREFERENCE_TYPES = "preference_types";

    private LinearLayout list;

    @SafeVarargs
    public static PreferenceFragment newInstance(Class<? extends BasePreference<?>>... types) {
        // Class objects can't go into a Bundle, so the types are stored as class names and
        // resolved again in showPreferences; being arguments, they survive the fragment being
        // recreated.
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            names[i] = types[i].getName();
        }
        Bundle arguments = new Bundle();
        arguments.putStringArray(PREFERENCE_TYPES, names);
        PreferenceFragment fragment = new PreferenceFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preference_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = view.findViewById(R.id.preferences_list);
        // The screen made the view model before it added this list.
        new ViewModelProvider(requireParentFragment()).get(PreferencesViewModel.class)
                .getPreferences().observe(getViewLifecycleOwner(), this::showPreferences);
    }

    @SuppressWarnings("unchecked")
    private void showPreferences(CustomerPreferences preferences) {
        // Rows are rebuilt from scratch on each emission, so no row is left over from earlier
        // values.
        list.removeAllViews();
        for (String name : requireArguments().getStringArray(PREFERENCE_TYPES)) {
            Class<? extends BasePreference<?>> type;
            try {
                // A name that no longer resolves to a class is turned into an unchecked
                // IllegalStateException rather than skipped.
                type = (Class<? extends BasePreference<?>>) Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // A preference the server holds no value for gives a null value, which shows as an
            // unchecked switch or a group with no choice selected.
            BasePreference<?> preference = preferences.get(type);
            list.addView(createRow(type, preference == null ? null : preference.getValue()));
        }
    }

    /**
     * Chooses the widget by exact class: the three opt-in types become switches and the two
     * redemption types become radio groups over their enum values. Any other type throws
     * UnknownPreferenceException with the value as text.
     */
    private View createRow(Class<? extends BasePreference<?>> type, Object value) {
        if (type == AcceptPushNotificationsPreference.class) {
            return createSwitch(R.id.preference_accept_push_notifications, R.string.preference_accept_push_notifications,
                    value, AcceptPushNotificationsPreference::new);
        } else if (type == MarketingOptInPreference.class) {
            return createSwitch(R.id.preference_marketing_opt_in, R.string.preference_marketing_opt_in,
                    value, MarketingOptInPreference::new);
        } else if (type == PersonalisedOffersOptInPreference.class) {
            return createSwitch(R.id.preference_personalised_offers_opt_in, R.string.preference_personalised_offers_opt_in,
                    value, PersonalisedOffersOptInPreference::new);
        } else if (type == MoreRedemptionPreference.class) {
            return createChoice(R.id.preference_more_redemption, R.string.preference_more_redemption, MoreRedemption.values(),
                    value, MoreRedemption::getLabelResId, MoreRedemptionPreference::new);
        } else if (type == XmasSaverRedemptionPreference.class) {
            return createChoice(R.id.preference_xmas_saver_redemption, R.string.preference_xmas_saver_redemption,
                    XmasSaverRedemption.values(), value, XmasSaverRedemption::getLabelResId, XmasSaverRedemptionPreference::new);
        }
        throw new UnknownPreferenceException(type, String.valueOf(value));
    }

    private View createSwitch(int id, int label, Object value, Function<Boolean, BasePreference<?>> create) {
        SwitchCompat row = new SwitchCompat(requireContext());
        row.setId(id);
        row.setText(label);
        // Anything but Boolean.TRUE, including null, leaves the switch off.
        row.setChecked(Boolean.TRUE.equals(value));
        // The listener is set after setChecked, so building the row does not send its initial
        // value back as a change.
        row.setOnCheckedChangeListener((button, checked) -> apply(create.apply(checked)));
        return row;
    }

    private <E extends Enum<E>> View createChoice(int id, int label, E[] choices, Object value,
                                                  ToIntFunction<E> labelOf, Function<E, BasePreference<?>> create) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        title.setText(label);
        row.addView(title);
        RadioGroup group = new RadioGroup(requireContext());
        group.setId(id);
        for (E choice : choices) {
            RadioButton button = new RadioButton(requireContext());
            // Generated ids keep the buttons of different groups apart. The tag holds the enum so
            // that the checked id can be mapped back to its choice.
            button.setId(View.generateViewId());
            button.setTag(choice);
            button.setText(labelOf.applyAsInt(choice));
            group.addView(button);
            // Enum constants are single instances, so identity finds the stored value; a null
            // value selects nothing.
            if (choice == value) {
                group.check(button.getId());
            }
        }
        // Attached after the initial check, so only the customer's own selection is applied; every
        // button's tag is one of choices, so the cast to E holds.
        group.setOnCheckedChangeListener((radioGroup, checkedId) ->
                apply(create.apply((E) radioGroup.findViewById(checkedId).getTag())));
        row.addView(group);
        return row;
    }

    /**
     * Requires the parent fragment to be a PreferencesContainerFragment; any other parent fails
     * with ClassCastException.
     */
    private void apply(BasePreference<?> preference) {
        ((PreferencesContainerFragment) requireParentFragment()).applyPreference(preference);
    }
}
