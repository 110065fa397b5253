/*
 * A weight-scale fragment whose click handler and setAutoConnect both do nothing.
 */
package com.caldenex.device.fragment;

import android.annotation.TargetApi;
import android.view.View;

import com.caldenex.base.BaseFragment;

@TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) public class
    DeviceWeightXiangShanFragment extends BaseFragment implements View.OnClickListener {

  @Override public void onClick(View v) {

  }

  public void setAutoConnect(boolean autoConnect) {

  }
}
