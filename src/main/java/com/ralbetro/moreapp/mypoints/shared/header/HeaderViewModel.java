package com.ralbetro.moreapp.mypoints.shared.header;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.api.service.otp.BaseOtpCallBack;
import com.ralbetro.moreapp.api.service.otp.OtpResponse;
import com.ralbetro.moreapp.api.service.otp.OtpService;
import com.ralbetro.moreapp.domain.model.loyalty.scheme.LoyaltyScheme;
import com.ralbetro.moreapp.mypoints.PointsFormatter;
import com.ralbetro.moreapp.mypoints.data.PointsRepository;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerEvent;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.state.RedemptionConfirmationState;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.state.RedemptionState;
import com.ralbetro.moreapp.onetimepasscode.OtpDevice;
import com.ralbetro.moreapp.utility.livedata.Event;

import okhttp3.ResponseBody;

/**
 * A scheme's balance and its redemption through the value picker: open the picker, step the value
 * within the balance, redeem, then the confirmation or the error. Where the scheme asks for a
 * one-time passcode, a device without a valid one is sent through the passcode screen first and
 * the redemption goes on once it comes back done.
 */
public abstract class HeaderViewModel extends ViewModel {

    protected final PointsRepository repository;
    private final OtpService otpService;
    private final OtpDevice otpDevice;
    private final LoyaltyScheme scheme;

    private final MutableLiveData<RedemptionState> redemptionState =
            new MutableLiveData<>(new RedemptionState(RedemptionState.Type.PICKER_CLOSED));
    private final MutableLiveData<Event<ValuePickerEvent>> pickerEvents = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> redemptionError = new MutableLiveData<>();
    private final MutableLiveData<Event<Void>> openOtp = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    /** The points waiting for the passcode screen. */
    private Integer pendingPoints;

    protected HeaderViewModel(PointsRepository repository, OtpService otpService, OtpDevice otpDevice, LoyaltyScheme scheme) {
        this.repository = repository;
        this.otpService = otpService;
        this.otpDevice = otpDevice;
        this.scheme = scheme;
        loadBalance();
    }

    /** The points that one step of the picker adds or takes away. */
    public abstract int getStep();

    /** Whether the scheme's redemption needs a one-time passcode for the device. */
    public boolean isOtpRequired() {
        return false;
    }

    public LiveData<Integer> getBalance() {
        return repository.getBalance(scheme);
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public LiveData<RedemptionState> getRedemptionState() {
        return redemptionState;
    }

    public LiveData<Event<ValuePickerEvent>> getPickerEvents() {
        return pickerEvents;
    }

    public LiveData<Event<Void>> getRedemptionError() {
        return redemptionError;
    }

    public LiveData<Event<Void>> getOpenOtpEvent() {
        return openOtp;
    }

    public void loadBalance() {
        loading.setValue(true);
        repository.loadBalance(scheme, success -> loading.setValue(false));
    }

    /** The highest value the picker can reach: the balance in whole steps. */
    public int getMaxValue() {
        Integer balance = getBalance().getValue();
        return balance == null ? 0 : balance / getStep() * getStep();
    }

    public void onRequestClicked() {
        redemptionState.setValue(new RedemptionState(RedemptionState.Type.PICKER_OPEN));
        pickerEvents.setValue(new Event<>(ValuePickerEvent.PICKER_OPEN));
    }

    public void onCloseClicked() {
        redemptionState.setValue(new RedemptionState(RedemptionState.Type.PICKER_CLOSED));
    }

    public void onRedeemClicked(Integer points) {
        if (points == null || points <= 0 || points > getMaxValue()) {
            return;
        }
        if (!isOtpRequired()) {
            redeem(points);
            return;
        }
        pendingPoints = points;
        loading.setValue(true);
        otpService.isUserAndDeviceHasValidOtpCode(otpDevice.getId()).enqueue(new BaseOtpCallBack<OtpResponse>() {
            @Override
            public void onSuccess(OtpResponse response) {
                loading.setValue(false);
                redeemPending();
            }

            @Override
            public void onOtpNotFound(ResponseBody errorBody) {
                loading.setValue(false);
                openOtp.setValue(Event.action());
            }

            @Override
            public void onError() {
                loading.setValue(false);
                redemptionError.setValue(Event.action());
            }
        });
    }

    /** The passcode screen came back: done goes on with the redemption, anything else drops it. */
    public void onOtpResult(boolean validated) {
        if (validated) {
            redeemPending();
        } else {
            pendingPoints = null;
        }
    }

    private void redeemPending() {
        if (pendingPoints != null) {
            int points = pendingPoints;
            pendingPoints = null;
            redeem(points);
        }
    }

    private void redeem(int points) {
        loading.setValue(true);
        repository.redeem(scheme, points, success -> {
            loading.setValue(false);
            if (success) {
                redemptionState.setValue(new RedemptionConfirmationState(points, getBalance().getValue()));
                pickerEvents.setValue(new Event<>(ValuePickerEvent.CONFIRM));
            } else {
                redemptionError.setValue(Event.action());
            }
        });
    }

    /** The text of the redeem button for the picked points. */
    public String formatRedeemButtonText(PointsFormatter pointsFormatter, int points) {
        return pointsFormatter.formatAmount(points, false);
    }
}
