/*
 * Click handler that saves the note in SugarSaveRemarkActivity by calling the activity's saveNote;
 * nothing else happens on click.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.SugarSaveRemarkActivity;

public class SaveNoteClickListener implements View.OnClickListener {
    final SugarSaveRemarkActivity activity;

    public SaveNoteClickListener(SugarSaveRemarkActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveNote();
    }
}
