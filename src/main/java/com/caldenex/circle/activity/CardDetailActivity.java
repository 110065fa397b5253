/*
 * Shows one forum post in detail: a header view with the author, text, images and likers sits
 * above a pull-to-refresh list of replies, with a reply box, a like button and a popup menu for
 * collecting and sharing. initView reads the post from the Intent, queries the like status, builds
 * the views and starts the list refresh. Each server call is a PostRequest carrying tag, sign,
 * post_id and xywy_userid, queued through VolleyManager with a listener that receives this
 * activity. Those listeners read and write the activity's private state through the static
 * accessors below. A successful Weibo share is broadcast as share_sucessful, and the activity's
 * own receiver turns it into a share statistics request.
 */
package com.caldenex.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.circle.adapter.CardContentAdapter;
import com.caldenex.circle.adapter.MyCirdetailAlbumAdapter;
import com.caldenex.circle.bean.CircleDetail;
import com.caldenex.circle.bean.CircleDetailReplay;
import com.caldenex.circle.bean.CircleDetailReplayTwo;
import com.caldenex.circle.bean.DianzanInfo;
import com.caldenex.circle.bean.SingleCircle;
import com.caldenex.circle.util.CircleConstants;
import com.caldenex.circle.widget.RoundAngleImageView;
import com.caldenex.common.zrcListView.SimpleFooter;
import com.caldenex.common.zrcListView.SimpleHeader;
import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.utils.CalendarUtils;
import com.caldenex.common.util.ImageLoaderUtil;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.CardDetailHandler;
import unnamed.ShareResponseListener;
import unnamed.CardTouchListener;
import unnamed.CardRefreshStartListener;
import unnamed.CircleDetailListener;
import unnamed.PhotoClickListener;
import unnamed.CommentListListener;
import unnamed.ReplyResponseListener;
import unnamed.LikeStateListener;
import unnamed.CollectResponseListener;
import unnamed.CollectClickListener;

public class CardDetailActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {

