/*
 * Builds a popup with one clickable text row per menu entry, in list order, and shows it with its
 * bottom edge on the top of an anchor view. Each row gets a PopMenuItemClickListener for its
 * entry, and dismissal is reported to PopMenuDismissListener.
 */
package com.caldenex.message.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.message.bean.ZHBottomBean;

import java.util.List;

import unnamed.PopMenuDismissListener;
import unnamed.PopMenuItemClickListener;

/**
 * 底部菜单弹出的子菜单，显示在菜单按钮上方
 */
public class PopMenus {

    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout layout;

    public PopMenus(Context context, List<ZHBottomBean.DataBean.BottomBean.MenuBean> menus, int width) {
        this.context = context;
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pop_menus, null);
        for (ZHBottomBean.DataBean.BottomBean.MenuBean menu : menus) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_pop_menu, layout, false);
            item.setText(menu.getTitle());
            item.setOnClickListener(new PopMenuItemClickListener(this, menu));
            layout.addView(item);
        }
        // A focusable window with the caller's width and the content's height. With outside touch
        // enabled and a transparent background set, touches outside it can close it.
        popupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopMenuDismissListener(this));
    }

    public static Context getContext(PopMenus popMenus) {
        return popMenus.context;
    }

    public void showAtLocation(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Measured with unspecified specs because the content height is needed before the window
        // is shown.
        layout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Example: an anchor top at y 1700 and a content height of 300 place the popup at y 1400,
        // aligned with the anchor's left edge.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - layout.getMeasuredHeight());
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
