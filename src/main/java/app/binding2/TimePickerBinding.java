/*
 * Abstract binding for a dialog that picks a start and an end time with two TimePickerView wheels.
 * It exposes the close image, the confirm text and both pickers as public final fields, taken from
 * the views the subclass passes to the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lorrenia.widget.CompletelyFillWidthTextView;
import com.lorrenia.widget.wheel.TimePickerView;

public abstract class TimePickerBinding extends ViewDataBinding {
    public final ImageView closeButton;
    public final TimePickerView endTimePicker;
    public final TextView confirmButton;
    public final TimePickerView startTimePicker;

    public TimePickerBinding(Object component, View view, int id,
            ImageView close,
            CompletelyFillWidthTextView description,
            TimePickerView start,
            TimePickerView end,
            ConstraintLayout timePanel,
            TextView confirm,
            TextView title) {
        super(component, view, id);
        this.closeButton = close;
        this.startTimePicker = start;
        this.endTimePicker = end;
        this.confirmButton = confirm;
    }
}
