/*
 * Runs a chat-style feedback screen: it loads the default feedback conversation, shows its replies
 * in a ListView and lets the user send new text. onCreate builds the views, then attaches
 * listeners, then loads data, because each later step uses fields set by the one before.
 * ReplyAdapter reads the conversation's reply list on every call, so syncConversation only has to
 * call notifyDataSetChanged to redraw. The static accessors and the handler give the separate
 * listener, handler and callback classes, each built with this activity, access to its private
 * fields. Every lifecycle override reports to ActivityInfo before handing on to the superclass.
 */
package com.caldenex.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.caldenex.R;
import com.caldenex.customView.Topbar.Topbar;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.GlideConfig.GlideCircleTransform;
import com.caldenex.utils.user.FamilyUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.FeedbackHandler;
import unnamed.TopbarBackListener2;
import unnamed.LayoutChangeListener;
import unnamed.SendClickListener;
import unnamed.ConversationSyncCallback;

public class FeedbackActivity extends Activity {
    Context context;
    private LinearLayout inputLayout;
    private EditText contentInput;
    private Button sendButton;
    private ListView replyList;
    private ReplyAdapter adapter;
    private com.umeng.fb.model.Conversation conversation;
    private com.umeng.fb.FeedbackAgent feedbackAgent;
    private ImageView servicePortrait;
    private TextView tipText;
    /**
     * Of these codes, getItemViewType returns only 1 or 0, so together with getViewTypeCount of 2
     * the ListView keeps separate recycled views for developer replies and for all other replies.
     */
    private final int typeUser = 2;
    private final int typeNone = 0;
    private final int typeDevReply = 1;
    private FamilyUserData currentUser;
    private final String className = FeedbackActivity.class.getName();
    Topbar topBar;

    /**
     * Inner adapter, so it reads the outer conversation, context and currentUser directly; the
     * conversation must be set before the adapter is attached to the list.
     */
    public class ReplyAdapter extends BaseAdapter {

        class ReplyViewHolder {
            TextView contentText;
            ProgressBar progressBar;
            ImageView failedIcon;
            TextView dateText;
            ImageView servicePortrait;
            ImageView userPortrait;
        }

        @Override
        public int getCount() {
            // Counts the live reply list on every call, so new replies appear after
            // notifyDataSetChanged without copying any data.
            return conversation.getReplyList().size();
        }

