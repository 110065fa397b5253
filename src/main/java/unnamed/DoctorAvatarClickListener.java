/*
 * Avatar click in the question list: opens DoctorInfoActivity for the doctor whose uid is the
 * question bean's ruid.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.message.adapter.QuestionAdapter;
import com.caldenex.window.activity.DoctorInfoActivity;
import com.caldenex.window.bean.DoctorListBean;
import com.caldenex.window.bean.QuestionBean;

/**
 * The replying doctor's page.
 */
public class DoctorAvatarClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final QuestionBean bean;

    public DoctorAvatarClickListener(QuestionAdapter adapter, QuestionBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Only the uid is set on the new DoctorListBean, so DoctorInfoActivity gets it under the
        // "bean" extra with every other field left at its default.
        DoctorListBean doctor = new DoctorListBean();
        doctor.setUid(bean.getRuid());
        Intent intent = new Intent(QuestionAdapter.getContext(adapter), DoctorInfoActivity.class);
        intent.putExtra("bean", doctor);
        QuestionAdapter.getContext(adapter).startActivity(intent);
    }
}
