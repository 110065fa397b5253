/*
 * One listener is built per list row and keeps the adapter and that row's position. On click it
 * reads the row's DataBean from the adapter's list. It then starts CommonWebviewUtilActivity with
 * a fixed title and the bean's url as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.message.adapter.WeekReportAdapter;
import com.caldenex.message.bean.HealthWeekReportBean;
import com.caldenex.utils.CommonWebviewUtilActivity;

/**
 * Opens the report's page.
 */
public class WeekReportClickListener implements View.OnClickListener {
    final WeekReportAdapter adapter;
    final int position;

    public WeekReportClickListener(WeekReportAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position is fixed when the listener is made; get throws IndexOutOfBoundsException if
        // the list has since shrunk below it.
        HealthWeekReportBean.DataBean data = WeekReportAdapter.getList(adapter).get(position);
        Intent intent = new Intent(WeekReportAdapter.getContext(adapter), CommonWebviewUtilActivity.class);
        intent.putExtra("title", "健康周报");
        intent.putExtra("url", data.getUrl());
        WeekReportAdapter.getContext(adapter).startActivity(intent);
    }
}
