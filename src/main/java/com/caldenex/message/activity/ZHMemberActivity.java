/*
 * Shows a member page whose title, time, function list and bottom menu buttons are filled from a
 * bottom-bar request sent for the current user. ButterKnife binds the @Bind fields in onCreate
 * after super.onCreate. initData hides the content area and sends the request with a
 * BottomBarCallback that holds this activity. The static setContent and setCustomMenus methods let
 * code outside the class apply the response data through the private applyContent and
 * applyCustomMenus methods.
 */
package com.caldenex.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.message.bean.ZHBottomBean;
import com.caldenex.message.widget.PopMenus;
import com.caldenex.newdevice.widget.FullyLinearLayoutManager;
import com.caldenex.okhttp.NetConfig;
import com.caldenex.okhttp.request.OkHttpRequest;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.widget.TextFZLTView;

import java.util.List;

import unnamed.BottomBarCallback;
import unnamed.CustomMenuClickListener;
import unnamed.TopbarListener;

public class ZHMemberActivity extends BaseActivity {
    @Bind(R.id.topBar)
    Topbar topBar;
    @Bind(R.id.main_div_line)
    View mainDivLine;
    @Bind(R.id.layout_customemenu)
    LinearLayout layoutCustomemenu;
    @Bind(R.id.layout_btn)
    LinearLayout layoutBtn;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvTilte)
    TextView tvTilte;
    @Bind(R.id.rvFunction)
    RecyclerView rvFunction;
    /**
     * The content area is hidden in initData.
     */
    @Bind(R.id.llContent)
    public LinearLayout llContent;
    //弹窗
    public PopMenus popMenus;

    @Override
    public int getLayout() {
        return R.layout.activity_zh_member;
    }

    @Override
    public void initView() {
        topBar.setTitle("示例保险会员");
        topBar.setTopbarListener(new TopbarListener(this));


    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        // INVISIBLE keeps the area's space in the layout, unlike GONE.
        llContent.setVisibility(View.INVISIBLE);
        loadBottomBar();

    }

    private void loadBottomBar() {
        String userId = FamilyUserUtils.getCurrentUser(this).getUserid();
        // The URL is built from the user id, and the callback receives this activity.
        new OkHttpRequest.Builder()
                .url(NetConfig.RequestUrl.bottomBar(userId))
                .get(new BottomBarCallback(this));
    }

    private void applyContent(ZHBottomBean.DataBean.ContentBean content) {
        tvTilte.setText(content.getTitle());
        tvTime.setText(content.getTime());
        // A new layout manager and adapter replace the old ones on every call, so the list always
        // shows the latest content.
        rvFunction.setLayoutManager(new FullyLinearLayoutManager(this));
        ZHContentFunctionAdapter adapter = new ZHContentFunctionAdapter(this, content.getList());
        rvFunction.setAdapter(adapter);
    }

    private void applyCustomMenus(List<ZHBottomBean.DataBean.BottomBean> bottomBeanList) {
        // An empty list hides the menu bar with GONE, so it takes no space.
        if (bottomBeanList.size() > 0) {
            layoutCustomemenu.setVisibility(View.VISIBLE);
            // Old buttons are removed first, so repeated calls do not pile up menu items.
            layoutCustomemenu.removeAllViews();
            for (final ZHBottomBean.DataBean.BottomBean bottomBean : bottomBeanList) {
                LayoutInflater vi = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout = (LinearLayout) vi.inflate(R.layout.item_custommenu, null);
                // Every item gets weight 1.0, so the items split the container evenly along its
                // orientation; for example, three menus each get a third.
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                ((TextView) layout.findViewById(R.id.tv_custommenu_name)).setText(bottomBean.getTitle());
                // Each button's listener holds its own bean, so a click acts on the menu that was
                // tapped.
                layout.setOnClickListener(new CustomMenuClickListener(this, bottomBean));
                layoutCustomemenu.addView(layout);
            }
        } else {
            layoutCustomemenu.setVisibility(View.GONE);
        }
    }

    /**
     * A non-static inner class that shows one text row per string in items, in list order.
     */
    class ZHContentFunctionAdapter extends RecyclerView.Adapter<ZHContentFunctionAdapter.ViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        private List<String> items;

        public ZHContentFunctionAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
            inflater = LayoutInflater.from(this.context);
        }

        /**
         * attachToRoot is false because RecyclerView adds the row to the parent itself.
         */
        public ViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
            View view = inflater.inflate(R.layout.item_zh_member_function,
                            vg,false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public void onBindViewHolder(ViewHolder holder, int i) {
            holder.titleView.setText(items.get(i));
        }

        public int getItemCount() {
            return items.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextFZLTView titleView;

            public ViewHolder(View itemView) {
                super(itemView);
                titleView = (TextFZLTView) itemView.findViewById(R.id.tvTitle);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public static void setContent(ZHMemberActivity zhMemberActivity, ZHBottomBean.DataBean.ContentBean dataContent) {
        zhMemberActivity.applyContent(dataContent);
    }

    /**
     * The raw List is passed on unchecked, so an element that is not a BottomBean fails with a
     * ClassCastException only inside the menu loop.
     */
    public static void setCustomMenus(ZHMemberActivity zhMemberActivity, List bottomBeanList) {
        zhMemberActivity.applyCustomMenus(bottomBeanList);
    }
}
