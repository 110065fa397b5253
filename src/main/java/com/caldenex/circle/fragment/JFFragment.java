package com.caldenex.circle.fragment;

/**
 * 减肥圈
 */
public class JFFragment extends CircleBaseFragment {
}
