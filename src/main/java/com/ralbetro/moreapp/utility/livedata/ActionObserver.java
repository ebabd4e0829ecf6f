package com.ralbetro.moreapp.utility.livedata;

import androidx.lifecycle.Observer;

/**
 * Runs its action once for each event that nobody has handled yet.
 */
public class ActionObserver implements Observer<Event<?>> {

    private final Runnable action;

    public ActionObserver(Runnable action) {
        this.action = action;
    }

    @Override
    public void onChanged(Event<?> event) {
        if (event != null && !event.hasBeenHandled()) {
            event.getContentIfNotHandled();
            action.run();
        }
    }
}
