package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.window.adapter.CommonAdapter;
import com.caldenex.window.bean.DoctorListBean;

import java.util.List;

/**
 * Rows of the family-doctor list: name, title, hospital and department.
 */
public class HomeDoctorsAdapter extends CommonAdapter<DoctorListBean> {

    public HomeDoctorsAdapter(Context context, List<DoctorListBean> items) {
        super(context, items, R.layout.item_phone_doctor);
    }

    @Override
    public void convert(ViewHolder holder, DoctorListBean item) {
        ((TextView) holder.getView(R.id.tv_doctor_name)).setText(item.getName());
        ((TextView) holder.getView(R.id.tv_doctor_title)).setText(item.getPosition());
        ((TextView) holder.getView(R.id.tv_doctor_hospital)).setText(item.getHospital());
        ((TextView) holder.getView(R.id.tv_doctor_fee)).setText(item.getDepartment());
    }
}
