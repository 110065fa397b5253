/*
 * Binds the post-list rows. Each row shows the author, avatar, time, title, content and counts
 * from a SingleCircle, with a praise icon chosen by is_opt. It wires three listeners: the row
 * itself, the reply count and the praise count. bindPost is shared with ReduceWeightAdapterTwo so
 * both lists fill the same layout the same way. postOption sends the praise request, and
 * PraiseStateListener receives the raw response together with the view and the post it should
 * update.
 */
package com.caldenex.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldenex.R;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.utils.CalendarUtils;
import com.caldenex.common.util.ImageLoaderUtil;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.HashMap;
import java.util.List;

import unnamed.OpenCardDetailClickListener;
import unnamed.OpenDetailClickListener;
import unnamed.PraiseClickListener;
import unnamed.PraiseStateListener;

/**
 * 帖子列表的行：点行看详情，点评论数去评论，点赞
 */
public class ReduceWeightAdapter extends BaseAdapter {

    private final Context context;
    private final List<SingleCircle> list;
    private final String backTitle;

    public ReduceWeightAdapter(Context context, List<SingleCircle> list, String backTitle) {
        this.context = context;
        this.list = list;
        this.backTitle = backTitle;
    }

    public static Context getContext(ReduceWeightAdapter adapter) {
        return adapter.context;
    }

    public static String getBackTitle(ReduceWeightAdapter adapter) {
        return adapter.backTitle;
    }

    /**
     * 点赞，结果由 PraiseStateListener 显示在 view 上
     */
    public static void postOption(ReduceWeightAdapter adapter, String url, SingleCircle circle, TextView view) {
        // The response listener is built with the tapped TextView and the post, so it can update
        // that row when the request finishes.
        PostRequest<String> request = new PostRequest<String>(url, String.class,
                new PraiseStateListener(adapter, view, circle));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tag", CircleConstants.tag);
        params.put("sign", CircleConstants.getSign(adapter.context));
        params.put("post_id", circle.getPost_id());
        params.put("xywy_userid", FamilyUserUtils.getCurrentUser(adapter.context).getUserid());
        request.setParams(params);
        // The response is left as a raw string for PraiseStateListener to handle.
        request.setIsParseJson(false);
        // The adapter is the request tag, which lets the request be matched to this adapter inside
        // VolleyManager.
        VolleyManager.addRequest(request, adapter);
    }

    public void showToast(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_circle_post, null);
        }
        SingleCircle circle = list.get(position);
        bindPost(convertView, circle);
        TextView praiseView = (TextView) convertView.findViewById(R.id.tv_praise);
        // is_opt equal to 1 selects the pressed praise icon, and any other value shows the
        // unpraised one.
        Drawable drawable = context.getResources().getDrawable(circle.getIs_opt() == 1
                ? R.drawable.circle_new_dianzan_press : R.drawable.new_circle_weidianzan);
        // setCompoundDrawables uses the drawable's own bounds, so without this the icon would have
        // empty bounds and draw nothing.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseView.setCompoundDrawables(drawable, null, null, null);
        // The praise listener captures is_opt as it was at bind time, so a later change only takes
        // effect after the row is bound again.
        praiseView.setOnClickListener(new PraiseClickListener(this, circle.getIs_opt(), circle));
        convertView.findViewById(R.id.tv_reply).setOnClickListener(new OpenCardDetailClickListener(this, circle));
        // All three listeners are set on every bind because recycled rows would otherwise act on
        // the post they showed earlier.
        convertView.setOnClickListener(new OpenDetailClickListener(this, circle));
        return convertView;
    }

    /**
     * 帖子行的作者、头像、时间、标题、内容、点赞和评论数
     */
    public static void bindPost(View row, SingleCircle circle) {
        // Fills the views of the item_circle_post layout and sets no listeners. Counts come in as
        // Strings, so setText shows them directly and never reads them as resource ids.
        ImageLoaderUtil.displayImage(circle.getAvatar(), (ImageView) row.findViewById(R.id.iv_avatar));
        ((TextView) row.findViewById(R.id.tv_name)).setText(circle.getAuthor_name());
        ((TextView) row.findViewById(R.id.tv_time)).setText(CalendarUtils.makeDate(circle.getTime()));
        ((TextView) row.findViewById(R.id.tv_title)).setText(circle.getTitle());
        ((TextView) row.findViewById(R.id.tv_content)).setText(circle.getPost_content());
        ((TextView) row.findViewById(R.id.tv_praise)).setText(circle.getOpt_num());
        ((TextView) row.findViewById(R.id.tv_reply)).setText(circle.getReply_num());
    }
}
