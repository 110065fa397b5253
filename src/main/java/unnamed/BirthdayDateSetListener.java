/*
 * Fills the birthday field of AddFamilyMemberActivity from the date picker.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.caldenex.mine.activity.AddFamilyMemberActivity;

import java.util.Locale;

/** Writes the picked date as yyyy-MM-dd and keeps its year for the birthday check. */
public class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AddFamilyMemberActivity activity;

    public BirthdayDateSetListener(AddFamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The year is stored as an int apart from the text, so the check needs no parsing.
        activity.birthYear = year;
        // DatePicker months start at 0, hence the +1: the fifth of March 2000 arrives as (2000, 2,
        // 5) and is written "2000-03-05". Locale.US keeps ASCII digits in any device language.
        AddFamilyMemberActivity.getBirthdayText(activity).setText(
                String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }
}
