/*
 * Click listener for one pop-menu item that closes the menu and then routes by the item's
 * MenuBean. Type "0" opens a native screen chosen by the bean's android key. Any other type opens
 * the common web view with the bean's title and url.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.caldenex.message.activity.MyAskDoctorActivity;
import com.caldenex.message.bean.ZHBottomBean;
import com.caldenex.message.widget.PopMenus;
import com.caldenex.utils.CommonWebviewUtilActivity;
import com.caldenex.window.activity.AskDoctorNewActivity;

public class PopMenuItemClickListener implements View.OnClickListener{

    final PopMenus PopMenus;
    final ZHBottomBean.DataBean.BottomBean.MenuBean bean;

    public PopMenuItemClickListener(PopMenus popMenus, ZHBottomBean.DataBean.BottomBean.MenuBean menuBean) {
        PopMenus = popMenus;
        bean = menuBean;
    }

    @Override
    public void onClick(View v) {
        PopMenus.dismiss();
        // equals is called on the bean's own values, so the type, and for type "0" the android
        // key, must be non-null.
        if(bean.getType().equals("0")){
            // An android key other than "ask_doctor" or "my_question" opens nothing, although the
            // menu is already dismissed.
            if(bean.getAndroid().equals("ask_doctor")){
                Intent intent = new Intent(PopMenus.getContext(PopMenus), AskDoctorNewActivity.class);
                PopMenus.getContext(PopMenus).startActivity(intent);
            }else if(bean.getAndroid().equals("my_question")){
                Intent intent = new Intent(PopMenus.getContext(PopMenus), MyAskDoctorActivity.class);
                PopMenus.getContext(PopMenus).startActivity(intent);
            }
        }else{
            Intent intent = new Intent(PopMenus.getContext(PopMenus), CommonWebviewUtilActivity.class);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("url", bean.getUrl());
            PopMenus.getContext(PopMenus).startActivity(intent);
        }

    }
}
