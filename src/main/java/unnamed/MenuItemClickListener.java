package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caldenex.window.widget.CacsdeMenuPopuWindow;

/**
 * A tapped filter entry: closes the menu, then hands the entry to the menu's callback.
 */
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final CacsdeMenuPopuWindow window;

    public MenuItemClickListener(CacsdeMenuPopuWindow window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        window.dismiss();
        String[] entry = CacsdeMenuPopuWindow.getEntries(window).get(position);
        CacsdeMenuPopuWindow.getCallBack(window).getCallBack(entry[0], entry[1]);
    }
}
