package com.caldenex.circle.fragment;

/**
 * 母婴圈
 */
public class MYFragment extends CircleBaseFragment {
}
