package com.caldenex.circle.fragment;

/**
 * 高血压圈
 */
public class GXYFragment extends CircleBaseFragment {
}
