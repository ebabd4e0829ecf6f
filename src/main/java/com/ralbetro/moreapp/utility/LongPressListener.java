package com.ralbetro.moreapp.utility;

import android.view.View;

/**
 * Repeats an action while a view is held down: once when the long press starts, then at a steady
 * pace until the finger lifts.
 */
public class LongPressListener implements View.OnLongClickListener {

    private static final long REPEAT_DELAY_MS = 100;

    private final Runnable action;

    public LongPressListener(Runnable action) {
        this.action = action;
    }

    @Override
    public boolean onLongClick(View view) {
        repeat(view);
        return true;
    }

    private void repeat(View view) {
        action.run();
        view.postDelayed(() -> {
            if (view.isPressed()) {
                repeat(view);
            }
        }, REPEAT_DELAY_MS);
    }
}
