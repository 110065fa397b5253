/*
 * Adds nothing to BaseFragment: no fields, views or methods of its own.
 */
package com.caldenex.exception;

import com.caldenex.base.BaseFragment;

public class PayErrorFragment extends BaseFragment {
}
