/*
 * Click handler for one row of the asked-doctor list: it opens the question detail screen for the
 * bean the row was built with, using the adapter's context as the starting activity.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.caldenex.message.activity.QuestionInfoActivity;
import com.caldenex.message.adapter.MyAskDoctorAdapter;
import com.caldenex.window.bean.QuestionBaseBean;

public class QuestionRowClickListener implements View.OnClickListener {
    final MyAskDoctorAdapter adapter;
    final QuestionBaseBean bean;

    public QuestionRowClickListener(MyAskDoctorAdapter adapter, QuestionBaseBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the adapter to hold an Activity context; any other Context type would
        // throw ClassCastException here.
        QuestionInfoActivity.startQuestionInfoAct((Activity) MyAskDoctorAdapter.getContext(adapter), bean);
    }
}
