/*
 * Shows one doctor's header and a weekly availability grid, and routes the user to booking or to
 * the doctor's address page. preInit builds the grid cells into weekList, initView reads the
 * DoctorInfo extra and fills the header, and initData starts the detail request and binds weekList
 * to the grid adapter. The static getters let other classes, such as the request callback and the
 * adapter, reach the private views, lists and adapter. The screen registers with EventBus in
 * initView, unregisters in onDestroy, and closes itself when a DoctorClose event arrives.
 */
package com.caldenex.window.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.common.util.ImageLoaderUtil;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.utils.dialog.RequestDialog;
import com.caldenex.window.adapter.CommonAdapter;
import com.caldenex.window.bean.DoctorClose;
import com.caldenex.window.bean.DoctorInfo;
import com.caldenex.window.bean.DoctorTime;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DoctorDetailCallback;
import unnamed.DoctorTimeAdapter;
import unnamed.DoctorTopbarListener;

public class DoctorActivity extends BaseActivity implements View.OnClickListener
{
   private Topbar topBar;
   private GridView workingGrid; //工作时间GridView
   private TextView skilledView; // 擅长疾病的TextView
   private TextView goRegistrationView; // 去挂号的TextView
   private RelativeLayout doctorInfoLayout; // 医生信息RelativeLayout
   private TextView requireView;
   private ImageView infoIcon; //医生信息
   private ImageView photoView;
   private TextView doctorName;
   private TextView doctorPosition;
   private TextView doctorSection;
   private TextView doctorWork;
   private CommonAdapter<Map<String,Object>> timeAdapter; //日历的适配器
   private List<Map<String,Object>> weekList = new ArrayList<Map<String,Object>>(); //日历的数据
   private List<DoctorTime> doctorTimes = new ArrayList<DoctorTime>(); // 传递到挂号页面的数据
   private DoctorInfo doctorInfo; // Intent中带来的医生信息
   private String typeLabels = "1普通2专家3特需4专科5会诊6夜间";

   /**
    * Static accessors hand out the live field objects, not copies, so changes made through them
    * reach this screen's views and lists.
    */
   public static TextView getSkilledView(DoctorActivity doctorActivity){
      return doctorActivity.skilledView;
   }
   public static TextView getRequireView(DoctorActivity doctorActivity){
      return doctorActivity.requireView;
   }
   public static DoctorInfo getDoctorInfo(DoctorActivity doctorActivity){
      return doctorActivity.doctorInfo;
   }
   public static String getTypeLabels(DoctorActivity doctorActivity){
      return doctorActivity.typeLabels;
   }
   public static List getWeekList(DoctorActivity doctorActivity){
      return doctorActivity.weekList;
   }
   public static List getDoctorTimes(DoctorActivity doctorActivity){
      return doctorActivity.doctorTimes;
   }
   public static CommonAdapter getTimeAdapter(DoctorActivity doctorActivity){
      return doctorActivity.timeAdapter;
   }

   @Override
   public int getLayout()
   {
      return R.layout.activity_doctor_info;
   }

   @Override
   public void initView()
   {
      //注册eventbus
      EventBus.getDefault().register(this);

      // The extra must be present: every line below dereferences doctorInfo, so a missing extra
      // fails here.
      doctorInfo = (DoctorInfo) getIntent().getSerializableExtra("doctorInfo");
      topBar = (Topbar) findViewById(R.id.topBar);
      topBar.setTitle("医生详情");

      workingGrid = (GridView) findViewById(R.id.gv_working);

      skilledView = (TextView) findViewById(R.id.tv_skilled);
      goRegistrationView = (TextView) findViewById(R.id.tv_go_registration);
      doctorInfoLayout = (RelativeLayout) findViewById(R.id.rl_doctorInfo);
      requireView = (TextView) findViewById(R.id.tv_require);
      infoIcon = (ImageView) findViewById(R.id.iv_info);
      // The info icon is made visible so the header row reads as tappable; initListener wires that
      // row to the address page.
      infoIcon.setVisibility(View.VISIBLE);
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
      topBar.setTopbarListener(new DoctorTopbarListener(this));
      //去挂号的监听
      goRegistrationView.setOnClickListener(this);
      //医生详情的监听
      doctorInfoLayout.setOnClickListener(this);

   }

