/*
 * Renders one cell of a doctor's week grid from a map with a "week" text and an Integer "type".
 * The adapter base binds each item through convert, and the cell's text and background depend only
 * on that type. Positive types look up a two-character label in the string that
 * DoctorActivity.getTypeLabels returns. Zero or less shows the item's own text on the card colour.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.window.activity.DoctorActivity;
import com.caldenex.window.adapter.CommonAdapter;

import java.util.List;
import java.util.Map;

/**
 * The cells of DoctorActivity's week grid: a header or period label, else the kind of visit of a
 * bookable slot (type 1-6, named by the activity's type labels), else blank.
 */
public class DoctorTimeAdapter extends CommonAdapter<Map<String, Object>> {
    /**
     * Used only to fetch the type labels, so the labels always follow the activity's current
     * state.
     */
    final DoctorActivity activity;

    public DoctorTimeAdapter(Context context, DoctorActivity activity, List<Map<String, Object>> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Map<String, Object> item) {
        TextView cell = holder.getView(R.id.tv_week);
        String week = (String) item.get("week");
        // Every item must carry an Integer under "type"; the cast and unboxing assume it.
        int type = (Integer) item.get("type");
        if (type > 0) {
            String labels = DoctorActivity.getTypeLabels(activity);
            // The label string is read as the type's digit followed by its two-character name; for
            // type 3 found at index p, the cell shows characters p+1 and p+2.
            int start = labels.indexOf(String.valueOf(type)) + 1;
            cell.setText(labels.substring(start, start + 2));
            cell.setBackgroundResource(R.color.doctor_selected);
        } else {
            cell.setText(week);
            cell.setBackgroundResource(R.color.doctor_card);
        }
    }
}
