package com.ralbetro.moreapp.mypoints.picker;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ralbetro.moreapp.main.BaseFragment;
import com.ralbetro.moreapp.mypoints.redemption.valuepicker.ValuePickerEvent;
import com.ralbetro.moreapp.utility.livedata.Event;

/**
 * A screen part that holds a redemption value picker and reports what the picker does.
 */
public abstract class PointsPickerFragment<T extends ViewModel> extends BaseFragment<T> {

    public abstract LiveData<Event<ValuePickerEvent>> getPickedValue();
}
