/*
 * Every method has a default, so backClick falls through to onLeftMenuClick and nextClick to
 * onRightMenuClick, which do nothing; overriding backClick or nextClick skips the menu pair.
 */
package com.caldenex.customView.Topbar;

/**
 * Clicks on the Topbar's back and next buttons. Screens implement either backClick/nextClick
 * or onLeftMenuClick/onRightMenuClick; each pair stands for the same two buttons.
 */
public interface TopBarClickListener {

    default void backClick() {
        onLeftMenuClick();
    }

    default void nextClick() {
        onRightMenuClick();
    }

    default void onLeftMenuClick() {
    }

    default void onRightMenuClick() {
    }
}
