/*
 * Binds the user's questions to item_question rows, reusing recycled views. Each row shows the
 * text and the creation time, plus a status label worked out from the status string.
 */
package com.caldenex.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.window.bean.QuestionBaseBean;

import java.util.List;

/**
 * The user's questions: text, time and whether a doctor has replied.
 */
public class QuestionListAdapter extends BaseAdapter {
    private List<QuestionBaseBean> questions;
    private Context context;

    public QuestionListAdapter(List<QuestionBaseBean> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout is fixed here, unlike the phone-doctor adapter, which takes its layout from
        // the caller.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        QuestionBaseBean question = questions.get(position);
        ((TextView) view.findViewById(R.id.tv_question_detail)).setText(question.getDetail());
        ((TextView) view.findViewById(R.id.tv_question_time)).setText(question.getCreatetime());
        // "1" shows 已回复 (replied) and "3" shows 已关闭 (closed). Any other value, including "0", null
        // or an unknown code, falls through to 待回复 (waiting). The literal is on the left of
        // equals, so a null status does not throw.
        String status = question.getStatus();
        ((TextView) view.findViewById(R.id.tv_question_status)).setText(
                "1".equals(status) ? "已回复" : "3".equals(status) ? "已关闭" : "待回复");
        return view;
    }
}
