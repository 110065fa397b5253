/*
 * Shows a doctor's profile page with the same header fields as the detail screen, plus the
 * doctor's introduction and work address. initView reads the DoctorInfo extra and fills the photo
 * and text views. initData then reads the forwarded list of available times and sets the intro and
 * address text. The click handler passes both the info and the times on to the booking screen.
 */
package com.caldenex.window.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.common.util.ImageLoaderUtil;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.window.bean.DoctorInfo;
import com.caldenex.window.bean.DoctorTime;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressTopbarListener;

public class DoctorAddressActivity extends BaseActivity implements View.OnClickListener
{

   private Topbar topBar;
   private TextView introView; // 医生简介的TextView
   private TextView addressView; // 地址的TextView
   private ImageView photoView;
   private TextView doctorName;
   private TextView doctorPosition;
   private TextView doctorSection;
   private TextView doctorWork;
   private DoctorInfo doctorInfo;
   private List<DoctorTime> doctorTimes;

   @Override
   public int getLayout()
   {
      return R.layout.activity_doctor_address;
   }

   @Override
   public void initView()
   {
      // Every view setter below dereferences doctorInfo, so the caller must supply this extra.
      doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctorInfo");
      topBar = (Topbar) findViewById(R.id.topBar);
      topBar.setTitle("医生详情");

      introView = (TextView) findViewById(R.id.tv_info);
      addressView = (TextView) findViewById(R.id.tv_address);
      photoView = (ImageView) findViewById(R.id.iv_photo);
      ImageLoaderUtil.displayCirTab(doctorInfo.getDoctorPhoto(), photoView, R.drawable.default_avatar);
      doctorName = (TextView) findViewById(R.id.tv_doctorName);
      doctorName.setText(doctorInfo.getDoctorName());
      doctorPosition = (TextView) findViewById(R.id.tv_doctorPosition);
      doctorPosition.setText(doctorInfo.getDoctorPosition());
      doctorSection = (TextView) findViewById(R.id.tv_doctorSection);
      doctorSection.setText(doctorInfo.getDoctorSection());
      doctorWork = (TextView) findViewById(R.id.tv_doctorWork);
      doctorWork.setText(doctorInfo.getDoctorWork());

   }

   @Override
   public void initListener()
   {
      //标题栏监听
      topBar.setTopbarListener(new AddressTopbarListener(this));


   }

   @Override
   public void initData()
   {
      // Kept only to forward to the booking screen; this stays null if the caller sent no
      // "doctorTime" extra.
      doctorTimes = getIntent().getParcelableArrayListExtra("doctorTime");
      introView.setText(doctorInfo.getDoctorIntro());
      // A null address would appear as the literal text "null" after the label, because string
      // concatenation turns null into "null".
      addressView.setText("地址：" + doctorInfo.getWorkAddress());

   }

   @Override
   public void onClick(View v)
   {
      switch (v.getId())
      {
         case R.id.tv_go_registration:
            Intent intent = new Intent(this, RegDoctorTime.class);
            intent.putParcelableArrayListExtra("doctorTime", (ArrayList<? extends android.os.Parcelable>) doctorTimes);
            intent.putExtra("doctorInfo", doctorInfo);
            startActivity(intent);
            // Finishing after the booking screen opens means Back from there returns past this
            // profile page.
            finish();
            break;
      }

   }
}