   @Override
   public void initData()
   {
      //刷新医生信息和可挂号时间
      getDoctorTime(doctorInfo.getDoctorId(),doctorInfo.getExpertId());
      //Grid的适配器
      timeAdapter = new DoctorTimeAdapter(this,this,weekList,R.layout.item_doctor_times);

      workingGrid.setAdapter(timeAdapter);
   }

   public void getDoctorTime(String id,String expertid){
      // The dialog is created here and handed to the callback, which holds the only other
      // reference to it.
      final RequestDialog dialog = new RequestDialog(this);
      dialog.show();

      StringBuffer stringBuffer = new StringBuffer();
      // The ids are appended raw, with no URL encoding; a null id becomes the text "null" in the
      // query.
      stringBuffer.append("&id=").append(id)
              .append("&expertid=").append(expertid);
      new HttpUtils().send(HttpRequest.HttpMethod.GET,
              "http://api.doctor-service.example/index.php?act=zhuanjia&fun=DoctorDetail&tag=app&sign=YOUR_API_SIGN"
              + stringBuffer.toString(),
              new DoctorDetailCallback(this,dialog)
      );
   }

   @Override
   public void preInit(Bundle savedInstanceState)
   {
      super.preInit(savedInstanceState);
      // Builds 4 rows of 8 cells in row-major order, so a cell's index is j * 8 + i. Row 0 is the
      // weekday header, with an empty corner at i = 0 and the weekday characters at i = 1 to 7.
      // Column 0 of rows 1 to 3 holds the three time-of-day labels. Every other cell is blank. For
      // example, index 9 is j = 1, i = 1, a blank slot, and index 16 is j = 2, i = 0, the
      // afternoon label.
      for (int j = 0; j < 4; j++)
      {
         for (int i = 0; i < 8; i++)
         {
            Map<String, Object> item = new HashMap<String, Object>();
            if (j == 0)
            {
               String week = "";
               switch (i)
               {
                  case 1:
                     week = "一";
                     break;
                  case 2:
                     week = "二";
                     break;
                  case 3:
                     week = "三";
                     break;
                  case 4:
                     week = "四";
                     break;
                  case 5:
                     week = "五";
                     break;
                  case 6:
                     week = "六";
                     break;
                  case 7:
                     week = "日";
                     break;
               }
               item.put("week", week);
            }
            else if (j == 1 && i == 0)
            {
               item.put("week", "上午");
            }
            else if (j == 2 && i == 0)
            {
               item.put("week", "下午");
            }
            else if (j == 3 && i == 0)
            {
               item.put("week", "晚上");
            }
            else
            {
               item.put("week", "");
            }
            // Every cell starts with type 0, so the grid shows no slot as bookable until something
            // replaces the value.
            item.put("type", 0);
            weekList.add(item);
         }
      }
   }

   @Override
   public void onClick(View v)
   {
      switch (v.getId())
      {
         case R.id.tv_go_registration:
            MobclickAgent.onEvent(this,"2222");
            Intent intent = new Intent(this,RegDoctorTime.class);
            // The cast works because doctorTimes holds an ArrayList; putting a different List type
            // in that field would make this throw.
            intent.putParcelableArrayListExtra("doctorTime",(ArrayList<? extends android.os.Parcelable>) doctorTimes);
            // DoctorInfo travels as a Serializable extra, which matches how initView reads it
            // back.
            intent.putExtra("doctorInfo",doctorInfo);
            startActivity(intent);
            break;
         case R.id.rl_doctorInfo:
            MobclickAgent.onEvent(this,"2221");
            Intent intent2 = new Intent(this,DoctorAddressActivity.class);
            intent2.putParcelableArrayListExtra("doctorTime",(ArrayList<? extends android.os.Parcelable>) doctorTimes);
            intent2.putExtra("doctorInfo",doctorInfo);
            startActivity(intent2);
            break;
      }
   }

   @Override
   protected void onDestroy()
   {
      super.onDestroy();
      // Unregistering pairs with the register call in initView, so the bus drops its reference to
      // this activity once it is destroyed.
      EventBus.getDefault().unregister(this);
   }

   /**
    * EventBus delivers this on the main thread, so finish() can be called directly; a non-null
    * DoctorClose closes this screen.
    */
   public void onEventMainThread(DoctorClose doctorClose)
   {
      if (doctorClose != null)
      {
         finish(); //关闭页面
      }
   }
}
