/*
 * Shows a time picker preset to the current time and writes the chosen time into a TextView of the
 * host activity, found by the id that newInstance stored.
 */
package anthropic.tgclerkapp;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimeDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Static, so a later newInstance call changes the target for any dialog still open.
     */
    private static int txt_time;
    public static TimeDialog newInstance(View view){
        txt_time=view.getId();
        return new TimeDialog();
    }

    /**
     * The final false selects 12-hour display, but onTimeSet still receives the hour in 0 to 23
     * form.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute, false);
    }

    /**
     * There is no zero padding: 9:05 PM becomes "21:5:0".
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfday, int minute) {
        ((TextView) getActivity().findViewById(txt_time)).setText(hourOfday+":"+minute+":"+"0");


    }
}
