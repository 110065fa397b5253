/*
 * Base for data fragments that report failures through the OnDataChangeEvent listener; subclasses
 * must implement reLoadData, while loadError and loadEmpty do nothing unless overridden.
 */
package com.caldenex.exception;

import com.caldenex.base.BaseFragment;

/**
 * 自定义有参回调数据接口
 *所有含有异常fragment对象的祖类
 */

public abstract class BaseDataFragment extends BaseFragment {
public OnDataChangeEvent onDataChangeEvent;
    public interface OnDataChangeEvent{
        void netError();
        void noData();

    }
    public  void loadError(){
    }
    public void loadEmpty(){
    }
 public void setOnDataChangeEvent(OnDataChangeEvent onDataChangeEvent){
    this.onDataChangeEvent = onDataChangeEvent;
 }

    public abstract void reLoadData();
}
