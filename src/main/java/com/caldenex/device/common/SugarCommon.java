/*
 * Provides the fixed lists of blood-sugar measurement periods, once on their own and once with the
 * 全部 option first.
 */
package com.caldenex.device.common;

import java.util.ArrayList;
import java.util.List;

 public class SugarCommon {
	 
	 //血糖测量时段
	 public static List<String> SuagrTimeStep;
	 static{
		 SuagrTimeStep = new ArrayList<String>();
		 SuagrTimeStep.add("空腹");
		 SuagrTimeStep.add("早餐后2小时");
		 SuagrTimeStep.add("午餐前");
		 SuagrTimeStep.add("午餐后2小时");
		 SuagrTimeStep.add("晚餐前");
		 SuagrTimeStep.add("晚餐后2小时");
		 SuagrTimeStep.add("睡前");
		 SuagrTimeStep.add("凌晨");
		 SuagrTimeStep.add("其他时段");
	 }
	 
	//含“全部”选项的血糖测量时段
	 public static List<String> SuagrTimeStepAll;
	 static{
		 // Built separately from SuagrTimeStep, with 全部 at index 0, so every period sits one index
		 // higher here: 空腹 is 0 there and 1 here. Both lists must be kept in step by hand.
		 SuagrTimeStepAll = new ArrayList<String>();
		 SuagrTimeStepAll.add("全部");
		 SuagrTimeStepAll.add("空腹");
		 SuagrTimeStepAll.add("早餐后2小时");
		 SuagrTimeStepAll.add("午餐前");
		 SuagrTimeStepAll.add("午餐后2小时");
		 SuagrTimeStepAll.add("晚餐前");
		 SuagrTimeStepAll.add("晚餐后2小时");
		 SuagrTimeStepAll.add("睡前");
		 SuagrTimeStepAll.add("凌晨");
		 SuagrTimeStepAll.add("其他时段");
	 }
	
}
