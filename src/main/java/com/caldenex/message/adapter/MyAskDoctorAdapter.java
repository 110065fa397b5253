/*
 * RecyclerView adapter for the user's own questions to doctors: it shows the text, the time asked
 * and the status. Each row's click goes to a QuestionRowClickListener built with this adapter and
 * the row's bean. The list is held by reference and is never copied.
 */
package com.caldenex.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.window.bean.QuestionBaseBean;

import java.util.List;

import unnamed.QuestionRowClickListener;

/**
 * 我的问诊：问题、提问时间、状态；点击看详情
 */
public class MyAskDoctorAdapter extends RecyclerView.Adapter<MyAskDoctorAdapter.ViewHolder> {

    private final Context context;
    private final List<QuestionBaseBean> questions;

    public MyAskDoctorAdapter(Context context, List<QuestionBaseBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    /**
     * Static accessor that lets code outside the class reach the adapter's context.
     */
    public static Context getContext(MyAskDoctorAdapter adapter) {
        return adapter.context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_ask_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QuestionBaseBean bean = questions.get(position);
        holder.questionText.setText(bean.getDetail());
        holder.timeText.setText(bean.getCreatetime());
        // Status "1" is replied and "3" is closed; anything else, including null, is shown as
        // waiting for a reply.
        if ("1".equals(bean.getStatus())) {
            holder.statusText.setText("已回复");
        } else if ("3".equals(bean.getStatus())) {
            holder.statusText.setText("已关闭");
        } else {
            holder.statusText.setText("待回复");
        }
        // A new listener is bound each time, so a recycled row always opens the question it is
        // showing now.
        holder.itemView.setOnClickListener(new QuestionRowClickListener(this, bean));
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Keeps the three text views found once per row, so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        TextView timeText;
        TextView statusText;

        public ViewHolder(View view) {
            super(view);
            questionText = (TextView) view.findViewById(R.id.tv_question);
            timeText = (TextView) view.findViewById(R.id.tv_question_time);
            statusText = (TextView) view.findViewById(R.id.tv_question_status);
        }
    }
}
