/*
 * Binds NewMineFragment's views for ButterKnife. bind finds each annotated id in the inflated
 * layout, casts it into the matching fragment field, and attaches click listeners to the six
 * tappable views. unbind clears those fields again. The fragment drives bind through
 * ButterKnife.bind(this, v) in onCreateView and unbind through ButterKnife.unbind in
 * onDestroyView, so the fields hold views only between those two calls.
 */
package com.caldenex.newproject;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caldenex.R;
import com.caldenex.widget.TextFZLTView;

import unnamed.AboutClickListener;
import unnamed.CleanClickListener;
import unnamed.FriendClickListener;
import unnamed.HeadClickListener;
import unnamed.OutClickListener;
import unnamed.UpphoneClickListener;

public class NewMineFragment$$ViewBinder<T extends NewMineFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // findRequiredView throws an exception that names the quoted field if the id is absent
        // from the layout, and castView does the same if the view has another type, so a layout
        // change shows up at bind time rather than as a later null.
        target.ivAvatar = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'"));
        target.tvNickName = ((TextFZLTView)finder.castView((View)finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'"), R.id.tv_nick_name, "field 'tvNickName'"));
        target.tvPhoneNumber = ((TextFZLTView)finder.castView((View)finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'"), R.id.tv_phone_number, "field 'tvPhoneNumber'"));
        // For clickable views the found view is kept in a local, so the same instance is stored in
        // the field and also given a listener; the description mentions onViewClicked because that
        // is the fragment's handler for these ids.
        View headView = (View)finder.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
        target.rlHead = ((RelativeLayout)finder.castView(headView, R.id.rl_head, "field 'rlHead'"));
        headView.setOnClickListener(new HeadClickListener(this, target));
        View upphoneView = (View)finder.findRequiredView(source, R.id.rl_upphone, "field 'rlUpphone' and method 'onViewClicked'");
        target.rlUpphone = ((RelativeLayout)finder.castView(upphoneView, R.id.rl_upphone, "field 'rlUpphone'"));
        upphoneView.setOnClickListener(new UpphoneClickListener(this, target));
        View aboutView = (View)finder.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
        target.rlAbout = ((RelativeLayout)finder.castView(aboutView, R.id.rl_about, "field 'rlAbout'"));
        aboutView.setOnClickListener(new AboutClickListener(this, target));
        View friendView = (View)finder.findRequiredView(source, R.id.rl_friend, "field 'rlFriend' and method 'onViewClicked'");
        target.rlFriend = ((RelativeLayout)finder.castView(friendView, R.id.rl_friend, "field 'rlFriend'"));
        friendView.setOnClickListener(new FriendClickListener(this, target));
        View cleanView = (View)finder.findRequiredView(source, R.id.rl_clean, "field 'rlClean' and method 'onViewClicked'");
        target.rlClean = ((RelativeLayout)finder.castView(cleanView, R.id.rl_clean, "field 'rlClean'"));
        cleanView.setOnClickListener(new CleanClickListener(this, target));
        View outView = (View)finder.findRequiredView(source, R.id.tv_out, "field 'tvOut' and method 'onViewClicked'");
        target.tvOut = ((TextView)finder.castView(outView, R.id.tv_out, "field 'tvOut'"));
        outView.setOnClickListener(new OutClickListener(this, target));
    }

    @Override
    public void unbind(T target)
    {
        // Only the fields are cleared, so the fragment must not touch them after onDestroyView;
        // each stays null until the next bind.
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvPhoneNumber = null;
        target.rlHead = null;
        target.rlUpphone = null;
        target.rlAbout = null;
        target.rlFriend = null;
        target.rlClean = null;
        target.tvOut = null;
    }
}
