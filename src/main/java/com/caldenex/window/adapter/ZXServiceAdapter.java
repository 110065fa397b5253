/*
 * Shows a list of server entries in a RecyclerView, each row an image that Glide loads from the
 * entry's logo and a text with the server name. The list is held by reference, set by the
 * constructor or setList, and read by position in onBindViewHolder. Clicks reach the most recently
 * set OnRecyclerViewListener through the inner ViewHolder, but only when the row layout contains a
 * view with id recycler_view_test_item_service.
 */
package com.caldenex.window.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.window.bean.LogBean;

import java.util.List;

public class ZXServiceAdapter extends RecyclerView.Adapter<ZXServiceAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    private List<LogBean.DataBean.ServerBean> serviceList;

    public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    private OnRecyclerViewListener listener;

    /**
     * Receives the adapter position of the clicked row; the listener may stay null, and then
     * clicks do nothing.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);
    }

    public ZXServiceAdapter(Context context, List<LogBean.DataBean.ServerBean> list) {
        this.context = context;
        this.serviceList = list;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public ZXServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved against it.
        View view = inflater.inflate(R.layout.item_zx_service, parent, false);
        return new ZXServiceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZXServiceAdapter.ViewHolder holder, int position) {
        LogBean.DataBean.ServerBean serverBean = serviceList.get(position);

        Glide.with(context).load(serverBean.getLogo()).into(holder.ivImg);
        LogUtils.e("serverBean.getServer_name()111111111" + serverBean.getServer_name());
        holder.tvName.setText(serverBean.getServer_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return serviceList != null ? serviceList.size() : 0;
    }

    public void setList(List<LogBean.DataBean.ServerBean> list) {
        // Only swaps the reference; callers also need a notify call such as notifyDataSetChanged
        // for visible rows to change.
        this.serviceList = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_zx_service_iv)
        ImageView ivImg;
        @Bind(R.id.item_zx_service_tv)
        TextView tvName;
        View  clickView;


        ViewHolder(View itemView) {
            super(itemView);

            LogUtils.e("111111111");
            clickView = itemView.findViewById(R.id.recycler_view_test_item_service);
            if (clickView != null) {
                clickView.setOnClickListener(this);
                LogUtils.e("222222222");
            }
            LogUtils.e("33333333");
            // Fills ivImg and tvName through the ViewBinder; onBindViewHolder relies on both being
            // set here.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {


            // The listener is read from the outer adapter at click time, so one set after the
            // holders exist still takes effect.
            if (listener != null) {
                listener.onItemClick(getPosition());
            }
        }
    }
}
