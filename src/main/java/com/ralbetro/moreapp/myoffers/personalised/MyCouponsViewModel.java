/*
 * Holds the customer's personalised coupons as LiveData and drives their loading, activation and
 * code copying. Activation swaps in an in-progress copy of the coupon, then replaces it with the
 * server's answer. A failed activation puts back the original coupon and shows an indefinite
 * message with a retry label. Every list change builds a new list.
 */
package com.ralbetro.moreapp.myoffers.personalised;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.material.snackbar.Snackbar;
import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.api.service.promotions.CustomerPromotion;
import com.ralbetro.moreapp.api.service.promotions.PromotionService;
import com.ralbetro.moreapp.mystore.finder.SnackbarMessage;
import com.ralbetro.moreapp.utility.events.SignalEvent;
import com.ralbetro.moreapp.utility.livedata.Event;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The customer's personalised coupons from the server: activating one asks the server and shows
 * it in progress until the server answers; copying a coupon's code puts it on the clipboard. A
 * failed load or activation shows a message whose action loads the coupons again.
 */
public class MyCouponsViewModel extends ViewModel {

    private final PromotionService promotionService;
    private final Context context;
    private final MutableLiveData<SnackbarMessage> snackbarMessage = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> actionEvent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /**
     * Set from the loaded list's size, not from a separate count request.
     */
    private final MutableLiveData<Long> offerCount = new MutableLiveData<>();
    private final MutableLiveData<List<CustomerPromotion>> promotions = new MutableLiveData<>();
    private final MutableLiveData<SignalEvent> copiedEvent = new MutableLiveData<>();

    @Inject
    public MyCouponsViewModel(PromotionService promotionService, Context context) {
        this.promotionService = promotionService;
        this.context = context;
        loadPromotions();
    }

    public LiveData<SnackbarMessage> getSnackbarMessage() {
        return snackbarMessage;
    }

    /** Fires when the coupons are loaded again, so the screen closes details of a coupon that may be gone. */
    public LiveData<Event<Void>> getActionEvent() {
        return actionEvent;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<Long> getOfferCount() {
        return offerCount;
    }

    public LiveData<List<CustomerPromotion>> getPromotions() {
        return promotions;
    }

    public LiveData<SignalEvent> getCopiedEvent() {
        return copiedEvent;
    }

    public void retry() {
        dismissMessage();
        // Fired before the reload starts, not after it finishes.
        actionEvent.setValue(Event.action());
        loadPromotions();
    }

    /**
     * Only replaces a message that is set; with none set, nothing happens, so observers get no
     * extra dismissed value.
     */
    public void dismissMessage() {
        SnackbarMessage shown = snackbarMessage.getValue();
        if (shown != null) {
            snackbarMessage.setValue(SnackbarMessage.dismissed());
        }
    }

    public void activatePromotion(CustomerPromotion customerPromotion) {
        // Ignores taps on a coupon already activated or marked in progress, so repeated taps don't
        // send a second request for it.
        if (customerPromotion.isActivated() || customerPromotion.isActivationInProgress()) {
            return;
        }
        // The in-progress copy goes into the list before the request, so the screen shows it at
        // once; if no list is loaded yet, replace does nothing and the request still goes out.
        replace(new CustomerPromotion(customerPromotion, true));
        promotionService.activateOffer(customerPromotion, new PromotionService.UpdateOfferListener() {
            @Override
            public void offerUpdated(CustomerPromotion activated) {
                // The server's coupon, not the tapped one, replaces the entry, built with false
                // for the flag.
                replace(new CustomerPromotion(activated, false));
            }

            @Override
            public void offerUpdateFailed(CustomerPromotion failed) {
                // Restores the coupon as it was before the tap and ignores the coupon the service
                // hands back.
                replace(new CustomerPromotion(customerPromotion, false));
                showError(R.string.offer_activation_error);
            }
        });
    }

    public void copyCouponCode(CustomerPromotion customerPromotion) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the text from getCouponCopy, labelled with the copy_code string.
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.copy_code), customerPromotion.getCouponCopy()));
        copiedEvent.setValue(new SignalEvent());
    }

    private void loadPromotions() {
        loading.setValue(true);
        promotionService.getPersonalisedOffers(new PromotionService.GetPersonalisedOffersListener() {
            @Override
            public void retrievePersonalisedOffersSuccess(List<CustomerPromotion> list) {
                // Copied into a new list, or an empty one for null, so later replace calls edit
                // this model's own list rather than the service's.
                List<CustomerPromotion> loaded = list == null ? new ArrayList<>() : new ArrayList<>(list);
                promotions.setValue(loaded);
                offerCount.setValue((long) loaded.size());
                loading.setValue(false);
            }

            @Override
            public void retrievePersonalisedOffersFailed() {
                // A failed load keeps the previous coupons and count; only loading and the message
                // change.
                loading.setValue(false);
                showError(R.string.promotion_retrieval_error);
            }
        });
    }

    /** Puts the updated coupon in place of the one with its id, in a new list so the screen can diff the two. */
    private void replace(CustomerPromotion updated) {
        List<CustomerPromotion> current = promotions.getValue();
        if (current == null) {
            return;
        }
        List<CustomerPromotion> next = new ArrayList<>(current);
        for (int i = 0; i < next.size(); i++) {
            // Matches by promotion id and replaces every entry with that id, not just the first.
            if (next.get(i).getPromotionId().equals(updated.getPromotionId())) {
                next.set(i, updated);
            }
        }
        promotions.setValue(next);
    }

    private void showError(int message) {
        snackbarMessage.setValue(new SnackbarMessage(message, Snackbar.LENGTH_INDEFINITE, R.string.retry));
    }
}
