/*
 * Supplies Dagger with two maps keyed by card action, each built fresh as an EnumMap, so iteration
 * follows the enum's declaration order. The dialog map gives the confirm dialog's title, message
 * and button string resources, and the message map gives the success text resource. Both hold
 * entries for CANCEL and LOST_STOLEN_DAMAGED only, so a lookup for a type not put here returns
 * null.
 */
package com.ralbetro.moreapp.myaccount.morecard.replacecard;

import com.ralbetro.matchandmore.app.R;
import com.ralbetro.moreapp.data.api.model.card.CardRequestType;
import com.ralbetro.moreapp.myaccount.morecard.replacecard.model.ReplaceCardDialogInfo;

import java.util.EnumMap;
import java.util.Map;

import dagger.Module;
import dagger.Provides;

/**
 * The Manage my card screen's texts for each card action: its confirm dialog and its success
 * message.
 */
@Module
public class ManageMyCardModule {

    @Provides
    static Map<CardRequestType, ReplaceCardDialogInfo> provideReplaceCardDialogs() {
        Map<CardRequestType, ReplaceCardDialogInfo> dialogs = new EnumMap<>(CardRequestType.class);
        // Each ReplaceCardDialogInfo takes the title, message and confirm-button resources in that
        // order.
        dialogs.put(CardRequestType.CANCEL, new ReplaceCardDialogInfo(R.string.cancel_card_dialog_title,
                R.string.cancel_card_dialog_message, R.string.cancel_card_dialog_confirm));
        dialogs.put(CardRequestType.LOST_STOLEN_DAMAGED, new ReplaceCardDialogInfo(R.string.replace_card_dialog_title,
                R.string.replace_card_dialog_message, R.string.replace_card_dialog_confirm));
        return dialogs;
    }

    @Provides
    static Map<CardRequestType, Integer> provideSuccessMessages() {
        Map<CardRequestType, Integer> messages = new EnumMap<>(CardRequestType.class);
        messages.put(CardRequestType.CANCEL, R.string.card_cancelled_message);
        messages.put(CardRequestType.LOST_STOLEN_DAMAGED, R.string.card_replaced_message);
        return messages;
    }
}
