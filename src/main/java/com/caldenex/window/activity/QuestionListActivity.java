/*
 * Shows the user's questions in a pull-to-refresh list that can also load further pages. Both
 * refresh and load-more end in loadQuestions, which builds a signed URL for the page held in
 * pageNum and hands the reply to QuestionListCallback, so the page fetched depends only on pageNum
 * at the time of the call. The refresh, load-more and item-click listener objects each receive
 * this activity. The static accessors let them read, set, increment and decrement pageNum and
 * reach the list, the adapter and the list view.
 */
package com.caldenex.window.activity;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.common.zrcListView.SimpleFooter;
import com.caldenex.common.zrcListView.SimpleHeader;
import com.caldenex.common.zrcListView.ZrcListView;
import com.caldenex.dataBase.greendao.FamilyUserData;
import com.caldenex.utils.Base64Utils;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.GetRequest;
import com.caldenex.utils.volley.VolleyManager;
import com.caldenex.window.adapter.QuestionListAdapter;
import com.caldenex.window.bean.QuestionBaseBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuestionItemClickListener;
import unnamed.QuestionListCallback;
import unnamed.QuestionRefreshListener;
import unnamed.QuestionLoadMoreListener;

/**
 * 我的问答 列表
 *
 */
public class QuestionListActivity extends BaseActivity implements View.OnClickListener {
    private ZrcListView listView;
    private ImageView backImage;
    private QuestionListAdapter adapter;

    private FamilyUserData familyUser;
    /**
     * One-based page counter shared by every request. It starts at 1 and changes only through the
     * static accessors.
     */
    private int pageNum = 1;
    private String signKey = "SIGN_KEY_PLACEHOLDER";
    /**
     * The adapter is built over this same list instance in initData, so the adapter sees whatever
     * is added to the list through getQuestionList.
     */
    private List<QuestionBaseBean> questionList = new ArrayList<QuestionBaseBean>();
    /**
     * The page size of 10 fixed in this URL matches the "10" appended to the signature input in
     * loadQuestions.
     */
    public static final String LIST_URL = "http://api.wws.example/default.php?act=club&fun=Myques&version=2&os=&source=yjk&pagesize=10";
    public static final String FILE_QUESTION_BEAN = "FILE_QUESTION_BEAN";

    public static int setPageNum(QuestionListActivity context, int pageNum) {
    	context.pageNum = pageNum;
    	return pageNum;
	}

	public static List<QuestionBaseBean> getQuestionList(QuestionListActivity context) {
		return context.questionList;
	}

	public static int getPageNum(QuestionListActivity context) {
		return context.pageNum;
	}
	
	/**
	 * Post-increment: returns the page before the change. For example, with pageNum 3 it returns 3
	 * and leaves 4. The decrement variant works the same way downward.
	 */
	public static int getPageNumAndIncrement(QuestionListActivity context) {
		return context.pageNum++;
	}
	
	public static int getPageNumAndDecrement(QuestionListActivity context) {
		return context.pageNum--;
	}

	public static ZrcListView getListView(QuestionListActivity context) {
		return context.listView;
	}

	public static QuestionListAdapter getAdapter(QuestionListActivity context) {
		return context.adapter;
	}

	/**
	 * Static bridges into the private reload and load-more methods. Both run the same
	 * loadQuestions, so the caller must adjust pageNum first to choose the page.
	 */
	public static void callReloadQuestions(QuestionListActivity context) {
		context.reloadQuestions();
	}

	public static void callLoadMoreQuestions(QuestionListActivity context) {
		context.loadMoreQuestions();
	}
    @Override
    public int getLayout() {
        return R.layout.activity_question_list;
    }

    @Override
    public void initView() {

        listView = (ZrcListView) findViewById(R.id.list_view);
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        listView.setOnItemClickListener(new QuestionItemClickListener(this));
    }

    @Override
    public void initData() {
        // The current user is read once here, before setupListView starts the first refresh;
        // loadQuestions uses its id for both the signature and the uid parameter.
        familyUser = FamilyUserUtils.getCurrentUser(this);
        adapter = new QuestionListAdapter(questionList, this);
        listView.setAdapter(adapter);
        setupListView();
    }

    /**
     * Triggers a refresh every time the screen becomes visible again; it relies on initData having
     * already set up the list view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        listView.refresh();
    }

    /**
     * Synchronized on the activity, so two triggers cannot build URLs from pageNum at the same
     * time. The signature input is a plain concatenation of key, user id, page number and page
     * size; for example, user id 42 on page 2 appends "42", "2" and "10" to the key before
     * Base64Utils encodes the result.
     */
    private synchronized void loadQuestions() {
        String sign = Base64Utils.encodeUpLoadStr(signKey + familyUser.getUserid() + pageNum + "10");
        String head = LIST_URL + "&pagenum=" + pageNum + "&sign=" + sign + "&uid=" + familyUser.getUserid();

        GetRequest<String> request = new GetRequest<String>(head, String.class,
                new QuestionListCallback(this));
        request.setIsParseJson(false);
        VolleyManager.addRequest(request, "");
    }

    private void setupListView() {
        // 设置下拉刷新的样式
        SimpleHeader header = new SimpleHeader(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // 设置下拉刷新的标题文字颜色
        header.setTextColor(0xff666666);
        // 设置下拉刷新圆圈颜色
        header.setCircleColor(0xff1fb5ad);
        listView.setHeadable(header);

        // 设置加载更多的样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff1fb5ad);
        listView.setFootable(footer);

        // 设置刷新View入场/出场的动画效果
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // 设置下拉刷新回调
        listView.setOnRefreshStartListener(new QuestionRefreshListener(this));
        
        // 上拉加载更多
        listView.setOnLoadMoreStartListener(new QuestionLoadMoreListener(this));
        // 开始自动刷新：
        listView.refresh();
    }
    /**
     * 刷新数据
     */
    private void reloadQuestions() {
        loadQuestions();
    }
    /**
     * 加载下一页
     */
    private void loadMoreQuestions() {
        loadQuestions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }
}
