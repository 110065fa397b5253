/*
 * Hosts one content fragment inside fl_container and swaps among three states: the data fragment,
 * a network-error fragment and an empty-data fragment. The data fragment reports failures through
 * netError or noData, the error fragment's button calls reLoad, and the empty fragment's button
 * calls doSth, which does nothing here unless overridden. Each switch replaces the container
 * content and records the new state, so asking for the current state again is skipped. Subclasses
 * supply initFragment, which runs after view binding in onCreate and must assign fragmentManager
 * before any switch.
 */
package com.caldenex.exception;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.window.fragment.HomeDoctorsFragment;

/**
 * activity为Fragment容器模式下的状态管理
 * 网络错误、无数据与重新加载之间的fragment切换
 */

public abstract class BaseStatusActivity extends BaseActivity implements BaseDataFragment.OnDataChangeEvent,EmptyDataFragment.OnNoDataAction ,NetErrorFragment.OnReloadAction{
    //状态
    static final int STATE_RELOAD = 0;
    static final int STATE_NET_ERROR = 1;
    static final int STATE_NO_DATA = 2;
    /**
     * Starts at 0, equal to STATE_RELOAD, so reLoad does nothing until netError or noData has
     * moved to another state.
     */
    int state;
    @Bind(R.id.topBar)
    public Topbar topBar;
    public BaseDataFragment dataFragment;

    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    public FragmentManager fragmentManager;
    /**
     * 为空时再实例化
     */
    public NetErrorFragment netErrorFragment;
    public EmptyDataFragment emptyDataFragment;
    /**
     * 暂时没有实现
     */
    public PayErrorFragment payErrorFragment;

    private String noDataTip ;

    private int noDataRes;
    private int noDataVisible;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        initFragment();
    }
    private void initViews() {
    }


    public abstract void initFragment();


    @Override
    public int getLayout() {
        return R.layout.activity_status;
    }

    @Override
    public void netError() {
        if (state != STATE_NET_ERROR) {
            if (netErrorFragment == null) {
                netErrorFragment = new NetErrorFragment();
            }
            netErrorFragment.setOnReloadAction(this);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container, netErrorFragment);
            // commitAllowingStateLoss lets the swap go ahead even after the activity has saved its
            // state, at the cost of this change being lost if the activity is restored.
            transaction.commitAllowingStateLoss();
            state = STATE_NET_ERROR;
        }
    }

    @Override
    public void noData() {
        if (state != STATE_NO_DATA) {
            if (emptyDataFragment == null) {
                emptyDataFragment = new EmptyDataFragment();
            }
            emptyDataFragment.setOnReloadAction(this);
            // Arguments are attached only when a tip was configured; otherwise the fragment falls
            // back to the text, image and button of its layout.
            if(noDataTip!=null){
                Bundle bundle =new Bundle();
                bundle.putString("tipStr",noDataTip);
                bundle.putInt("res",noDataRes);
                bundle.putInt("visiable",noDataVisible);
                emptyDataFragment.setArguments(bundle);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container, emptyDataFragment);
            transaction.commitAllowingStateLoss();
            state=STATE_NO_DATA;
        }
    }

    /**
     * Stores values that noData applies on its next switch; visiable goes straight to
     * setVisibility, so it should be View.VISIBLE, INVISIBLE or GONE.
     */
    public void initNoDataConfig(String str,int resID,int visiable){
        noDataTip = str;
        noDataRes =resID;
        noDataVisible = visiable;

    }

    @Override
    public void reLoad() {
        if (state != STATE_RELOAD) {
            // Falls back to the family-doctor list when no data fragment was set.
            if (dataFragment == null) {
                dataFragment = new HomeDoctorsFragment();
            }
            dataFragment.setOnDataChangeEvent(this);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container, dataFragment);
            transaction.commitAllowingStateLoss();
            dataFragment.reLoadData();
            state = STATE_RELOAD;
        }
    }

    @Override
    public void doSth() {
    }
}
