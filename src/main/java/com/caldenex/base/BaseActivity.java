/*
 * Gives every screen one start-up sequence plus toast and navigation helpers. Subclasses supply
 * only the layout id and the three init hooks, and can rely on bound views existing by the time
 * those hooks run.
 */
package com.caldenex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: onCreate runs preInit, sets the layout, binds the views and then
 * calls initView, initListener and initData in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        preInit(savedInstanceState);
        // setContentView comes before ButterKnife.bind and the init hooks so that the views they
        // look up already exist.
        setContentView(getLayout());
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    /** Runs before the layout is set (window features are requested here). */
    public void preInit(Bundle savedInstanceState) {
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The value travels as a Serializable extra under key, and the target reads it back with
     * getSerializableExtra(key), as ReduceWeightActivity does with "mlist".
     */
    public void openActivity(Class<?> cls, String key, Serializable value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
