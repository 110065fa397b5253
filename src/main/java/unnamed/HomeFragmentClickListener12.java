/*
 * Butter Knife click listener for HomeFragment. DebouncingOnClickListener drops repeat clicks that
 * arrive too quickly and then calls doClick, which passes the clicked view to the fragment's
 * shared onClick.
 */
package unnamed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.caldenex.window.fragment.HomeFragment;
import com.caldenex.window.fragment.HomeFragment$$ViewBinder;

public class HomeFragmentClickListener12 extends DebouncingOnClickListener {
  final HomeFragment$$ViewBinder binder;
  final HomeFragment fragment;

  public HomeFragmentClickListener12(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