    /**
     * Operation count of the post: taken from the Circle extra in prenit, overwritten from
     * circleDetail in bindDetail, and open to callbacks through getOptNum and setOptNum.
     */
    private String optNum;
    private String[] images;
    private TextView backView, sendView, flagView, contentTitleView, senderNameView, contentView, sendTimeView, tipView,
            likeCountView;
    private ImageView flagImageView, avatarView, genderView, likeIconView, arrowView;
    private String toUid, parentId, alphanumericPattern = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){1,}", symbolPattern = "^[~!@#$%^&*<>,.?;]";
    private LinearLayout likeAvatarContainer, imageContainer;
    /**
     * Sent as page_size with every reply-list request, so page 1 asks for up to 1000 replies at
     * once.
     */
    private int pageSize = 1000;
    private boolean loadingEnabled = true, isReplyingToPost = false, touchEnabled = true, firstLoad = true,
            ready = true;
    private CardContentAdapter contentAdapter;
    private SingleCircle circle;
    private EditText inputEditText;
    private FrameLayout likeImageContainer;
    private ZrcListView listView;
    private CircleDetail circleDetail;
    private View headerView;
    private CircleDetailReplay replay;
    private List<CircleDetailReplay> replyList;
    /**
     * likeState and collectState both start at 0 and change only through setLikeState and
     * setCollectState. onClick reads collectState and PopupAdapter reads likeState.
     */
    private int selectedIndex, likeState = 0, collectState = 0;
    private Button sendButton;
    private MyCirdetailAlbumAdapter albumAdapter;
    /**
     * Registered in initView and unregistered in onDestroy; the same instance must be kept so
     * unregisterReceiver matches the registration.
     */
    private BroadcasrReciver shareReceiver;
    private CircleDetailReplayTwo replyTwo;
    private PopupWindow popupWindow;
    private RelativeLayout remarkLayout;
    private TextView remarkView, collectionView, shareView;
    private List<CircleDetail> cardList;
    private String postId;
    /**
     * Built with this activity and also handed to CardContentAdapter in initView, so the adapter
     * and getHandler share one handler.
     */
    private Handler handler = new CardDetailHandler(this);
    /**
     * After bindDetail's loop this holds the last image's index, for example 2 for three images; a
     * post with no images leaves the old value.
     */
    int currentImageIndex = 0;

    private String pendingText;
    /**
     * commentCount is written only through setIsOpt and read through getCommentCount.
     */
    private int likeCount, commentCount, position;

    // 供 unnamed 包中的回调类访问本页面的状态
    public static boolean isTouchEnabled(CardDetailActivity activity) {
        return activity.touchEnabled;
    }

    public static void triggerShare(CardDetailActivity activity) {
        activity.share();
    }

    public static int setSelectedIndex(CardDetailActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static CardContentAdapter setContentAdapter(CardDetailActivity activity, CardContentAdapter contentAdapter) {
        activity.contentAdapter = contentAdapter;
        return contentAdapter;
    }

    public static CircleDetail setCircleDetail(CardDetailActivity activity, CircleDetail circleDetail) {
        activity.circleDetail = circleDetail;
        return circleDetail;
    }

    public static CircleDetailReplay getReplay(CardDetailActivity activity) {
        return activity.replay;
    }

    public static CircleDetailReplay setReplay(CardDetailActivity activity, CircleDetailReplay replay) {
        activity.replay = replay;
        return replay;
    }

    public static CircleDetailReplayTwo setReplyTwo(CardDetailActivity activity, CircleDetailReplayTwo replyTwo) {
        activity.replyTwo = replyTwo;
        return replyTwo;
    }

    public static String setParentId(CardDetailActivity activity, String parentId) {
        activity.parentId = parentId;
        return parentId;
    }

    public static List<CircleDetailReplay> setReplyList(CardDetailActivity activity, List<CircleDetailReplay> replyList) {
        activity.replyList = replyList;
        return replyList;
    }

    /**
     * Lets a callback send an option request whose listener also gets the view to update; see
     * postOptionAndUpdate.
     */
    public static void postOptionAndUpdateView(CardDetailActivity activity, String url, int state, TextView view) {
        activity.postOptionAndUpdate(url, state, view);
    }

    public static boolean setReplyingToPost(CardDetailActivity activity, boolean isReplyingToPost) {
        activity.isReplyingToPost = isReplyingToPost;
        return isReplyingToPost;
    }

    public static EditText getCommentInput(CardDetailActivity activity) {
        return activity.inputEditText;
    }

    public static String setToUid(CardDetailActivity activity, String toUid) {
        activity.toUid = toUid;
        return toUid;
    }

    /**
     * The page number goes straight into the page_num parameter.
     */
    public static void loadRepliesForPage(CardDetailActivity activity, int page) {
        activity.loadReplies(page);
    }

    public static boolean setLoadingEnabled(CardDetailActivity activity, boolean loadingEnabled) {
        activity.loadingEnabled = loadingEnabled;
        return loadingEnabled;
    }

    public static int setLikeCount(CardDetailActivity activity, int likeCount) {
        activity.likeCount = likeCount;
        return likeCount;
    }

    public static String setOptNum(CardDetailActivity activity, String optNum) {
        activity.optNum = optNum;
        return optNum;
    }

    public static void showKeyboardFor(CardDetailActivity activity) {
        activity.showKeyboard();
    }

    public static boolean setTouchEnabled(CardDetailActivity activity, boolean touchEnabled) {
        activity.touchEnabled = touchEnabled;
        return touchEnabled;
    }

    public static int setIsOpt(CardDetailActivity activity, int commentCount) {
        activity.commentCount = commentCount;
        return commentCount;
    }

    public static CircleDetailReplayTwo getReplyTwo(CardDetailActivity activity) {
        return activity.replyTwo;
    }

    public static int setLikeState(CardDetailActivity activity, int likeState) {
        activity.likeState = likeState;
        return likeState;
    }

    public static String getParentId(CardDetailActivity activity) {
        return activity.parentId;
    }

    public static int setCollectState(CardDetailActivity activity, int collectState) {
        activity.collectState = collectState;
        return collectState;
    }

    public static PopupWindow getPopupWindow(CardDetailActivity activity) {
        return activity.popupWindow;
    }

    public static int setPosition(CardDetailActivity activity, int position) {
        activity.position = position;
        return position;
    }

    public static ImageView getArrowView(CardDetailActivity activity) {
        return activity.arrowView;
    }

    public static void loadDetailData(CardDetailActivity activity) {
        activity.loadDetail();
    }

    public static ZrcListView getListView(CardDetailActivity activity) {
        return activity.listView;
    }

    public static TextView getTipView(CardDetailActivity activity) {
        return activity.tipView;
    }

    public static List<CircleDetail> getCardList(CardDetailActivity activity) {
        return activity.cardList;
    }

    public static CircleDetail getCircleDetail(CardDetailActivity activity) {
        return activity.circleDetail;
    }

    /**
     * bindDetail reads circleDetail without a null check, so setCircleDetail must be called before
     * this.
     */
    public static void refreshDetail(CardDetailActivity activity) {
        activity.bindDetail();
    }

    public static String[] getImages(CardDetailActivity activity) {
        return activity.images;
    }

    public static List<CircleDetailReplay> getReplyList(CardDetailActivity activity) {
        return activity.replyList;
    }

    public static Handler getHandler(CardDetailActivity activity) {
        return activity.handler;
    }

    public static CardContentAdapter getContentAdapter(CardDetailActivity activity) {
        return activity.contentAdapter;
    }

    public static Button getSendButton(CardDetailActivity activity) {
        return activity.sendButton;
    }

    public static int getLikeCount(CardDetailActivity activity) {
        return activity.likeCount;
    }

    public static String getOptNum(CardDetailActivity activity) {
        return activity.optNum;
    }

    public static TextView getCollectionView(CardDetailActivity activity) {
        return activity.collectionView;
    }

    public static int getCommentCount(CardDetailActivity activity) {
        return activity.commentCount;
    }

    public static int getPosition(CardDetailActivity activity) {
        return activity.position;
    }

    public static TextView getShareView(CardDetailActivity activity) {
        return activity.shareView;
    }

    public static int getLikeState(CardDetailActivity activity) {
        return activity.likeState;
    }

    /**
     * Every view wired here is looked up in initView, so initView must have run first or these
     * calls throw NullPointerException. Clicks go to onClick and touches on the reply list go to
     * CardTouchListener.
     */
    @Override
    public void initListener() {
        backView.setOnClickListener(this);
        sendView.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        remarkView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        listView.setOnTouchListener(new CardTouchListener(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_card_detatil;
    }

    /**
     * Uses inputEditText, so it depends on initView having run. A flag extra of -1 opens the
     * keyboard on the reply box; a missing extra reads as 0 and leaves it closed.
     */
    @Override
    public void initData() {

        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == -1) {// 键盘自动调出
            // Focus is granted before showKeyboard because showSoftInput targets inputEditText,
            // and the input method only opens for a focused view.
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
            inputEditText.requestFocus();
            inputEditText.requestFocusFromTouch();
            showKeyboard();
        }

    }

    /**
     * Must run before anything that reads postId or circle. With a Circle extra, postId and optNum
     * come from it. Otherwise postId comes from the post_id extra and circle becomes an empty
     * SingleCircle, so the is_opt check in initView still has an object to call.
     */
    public void prenit() {
        circle = (SingleCircle) getIntent().getSerializableExtra("Circle");
        if (circle != null) {
            postId = circle.getPost_id();
            optNum = circle.getOpt_num();
        } else {
            postId = getIntent().getStringExtra("post_id");
            circle = new SingleCircle();
        }
    }

    /**
     * Asks post/is_collection about this post with state 0. That state reaches the
     * LikeStateListener built in postAction and separates this status query from the -9 like
     * request sent from onClick.
     */
    public void loadData() {
        postAction(CircleConstants.cir_head_hrl + "post/is_collection", 0);
    }

    private ImageView moreButton;

    @Override
    public void initView() {

        // prenit comes first: loadData needs postId and the like icon below needs circle.
        prenit();

        cardList = new ArrayList<CircleDetail>();
        // 获取帖子收藏状态
        loadData();

        // The action string must match the one onResponse broadcasts and BroadcasrReciver checks,
        // or a successful share is never reported.
        IntentFilter filter = new IntentFilter("share_sucessful");
        shareReceiver = new BroadcasrReciver();
        registerReceiver(shareReceiver, filter);
        arrowView = (ImageView) findViewById(R.id.iv_sanjiao);
        headerView = View.inflate(this, R.layout.activity_card_detail_top, null);
        avatarView = (ImageView) headerView.findViewById(R.id.iv_head);
        genderView = (ImageView) headerView.findViewById(R.id.tv_sex);
        tipView = (TextView) headerView.findViewById(R.id.tv_1);
        likeIconView = (ImageView) headerView.findViewById(R.id.iv_1);
        likeAvatarContainer = (LinearLayout) headerView.findViewById(R.id.lin_11);
        likeCountView = (TextView) headerView.findViewById(R.id.tv_dianzan_num);
        flagImageView = (ImageView) headerView.findViewById(R.id.img_flag);// 精华的动态图片
        contentTitleView = (TextView) headerView.findViewById(R.id.tv_content_title);
        sendTimeView = (TextView) headerView.findViewById(R.id.tv_send_card_time);
        senderNameView = (TextView) headerView.findViewById(R.id.tv_send_card_name);
        contentView = (TextView) headerView.findViewById(R.id.tv_send_card_content);
        flagView = (TextView) headerView.findViewById(R.id.tv_flag);
        imageContainer = (LinearLayout) headerView.findViewById(R.id.lin_card_img);
        backView = (TextView) findViewById(R.id.tv_back);
        sendView = (TextView) findViewById(R.id.tv_send);
        sendView.setVisibility(View.GONE);// title的加号图片隐藏
        moreButton = (ImageView) findViewById(R.id.iv_img);// title的更多图片显示
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setBackgroundResource(R.drawable.circle_other);
        listView = (ZrcListView) findViewById(R.id.list_view);
        collectionView = (TextView) findViewById(R.id.tv_collection);
        // An is_opt of 1 shows the pressed like icon on collectionView; any other value shows the
        // unliked one. Without a Circle extra this reads the empty SingleCircle made in prenit.
        if ((1 == circle.getIs_opt())) {
            setLeftDrawable(R.drawable.dian_zan_press, collectionView);
        } else {
            setLeftDrawable(R.drawable.new_circle_weidianzan, collectionView);
        }
        remarkView = (TextView) findViewById(R.id.tv_reamrk);
        shareView = (TextView) findViewById(R.id.tv_share);

        remarkLayout = (RelativeLayout) findViewById(R.id.rl_remark_cir);
        inputEditText = (EditText) findViewById(R.id.ed_text);
        sendButton = (Button) findViewById(R.id.bt_send);

        ((TextView) findViewById(R.id.tv_circle_title)).setText("帖子详情");

        replyList = new ArrayList<CircleDetailReplay>();

        // setupRefreshList ends by calling listView.refresh(), so the refresh starts before the
        // adapter and header view are attached just below.
        setupRefreshList();
        contentAdapter = new CardContentAdapter(replyList, this, handler);
        listView.setAdapter(contentAdapter);
        listView.addHeaderView(headerView);

        // Starts as an empty array so getImages does not hand callbacks null before the detail
        // arrives. bindDetail replaces it with circleDetail.getImg(), which may be null.
        images = new String[0];

        likeImageContainer = (FrameLayout) findViewById(R.id.fm_zan_img);

        // The popup is built once here; onClick only shows or dismisses it.
        initPopup();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_reamrk:
                // A plain comment on the post clears isReplyingToPost, then the input bar is shown
                // and focused.
                isReplyingToPost = false;
                remarkLayout.setVisibility(View.VISIBLE);
                inputEditText.requestFocus();
                showKeyboard();
                break;
            case R.id.tv_share:
                // 分享
                share();
                break;
            case R.id.tv_collection:
                // collectState picks the branch. At -1 a tap sends post/opt with state -9; at -2
                // it only says the post is already liked. Any other value, including the starting
                // 0, means the status has not arrived yet.
                if (collectState == -1) {
                    postAction("http://api.example/index.php/forum/post/opt", -9);
                } else if (collectState == -2) {
                    showToast("您已点赞哦~");
                } else {
                    showToast("您的点赞状态暂未获取稍后~");
                }
                break;
            case R.id.ed_text:
                inputEditText.setFocusable(true);
                inputEditText.setFocusableInTouchMode(true);
                inputEditText.requestFocus();
                inputEditText.requestFocusFromTouch();
                showKeyboard();
                break;
            case R.id.bt_send:
                // Trimmed first, so input of only spaces becomes empty and isValidContent rejects
                // it.
                String content = inputEditText.getText().toString().trim();
                System.out.println("表情字符串的内容..." + content);
                if (isValidContent(content)) {
                    // Clicks are turned off before the request so a second tap cannot send the
                    // same reply twice. Nothing in this class turns them back on; getSendButton
                    // exposes the button for that.
                    sendButton.setClickable(false);
                    postReply(postId, content);
                }
                break;
            case R.id.iv_img:
                // Toggles the popup: arrowView is made visible when showing it and invisible when
                // dismissing it from here.
                if ((popupWindow != null) && popupWindow.isShowing()) {
                    arrowView.setVisibility(View.INVISIBLE);
                    popupWindow.dismiss();

                } else {
                    arrowView.setVisibility(View.VISIBLE);
                    showPopup();
                }

                break;
            // sendView is set GONE in initView, so this branch only runs if that view is made
            // visible again.
            case R.id.tv_send:
                Intent send = new Intent(this, PublishCardActivity.class);
                send.putExtra("forum_id", postId);
                startActivity(send);
                break;
            default:
                break;
        }
    }

    /**
     * Rejects only empty content after the caller's trim; there is no length cap or character
     * check here.
     */
    private boolean isValidContent(String content) {
        boolean isValid = true;
        if (content.length() == 0) {
            showToast("回复的内容不能为空~");
            isValid = false;
        }
        return isValid;
    }

    private void setupRefreshList() {
        float density = getResources().getDisplayMetrics().density;

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff666666);
        header.setCircleColor(0xff1fb5ad);
        listView.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff1fb5ad);
        listView.setFootable(footer);
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        listView.setOnRefreshStartListener(new CardRefreshStartListener(this));

        // Called last so the header, footer, animations and refresh listener above are in place
        // when the refresh begins.
        listView.refresh();
    }

    private void loadDetail() {
        requestDetail(postId);
    }

    private void requestDetail(String postId) {
        // The listener gets a key built from the user id, the post id and the fixed suffix tetail;
        // for example, user 42 and post 7 give 427tetail.
        String sharedPreferenceKey = FamilyUserUtils.getCurrentUser(this).getUserid() + postId + "tetail";
        // 网络请求url
        String detailUrl = CircleConstants.cir_head_hrl + "postv2/desc/";

        PostRequest<String> detailRequest = new PostRequest<String>(detailUrl, String.class, new CircleDetailListener(
                this, sharedPreferenceKey));
        // 数据
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("tag", CircleConstants.tag);
        dataMap.put("sign", CircleConstants.getSign(this));
        dataMap.put("post_id", postId);
        dataMap.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        detailRequest.setParams(dataMap);
        detailRequest.setIsParseJson(false);
        // 发起请求
        VolleyManager.addRequest(detailRequest, this);
    }

    private void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.showSoftInput(inputEditText, 0);
    }

    /**
     * Requires circleDetail to be set and its opt_data list to be non-null, since showLikers calls
     * size() on it. It marks the refresh as successful, fills the header and rebuilds the image
     * row. It then requests the first page of replies, so every detail refresh also reloads the
     * replies.
     */
    private void bindDetail() {
        listView.setRefreshSuccess("加载成功");
        // Only an elite value of "0" hides the flag image; any other value leaves its visibility
        // as it was, and nothing here shows it again.
        if ("0".equals(circleDetail.getElite())) {
            flagImageView.setVisibility(View.GONE);
        }
        ImageLoaderUtil.displayImage(circleDetail.getAvatar(), avatarView);
        // A sex of "1" selects the male icon; every other value, null included, selects the female
        // one.
        if ("1".equals(circleDetail.getSex())) {

            genderView.setBackgroundResource(R.drawable.new_circle_man);
        } else {
            genderView.setBackgroundResource(R.drawable.new_circle_woman);
        }

        showLikers(circleDetail.getOpt_data());

        optNum = circleDetail.getOpt_num();
        contentTitleView.setText(circleDetail.getTitle());
        contentView.setText(circleDetail.getPost_content());

        sendTimeView.setText(CalendarUtils.makeDate((circleDetail.getTime())));
        senderNameView.setText(circleDetail.getAuthor_name());
        remarkView.setText(circleDetail.getReply_num());
        shareView.setText(circleDetail.getShare_num());

        images = circleDetail.getImg();
        // With null or empty images the old image views are kept, because removeAllViews runs only
        // inside this branch.
        if ((images != null) && (images.length > 0)) {
            imageContainer.removeAllViews();
            for (int i = 0; i < images.length; i++) {
                currentImageIndex = i;
                ImageView img = new ImageView(this);
                // The tag carries the position, 0 to length-1, so the click listener can tell
                // which image was tapped.
                img.setTag(i);
                com.caldenex.common.util.ImageLoaderUtil.displayImage(images[i], img);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margins are raw pixels, not scaled by screen density.
                params2.setMargins(10, 10, 10, 10);
                img.setLayoutParams(params2);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                imageContainer.addView(img, params2);
                img.setOnClickListener(new PhotoClickListener(this));
            }
        }

        loadReplies(1);
    }

    /**
     * The count text uses the full number, but at most two avatars are drawn: five likers show
     * 等5人赞过 with the first two avatars. With zero likers nothing is touched, so views and avatars
     * from an earlier bind stay as they were.
     */
    private void showLikers(List<DianzanInfo> likeInfoList) {
        int likerCount = likeInfoList.size();
        if (likerCount > 0) {
            likeIconView.setVisibility(View.VISIBLE);
            likeAvatarContainer.setVisibility(View.VISIBLE);
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText("等" + likerCount + "人赞过");

            if (likerCount > 2) {
                likerCount = 2;
            }
            likeAvatarContainer.removeAllViews();
            for (int index = 0; index < likerCount; index++) {
                RoundAngleImageView imageView = new RoundAngleImageView(this);
                com.caldenex.common.util.ImageLoaderUtil.displayImage(likeInfoList.get(index).getAvatar(), imageView);
                // Each avatar is 50 by 50 raw pixels.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(50, 50);
                params2.setMargins(10, 10, 10, 10);
                imageView.setLayoutParams(params2);
                likeAvatarContainer.addView(imageView, params2);
            }
        }
    }

    /**
     * Called with 1 from bindDetail and with any page through loadRepliesForPage; each call asks
     * for up to pageSize replies.
     */
    private void loadReplies(int page) {
        // 回复列表url
        String repliesUrl = CircleConstants.cir_head_hrl + "postv2/reply_list";

        PostRequest<String> replyRequst = new PostRequest<String>(repliesUrl, String.class, new CommentListListener(
                this));

        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("tag", CircleConstants.tag);
        dataMap.put("sign", CircleConstants.getSign(this));
        dataMap.put("post_id", postId);
        dataMap.put("page_num", page + "");
        dataMap.put("page_size", pageSize + "");
        dataMap.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        replyRequst.setParams(dataMap);
        replyRequst.setIsParseJson(false);
        VolleyManager.addRequest(replyRequst, this);
    }

    /**
     * parent_id and to_uid are sent only when non-null. They come from setParentId and setToUid,
     * and this method leaves both fields as they are after sending.
     */
    private void postReply(String post_id, String replay_content) {

        String postUrl = CircleConstants.cir_head_hrl + "post/reply";

        PostRequest<String> postReplyRequest = new PostRequest<String>(postUrl, String.class,
                new ReplyResponseListener(this));

        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("tag", CircleConstants.tag);
        dataMap.put("sign", CircleConstants.getSign(this));
        dataMap.put("post_id", post_id);
        if (parentId != null) {
            dataMap.put("parent_id", parentId);
        }
        if (toUid != null) {
            dataMap.put("to_uid", toUid);
        }
        dataMap.put("content", replay_content);
        dataMap.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        postReplyRequest.setParams(dataMap);
        postReplyRequest.setIsParseJson(false);

        System.out.println("获取评论的信息的info。。。parent_id" + parentId + "to_uid" + toUid);
        VolleyManager.addRequest(postReplyRequest, this);
    }

    // 隐藏键盘
    public void hideKey() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * 分享
     */
    private void share() {
        if (circleDetail == null) {
            Toast.makeText(this, "未获取数据,暂时不能分享", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(this, "分享成功 ", Toast.LENGTH_LONG).show();
                sendBroadcast(new Intent("share_sucessful"));
                break;
            case 1:
                Toast.makeText(this, "取消分享", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, "Error Message: " + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * state is not sent to the server. It only goes to LikeStateListener so the handler knows
     * which call it answers: 0 from loadData, -9 from the like tap.
     */
    private void postAction(String url, final int state) {

        PostRequest<String> optRequest = new PostRequest<String>(url, String.class, new LikeStateListener(this, state));
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("tag", CircleConstants.tag);
        dataMap.put("sign", CircleConstants.getSign(this));
        dataMap.put("post_id", postId);
        dataMap.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        optRequest.setParams(dataMap);
        optRequest.setIsParseJson(false);

        VolleyManager.addRequest(optRequest, this);
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to its minimum
     * size first; without bounds the icon would not appear.
     */
    public void setLeftDrawable(int imageId, TextView textViewId) {
        Drawable drawable = getResources().getDrawable(imageId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textViewId.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Sends the same four parameters as postAction, but the listener also receives the state and
     * the TextView it should update.
     */
    private void postOptionAndUpdate(final String url, final int state, final TextView view) {
        PostRequest<String> collectRequest = new PostRequest<String>(url, String.class, new CollectResponseListener(
                this, state, view));
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("tag", CircleConstants.tag);
        dataMap.put("sign", CircleConstants.getSign(this));
        dataMap.put("post_id", postId);
        dataMap.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        collectRequest.setParams(dataMap);
        collectRequest.setIsParseJson(false);
        VolleyManager.addRequest(collectRequest, this);
    }

    /**
     * Uses a fixed full URL rather than cir_head_hrl, and it is called only from BroadcasrReciver
     * after a share_sucessful broadcast.
     */
    private void reportShare() {
        String shareStatisticUrl = "http://api.example/index.php/forum/post/share";

        PostRequest<String> shareStatisticRequest = new PostRequest<String>(shareStatisticUrl, String.class,
                new ShareResponseListener(this));
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("tag", CircleConstants.tag);
        dataMap.put("sign", CircleConstants.getSign(this));
        dataMap.put("post_id", postId);
        dataMap.put("xywy_userid", FamilyUserUtils.getCurrentUser(this).getUserid());
        shareStatisticRequest.setParams(dataMap);
        shareStatisticRequest.setIsParseJson(false);

        VolleyManager.addRequest(shareStatisticRequest, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver in initView so the receiver does not outlive the activity.
        unregisterReceiver(shareReceiver);
    }

    /**
     * An inner class so onReceive can call the activity's reportShare; each share_sucessful
     * broadcast received while registered triggers one report.
     */
    public class BroadcasrReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("share_sucessful".equals(intent.getAction()))
                reportShare();
        }

    }

    /**
     * The local listView shadows the field, which keeps pointing at the ZrcListView. The window is
     * 300 px wide and as tall as its rows.
     */
    private void initPopup() {
        View views = getLayoutInflater().inflate(R.layout.log_popwindow, null);
        ListView listView = (ListView) views.findViewById(R.id.pop_text);
        PopupAdapter popupAdapter = new PopupAdapter();
        listView.setAdapter(popupAdapter);
        popupWindow = new PopupWindow(views, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
    }

    /**
     * Assumes initPopup has already created popupWindow; the popup drops down anchored to
     * arrowView.
     */
    private void showPopup() {
        arrowView.setVisibility(View.VISIBLE);
        popupWindow.showAsDropDown(arrowView);

    }

    /**
     * Two fixed rows: 0 is collect and 1 is share. getView inflates a new row on each call and
     * ignores the recycled view. Each row's click goes to a CollectClickListener given this
     * adapter, the position and the row's TextView.
     */
    public class PopupAdapter extends BaseAdapter {

        /**
         * Gives CollectClickListener, which receives this adapter, a way back to the outer
         * activity.
         */
        public final CardDetailActivity activity = CardDetailActivity.this;

        PopupAdapter() {
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View v = View.inflate(CardDetailActivity.this, R.layout.popup_listview, null);
            TextView tv = (TextView) v.findViewById(R.id.username);
            if (position == 0) {
                // Row 0 gets its icon and 收藏 label only when likeState is -2; otherwise it keeps
                // what popup_listview defines.
                if (CardDetailActivity.getLikeState(CardDetailActivity.this) == -2) {
                    Drawable drawable = CardDetailActivity.this.getResources().getDrawable(R.drawable.new_shoucang_press);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv.setCompoundDrawables(drawable, null, null, null);

                    tv.setText("收藏");
                }
            }
            if (position == 1) {

                Drawable drawable = CardDetailActivity.this.getResources().getDrawable(R.drawable.new_share);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);

                tv.setText("分享");
            }

            v.setOnClickListener(new CollectClickListener(this,position,tv));

            return v;
        }
    }

    /**
     * Pattern.matches must match the whole string against a one-character class, so only
     * single-character input returns true. That character must be a Latin letter, a digit, a CJK
     * character in U+4E00 to U+9FA5, or a square bracket. For example, "a" gives true, while "ab"
     * and the empty string give false.
     */
    public boolean stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[\\[A-Za-z0-9\\u4E00-\\u9FA5\\]]";
        Pattern p = Pattern.compile(regEx);
        StringBuilder bs = new StringBuilder(str);
        return Pattern.matches(regEx, str);
    }

}
