/*
 * Turns the Christmas Saver savings screen into a card by reusing the redemption card's layout
 * with its own title and a description holding the current year. Taps on the whole card and on its
 * transaction-history view both open the savings transactions screen.
 */
package com.ralbetro.moreapp.mypoints.christmassaver.card.savings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.main.MainActivity;
import com.ralbetro.moreapp.mypoints.christmassaver.savings.ChristmasSaverSavingsFragment;
import com.ralbetro.moreapp.mypoints.christmassaver.transactions.savings.SavingsTransactionsFragment;

import java.util.Calendar;

@SuppressLint("NonConstantResourceId")
public class ChristmasSaverSavingsCardFragment extends ChristmasSaverSavingsFragment {

    @BindView(R.id.christmas_saver_card_title)
    TextView txtTitle;

    @BindView(R.id.christmas_saver_card_description)
    TextView txtDescription;

    /**
     * Read from the device's default calendar and time zone each time the view is set up.
     */
    private int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_christmas_saver_card;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        // The year is inserted with String.format into the yearly savings text, so the string
        // resource must hold a matching integer placeholder.
        txtDescription.setText(String.format(getString(R.string.christmas_saver_yearly_savings_total), currentYear()));
        txtTitle.setText(R.string.christmas_saver_savings_card_title);
    }

    /**
     * Bound to the card's root view; returns without navigating when the fragment is not attached.
     */
    @OnClick
    public void launchSavingsTransactionsScreen() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.navigateTo(new SavingsTransactionsFragment());
        }
    }

    /**
     * The transaction-history view shares the root view's destination.
     */
    @OnClick
    void onTransactionHistoryClick() {
        launchSavingsTransactionsScreen();
    }

}
