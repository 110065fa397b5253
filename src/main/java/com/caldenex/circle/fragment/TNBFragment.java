package com.caldenex.circle.fragment;

/**
 * 糖尿病圈
 */
public class TNBFragment extends CircleBaseFragment {
}