        @Override
        public Object getItem(int position) {
            return conversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the exact type "dev_reply" gets the developer layout; any other type, including
            // null, is drawn as a user reply.
            if ("dev_reply".equals(conversation.getReplyList().get(position).type))
                return typeDevReply;
            else
                return typeNone;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The fresh holder is only filled when a new row is inflated; a recycled row swaps in
            // the holder stored in its tag.
            ReplyViewHolder holder = new ReplyViewHolder();
            Reply tempReply = conversation.getReplyList().get(position);
            // Because the view type matches the layout, a recycled convertView always has the same
            // layout this reply needs, so its tagged holder has the right portrait field set.
            if(convertView== null) {
                if ("dev_reply".equals(tempReply.type)) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.custom_fb_dev_reply, null);
                    holder.servicePortrait=(ImageView)convertView.findViewById(R.id.service_portrait);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.custom_fb_user_reply, null);
                    holder.userPortrait=(ImageView)convertView.findViewById(R.id.user_portrait);
                }
                holder.contentText=(TextView)convertView.findViewById(R.id.fb_reply_content);
                holder.progressBar=(ProgressBar)convertView.findViewById(R.id.fb_reply_progressBar);
                holder.failedIcon=(ImageView)convertView.findViewById(R.id.fb_reply_state_failed);
                holder.dateText=(TextView)convertView.findViewById(R.id.fb_reply_date);
                convertView.setTag(holder);
            }else{
                holder=(ReplyViewHolder)convertView.getTag();
            }
            if ("dev_reply".equals(tempReply.type)) {
                LogUtils.e("placeholder ");

                // Developer replies always show the launcher icon through GlideCircleTransform;
                // user replies below load the current user's avatar, with default_avatar as the
                // placeholder.
                Glide.with(FeedbackActivity.this).load(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).transform(new GlideCircleTransform(FeedbackActivity.this)).into(holder.servicePortrait);
            } else {
                Glide.with(FeedbackActivity.this).load(currentUser.getAvatar()).placeholder(R.drawable.default_avatar).transform(new GlideCircleTransform(FeedbackActivity.this)).into(holder.userPortrait);
            }
            holder.contentText.setText(tempReply.content);
            // Send state applies only to the user's own replies: "not_sent" shows the failed icon
            // and "sending" shows the progress bar, and any other status hides both.
            if (!"dev_reply".equals(tempReply.type)) {
                if ("not_sent".equals(tempReply.status)) {
                    holder.failedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.failedIcon.setVisibility(View.GONE);
                }
                if ("sending".equals(tempReply.status)) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }
            // A timestamp is shown only when the next reply came more than 100000 ms later. For
            // example, created_at values of 1000000 and 1150000 give a gap of 150000, so the date
            // is shown. The last reply never shows one, because it has no next reply.
            if (position + 1 < conversation.getReplyList().size() && conversation.getReplyList().get(position + 1).created_at - tempReply.created_at > 100000) {
                Date date = new Date(tempReply.created_at);
                // created_at is used as epoch milliseconds, and the time is formatted in the
                // device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String str = sdf.format(date);
                holder.dateText.setText(str);
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Each static accessor returns a private field of the given activity, for code that holds a
     * reference to it.
     */
    public static ReplyAdapter getAdapter(FeedbackActivity activity) {
        return activity.adapter;
    }

    public static ListView getReplyList(FeedbackActivity activity) {
        return activity.replyList;
    }

    public static LinearLayout getInputLayout(FeedbackActivity activity) {
        return activity.inputLayout;
    }

    public static Handler getHandler(FeedbackActivity activity) {
        return activity.handler;
    }

    public static Conversation getConversation(FeedbackActivity activity) {
        return activity.conversation;
    }

    public static EditText getContentInput(FeedbackActivity activity) {
        return activity.contentInput;
    }

    public static void triggerSync(FeedbackActivity activity) {
        activity.syncConversation();
    }

    /**
     * Created during construction, before onCreate, so the handler is bound to this activity from
     * the start.
     */
    private Handler handler = new FeedbackHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The order matters: initListener needs inputLayout and sendButton from initView, and
        // initData needs replyList to attach the adapter.
        setContentView(getLayout());
        initView();
        initListener();
        initData();
    }

    public int getLayout() {
        return R.layout.activity_feedback;
    }

    public void initView() {
        initTopBar();
        replyList = (ListView) findViewById(R.id.fb_reply_list);
        sendButton = (Button) findViewById(R.id.fb_send_btn);
        contentInput = (EditText) findViewById(R.id.fb_send_content);
        servicePortrait=(ImageView)findViewById(R.id.service_portrait);
        // These ids are the same as ids in the reply row layouts, but here they are looked up in
        // the activity layout, where they form the fixed welcome header above the list.
        tipText=(TextView)findViewById(R.id.fb_reply_content);
        tipText.setText("嗨，欢迎您发表意见和建议");
        inputLayout = (LinearLayout) findViewById(R.id.fb_input_layout);
        Glide.with(this).load(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).transform(new GlideCircleTransform(this)).into(servicePortrait);
    }

    /**
     * 初始化topbar
     */
    private void initTopBar() {
        topBar = (Topbar) findViewById(R.id.top_bar);
        topBar.setTitle("意见反馈");
        topBar.setTopbarListener(new TopbarBackListener2(this));
    }
    public void initListener() {
        // The global layout listener fires on each layout pass of the input area, for example when
        // the keyboard resizes it.
        inputLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    /**
     * The adapter must exist before syncConversation runs, since that method calls
     * adapter.notifyDataSetChanged directly.
     */
    public void initData() {
        feedbackAgent = new com.umeng.fb.FeedbackAgent(this);
        conversation = feedbackAgent.getDefaultConversation();
        currentUser = FamilyUserUtils.getCurrentUser(this);
        adapter = new ReplyAdapter();
        replyList.setAdapter(adapter);
        syncConversation();
    }

    /**
     * Redraws the list right after starting the sync, from whatever replies the conversation
     * already holds; the callback gets this activity so it can act on the sync result.
     */
    private void syncConversation() {
        conversation.sync(new ConversationSyncCallback(this));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // ActivityInfo is notified both before and after the superclass call; the other lifecycle
        // overrides below follow the same pattern.
        ActivityInfo.finishActivity(getClass().getName());
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        ActivityInfo.exitActivity();
        super.onDestroy();
        ActivityInfo.exitActivity();
    }

    @Override
    protected void onPause() {
        // A separate uptime timestamp is taken for each pause report, so the two calls may get
        // slightly different times.
        long time = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(getClass().getName(),time);
        long time2 = SystemClock.uptimeMillis();
        ActivityInfo.pauseActivity(getClass().getName(),time2);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInfo.startActivity(getClass().getName());
        ActivityInfo.startActivity(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        ActivityInfo.stopActivity();
    }

    @Override
    public void startActivity(Intent intent) {
        ActivityInfo.startActivity(intent);
        ActivityInfo.startActivity(intent);
        super.startActivity(intent);
    }
}
