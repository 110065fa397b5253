/*
 * Adapts a list of phone doctors to rows of a layout the caller chooses. getView reuses a recycled
 * row when one is offered, or else inflates layoutId. It then fills in the name, the title and
 * "hospital department" for the doctor at that position. The fee line is optional: a layout
 * without tv_doctor_fee skips it, so one adapter serves several row designs.
 */
package com.caldenex.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.window.bean.PhoneDocListBean;
import com.caldenex.window.bean.PhoneDoctFee;

import java.util.List;

import com.caldenex.R;

/**
 * Phone doctors in the given row layout: name, title, hospital and department, and (where the
 * layout has it) the price of the first service package.
 */
public class PhoneRecoDocAdapter extends BaseAdapter {
    private Context context;
    private List<PhoneDocListBean> doctors;
    /**
     * Must contain the name, title and hospital TextViews, because getView casts and writes to
     * them without checking; only the fee view may be absent.
     */
    private int layoutId;

    public PhoneRecoDocAdapter(Context context, List<PhoneDocListBean> doctors, int layoutId) {
        this.context = context;
        this.doctors = doctors;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int position) {
        return doctors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the AdapterView
        // adds the row itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        PhoneDocListBean doctor = doctors.get(position);
        ((TextView) view.findViewById(R.id.tv_doctor_name)).setText(doctor.getName());
        ((TextView) view.findViewById(R.id.tv_doctor_title)).setText(doctor.getTitle());
        ((TextView) view.findViewById(R.id.tv_doctor_hospital)).setText(doctor.getHospital() + " " + doctor.getDepart());
        TextView feeView = (TextView) view.findViewById(R.id.tv_doctor_fee);
        if (feeView != null) {
            List<PhoneDoctFee> fee = doctor.getFee();
            // Only the first package is shown; pname "Monthly" with price "30" gives "Monthly
            // ￥30". A null or empty list writes "", which also clears the text a recycled row
            // still carried.
            feeView.setText(fee != null && !fee.isEmpty() ? fee.get(0).getPname() + " ￥" + fee.get(0).getPrice() : "");
        }
        return view;
    }
}
