/*
 * Holds constants shared across the messaging code: keys for message extras and attributes,
 * identifiers for fixed conversation-list groups, and a fixed set of service contacts. Each
 * service contact is described by a user ID, a display name and a short description. The
 * health-related contacts also carry an integer type, numbered consecutively from 1 to 12. All
 * members are static final, so callers read them through the class without creating an instance.
 */
package com.caldenex.message;

import java.io.Serializable;

/**
 * The class has only static constants and no instance fields, so serializing an instance writes no
 * field values.
 */
public class MessageConstant implements Serializable{
	/**
	 * extra user Id
	 */
	public static final String EXTRA_USER_ID = "userId";

	/**
	 * 账号被移除
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";

	/**
	 * 新的朋友group环信id
	 */
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";

	/**
	 * 群聊group环信id
	 */
	public static final String GROUP_USERNAME = "item_groups";

	/**
	 * 聊天室group环信id
	 */
	public static final String CHAT_ROOM = "item_chatroom";

	/**
	 * 机器人group环信id
	 */
	public final static String CHAT_ROBOT = "item_robots";

	/**
	 * 语音通话
	 */
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/**
	 * 视频通话
	 */
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	/**
	 * 机器人消息类型属性
	 */
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
	// 客服
	public static final String KEFU_USER_ID = "cd-45293392";
	/**
	 * The customer-service entry and the consultation entry below have only an ID, a name and a
	 * description, with no type number, unlike the numbered health entries that follow.
	 */
	public static final String KEFU_NAME = "客服";
	public static final String KEFU_DESC = "为您解决使用过程中的各种业务问题~";

	// 问医生
	public static final String WENYISHENG_USER_ID = "cd-1";
	public static final String WENYISHENG_NAME = "我的问诊";
	public static final String WENYISHENG_DESC = "为您提供专业的疾病咨询";

	// 健康管理
	// 1 体重
	public static final String TZGLS_USER_ID = "weight";
	public static final String TZGLS_NAME = "体重健康管理师";
	public static final String TZGLS_DESC = "您好，我是你的体重管理师，欢迎随时咨询";
	/**
	 * Type numbers run from 1 here to 12 at SHUANGJIA_TYPE with no gaps or repeats, so an entry
	 * appended to the sequence would take 13. Reusing a number would make two entries
	 * indistinguishable by type.
	 */
	public static final int TZGLS_TYPE = 1;
	// 2 血压
	public static final String XYGLS_USER_ID = "bloodpressure";
	public static final String XYGLS_NAME = "血压健康管理师";
	public static final String XYGLS_DESC = "您好，我是你的血压管理师，欢迎随时咨询";
	public static final int XYGLS_TYPE = 2;
	// 3 血糖
	public static final String XTGLS_USER_ID = "bloodsugar";
	public static final String XTGLS_NAME = "血糖健康管理师";
	public static final String XTGLS_DESC = "您好，我是你的血糖管理师，欢迎随时咨询";
	public static final int XTGLS_TYPE = 3;
	// 4 健康
	public static final String JKGLS_USER_ID = "health";
	public static final String JKGLS_NAME = "健康管理师";
	public static final String JKGLS_DESC = "您好，我是你的专属管理师，欢迎随时咨询";
	public static final int JKGLS_TYPE = 4;
	// 5 心理
	public static final String XLZXS_USER_ID = "psychology";
	public static final String XLZXS_NAME = "专业心理咨询师";
	public static final String XLZXS_DESC = "帮您释放压力，解决心里困惑";
	public static final int XLZXS_TYPE = 5;

	// 健康管家
	// 6 健康评估
	public static final String JKPG_USER_ID = "jkpg";
	public static final String JKPG_NAME = "健康评估";
	public static final String JKPG_DESC = "鉴别健康危险因素与健康风险大小";
	/**
	 * The numbering carries on from the health-management group into this group without
	 * restarting, so 6 follows XLZXS_TYPE, which is 5.
	 */
	public static final int JKPG_TYPE = 6;
	// 7 健康任务
	public static final String JKRW_USER_ID = "jkrw";
	public static final String JKRW_NAME = "健康任务";
	public static final String JKRW_DESC = "专属定制的个性化健康任务";
	public static final int JKRW_TYPE = 7;
	// 8 会员
	public static final String ZHHY_USER_ID = "zhra";
	public static final String ZHHY_NAME = "示例保险会员";
	public static final String ZHHY_DESC = "vip会员专享服务";
	public static final int ZHHY_TYPE = 8;
	// 9 健康周报
	public static final String JKZB_USER_ID = "power";
	public static final String JKZB_NAME = "健康周报";
	public static final String JKZB_DESC = "专注于健康分析并给出合理的建议";
	public static final int JKZB_TYPE = 9;
	// 10营养师
	public static final String ME_FOOD_USER_ID = "MeFood";
	public static final String ME_FOOD_NAME = "MeFood营养师";
	public static final String ME_FOOD_DESC = "帮助您科学补充营养";
	public static final int ME_FOOD_TYPE = 10;
	// 11营养评估
	public static final String YYPG_USER_ID = "yypg";
	public static final String YYPG_NAME = "营养评估";
	public static final String YYPG_DESC = "饮食：生活习惯评估，为您定制营养计划";
	public static final int YYPG_TYPE = 11;
	// 12健康小屋
	public static final String SHUANGJIA_USER_ID = "double";
	public static final String SHUANGJIA_NAME = "健康小屋综合报告";
	public static final String SHUANGJIA_DESC = "身体全面分析报告";
	/**
	 * This is the highest type number defined here.
	 */
	public static final int SHUANGJIA_TYPE = 12;

}
