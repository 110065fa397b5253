/*
 * Renders a question-and-answer conversation as ListView rows, one row per QuestionBean.
 * getItemViewType sorts each entry into a doctor row (left layout, doctor photo, clickable avatar)
 * or a user row (right layout, the current family user's avatar, attached pictures). getView
 * inflates the matching layout, fills it through an ItemHolder, and loads avatars and pictures
 * asynchronously with Glide. The pixel sizes and the current user are read once in the constructor
 * and shared by every row.
 */
package com.caldenex.message.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.caldenex.R;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.GlideConfig.GlideCircleTransform;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.window.bean.QuestionBean;

import java.util.List;
import java.util.regex.Pattern;

import unnamed.DoctorAvatarClickListener;

public class QuestionAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionBean> questions;
	/**
	 * Margin in pixels around each attached picture, set from 5dp in the constructor.
	 */
	private int imageMargin = 0;
	private int contentWidth;

	public final static int TYPE_D = 0;
	public final static int TYPE_U = 1;
	public static final String TYPE_DOCTOR = "doctor";
	public static final String TYPE_USER = "user";

	private FamilyUserData currentUser;

	public QuestionAdapter(List<QuestionBean> questions, Context cxt) {
		this.questions = questions;
		context = cxt;
		imageMargin = dip2px(context, 5);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Screen width less 70dp in pixels; at 1080px wide and density 3.0 this is 1080 - 210 =
		// 870.
		contentWidth = width - dip2px(context, 70);

		// Fetched only once, so every user row shows this user's avatar, and a later user switch
		// is not seen by this adapter.
		currentUser = FamilyUserUtils.getCurrentUser(cxt);
	}

	public static Context getContext(QuestionAdapter adapter) {
		return adapter.context;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the QuestionBean; the bean has to be looked up in the
		// list.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup arg2) {
		// The bean's detail is rewritten in place, so the cleaned text stays in the shared list
		// after the row is built.
		QuestionBean bean = questions.get(postion);
		// Remove the escaped line breaks (&lt;br/&gt;) from the detail text
		bean.setDetail(Pattern.compile("&lt;br\\s*/?&gt;").matcher(
				bean.getDetail()).replaceAll("").toString());
		ItemHolder holderTemp = null;
		int type = getItemViewType(postion);
		View view = null;
		LinearLayout.LayoutParams params = null;
		// convertView is never reused: each call inflates a fresh row, so the picture container
		// starts empty and the images added below cannot pile up across recycles.
		if (type == TYPE_U) {
			view = View.inflate(context, R.layout.adapter_question_right, null);
			holderTemp = new ItemHolder();
			holderTemp.headImage = (ImageView) view.findViewById(R.id.iv_head);
			holderTemp.contentText = (TextView) view
					.findViewById(R.id.tv_content);
			holderTemp.imageContainer = (LinearLayout) view
					.findViewById(R.id.lin_iv);
			holderTemp.outLayout = (LinearLayout) view
					.findViewById(R.id.lin_out);
			holderTemp.timeText = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holderTemp);
		} else {
			view = View.inflate(context, R.layout.adapter_question_left, null);
			holderTemp = new ItemHolder();
			holderTemp.headImage = (ImageView) view.findViewById(R.id.iv_head);
			holderTemp.contentText = (TextView) view
					.findViewById(R.id.tv_content);
			holderTemp.imageContainer = (LinearLayout) view
					.findViewById(R.id.lin_iv);
			holderTemp.outLayout = (LinearLayout) view
					.findViewById(R.id.lin_out);
			holderTemp.timeText = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holderTemp);
		}
		ItemHolder holder = holderTemp;
		if (type == TYPE_U) {
			holder.contentText.setText(bean.getDetail());
			holder.timeText.setText(bean.getCreatetime());
			Glide.with(context)
					.load(currentUser.getAvatar())
					.placeholder(R.drawable.default_avatar)
					.transform(new GlideCircleTransform(context))
					.into(holder.headImage);

			// Each picture URL gets its own 100x100dp ImageView showing a default drawable until
			// Glide replaces it; at density 2.0 that is 200x200px with 10px margins.
			if (bean.getPicutres() != null && bean.getPicutres().size() > 0) {
				int len = bean.getPicutres().size();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						ImageView image = new ImageView(context);
						params = new LinearLayout.LayoutParams(dip2px(context,
								100), dip2px(context, 100));
						params.leftMargin = imageMargin;
						params.topMargin = imageMargin;
						params.bottomMargin = imageMargin;
						image.setImageResource(R.drawable.imageloader_default);
						image.setLayoutParams(params);
						holder.imageContainer.addView(image);
						Log.e("urlll--image  ", bean.getPicutres().get(i));
						Glide.with(context).load(bean.getPicutres().get(i))
								.into(image);
					}
				}
			} else {
				LogUtils.e("现在没图片");
				holder.imageContainer.setVisibility(View.GONE);
			}
		} else {
			holder.contentText.setText(bean.getDetail());
			holder.timeText.setText(bean.getCreatetime());
			Glide.with(context).load(bean.getPhoto())
					.placeholder(R.drawable.icon_doctor_avatar)
					.transform(new GlideCircleTransform(context))
					.into(holder.headImage);
			// The listener is given this adapter and the row's bean.
			holder.headImage.setOnClickListener(new DoctorAvatarClickListener(
					this, bean));
			// Doctor rows hide the picture container in both branches, so their pictures are never
			// displayed.
			if (bean.getPicutres() != null) {
				System.out.println(bean.getPicutres().getClass()
						.getSimpleName());
				holder.imageContainer.setVisibility(View.GONE);
			} else {
				holder.imageContainer.setVisibility(View.GONE);
			}
		}

		return view;
	}

	class ItemHolder {
		public TextView contentText, timeText;
		public ImageView headImage;
		public LinearLayout imageContainer, outLayout;
	}

	/**
	 * Two types, matching TYPE_D (0) and TYPE_U (1); the list needs every value from
	 * getItemViewType to lie between 0 and this count minus 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int arg0) {
		// Only a type equal to "doctor" yields TYPE_D; null, "user" and any other value fall back
		// to TYPE_U.
		QuestionBean b = questions.get(arg0);
		if (b.getType() == null) {
			return TYPE_U;
		}
		if (b.getType().equals(TYPE_DOCTOR)) {
			return TYPE_D;
		} else if (b.getType().equals(TYPE_USER)) {
			return TYPE_U;
		}
		return TYPE_U;
	}

	/**
	 * Converts dp to pixels, rounding to nearest for positive values: 70dp at density 3.0 gives 70
	 * * 3 + 0.5 = 210.5, truncated to 210.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
