/*
 * Fetches a user's weight, blood-pressure and blood-sugar plan data and a blood-pressure tip from
 * a web API, and hands parsed results to the caller's Handler as Messages. Each public get method
 * builds a POST with the user id, the platform tag and an MD5 signature, gives it a callback that
 * receives this provider, and queues it through VolleyManager. The callbacks reach the private
 * scheme parsers through the static bridge methods. A scheme parser checks the response state,
 * then splits the data into plan, article and circle parts, and each part goes out as its own
 * Message whose what field is one of the REQUEST_* codes.
 */
package com.caldenex.device.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.caldenex.device.bean.BloodPresurePlanData;
import com.caldenex.device.bean.BloodSugarPlanData;
import com.caldenex.device.bean.LoseWeightPlanData;
import com.caldenex.find.bean.JkzhArticle;
import com.caldenex.utils.JsonUtil;
import com.caldenex.utils.MD5;
import com.caldenex.utils.user.FamilyUserUtils;
import com.caldenex.utils.volley.PostRequest;
import com.caldenex.utils.volley.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ParserResponseListener;
import unnamed.BloodPressurePlanCallback;
import unnamed.ForumPostListType;
import unnamed.BloodPressureTipCallback;
import unnamed.BloodSugarPlanCallback;

public class DetailsParserProvider {
    /**
     * Sent both as the "tag" parameter and as the prefix of the signed string, so the two must
     * stay the same value.
     */
    private static final String PLATFORM_TAG = "android";
    private Context context;
    private Handler handler;
    /**
     * Read once in the constructor, so every request from this instance carries the user who was
     * current when it was built.
     */
    private String userId;
    /** 请求成功 */
    public static final int REQUEST_SUCCESS = 99;
    /** 请求失败 */
    public static final int REQUEST_ERROR = 100;
    /** 接口状态码错误 */
    public static final int REQUEST_STATE_ERROR = 101;
    /** 请求计划成功 */
    public static final int REQUEST_SUCCESS_PLAN = 102;
    /** 请求健康之火成功 */
    public static final int REQUEST_SUCCESS_JKZH = 103;
    /** 请求相关圈子成功 */
    public static final int REQUEST_SUCCESS_CIRCLE = 104;
    /** 请求血压计划成功 */
    public static final int REQUEST_BP_SUCCESS_PLAN = 105;
    /** 请求血压tip成功 */
    public static final int REQUEST_BP_TIP = 106;

    public DetailsParserProvider(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.userId = FamilyUserUtils.getCurrentUser(context).getUserid();
    }

    /**
     * 获取体重计划数据
     */
    public void getWeightData() {
        // 通过用户id和tag获取计划方案、计划、文章、圈子的接口数据
        PostRequest<String> request = new PostRequest<String>("http://open.health.example/api.php?s=/LoseFat/plan_data/", String.class, new ParserResponseListener(this));
        // The same three parameters are built in each get method; only the URL and the callback
        // change.
        Map<String, String> params = new HashMap<String, String>();
        params.put("xywy_userid", userId);
        params.put("tag", PLATFORM_TAG);
        try {
            // The signature is the MD5 of tag followed by user id, e.g. "android" + "42" hashes
            // "android42"; if hashing throws, the trace is printed and the request is still sent
            // without a "sign" entry.
            params.put("sign", MD5.md5s(PLATFORM_TAG + userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is kept as a String because the parse methods below take the raw JSON text and
        // do their own parsing.
        request.setIsParseJson(false);
        request.setParams(params);
        // Queuing returns at once; the caller learns the outcome only from the Messages posted to
        // the handler.
        VolleyManager.addRequest(request, context);
    }

    /**
     * A state other than 200, including a missing state that optInt turns into 0, sends a single
     * REQUEST_STATE_ERROR with a null obj. Otherwise up to three Messages go out, in the order
     * plan, articles, circles. A "data" value that is not a JSON object makes the reparse throw,
     * and no Message is sent.
     */
    private void parseLoseWeightScheme(String schemeJson) throws Exception {
        // 获得计划方案数据
        JSONObject result = new JSONObject(schemeJson);
        // 如果接口请求的状态码不是200，则解析失败
        if (result.optInt("state") != 200) {
            sendResult(REQUEST_STATE_ERROR, null);
        } else {
            // 获得data数据
            String data = result.optString("data");
            JSONObject dataResult = new JSONObject(data);
            // 计划数据
            String plan = dataResult.optString("plan");
            // The plan Message is posted before the articles and circles are parsed, so a later
            // parsing exception still leaves the plan delivered.
            parseLoseWeightPlan(plan);
            // 健康之火数据
            parseArticles(dataResult.optJSONArray("jkzhihu"));
            // 相关圈子数据
            String forumPost = dataResult.optString("forum_post");
            parseForumPosts(forumPost);
        }
    }


    /**
     * 获取血压计划
     */
    public void bloodPresureScheme() {
        // 通过用户id和tag获取计划方案、计划、文章、圈子的接口数据
        Map<String, String> params = new HashMap<String, String>();
        params.put("tag", PLATFORM_TAG);
        try {
            params.put("sign", MD5.md5s(PLATFORM_TAG + userId));
        } catch (Exception e) {
            Log.e("DetailsParserProvider-bloodPresureScheme", "生产数字签名异常");
            e.printStackTrace();
        }
        params.put("xywy_userid", userId);
        PostRequest<String> request = new PostRequest<String>("http://open.health.example/api.php?s=/BloodPressure/plan_data/", String.class,
                new BloodPressurePlanCallback(this));
        request.setIsParseJson(false);
        request.setParams(params);
        VolleyManager.addRequest(request, context);
    }
    /**
     * Unlike the weight and sugar parsers, this one uses getInt, getJSONObject and getJSONArray,
     * so a missing state, data or jkzhihu throws JSONException instead of falling back. If jkzhihu
     * is missing, the plan Message has already been sent, but no article or circle Message
     * follows.
     */
    private void parseBloodPressureScheme(String schemeJson) throws JSONException {
        // 获得计划方案数据
        JSONObject result = new JSONObject(schemeJson);
        // 如果接口请求的状态码不是200，则解析失败
        if (result.getInt("state") != 200) {
            sendResult(REQUEST_STATE_ERROR, null);
        } else {
            // 获得data数据
            JSONObject dataResult = result.getJSONObject("data");
            // 计划数据
            String plan = dataResult.optString("plan");
            parseBloodPressurePlan(plan);
            // 健康之火数据
            JSONArray jkzhihu = dataResult.getJSONArray("jkzhihu");
            parseArticles(jkzhihu);
            // 相关圈子数据
            String forumPost = dataResult.optString("forum_post");
            parseForumPosts(forumPost);
            Log.i("DetailsParserProvider-schemeAnalysis", "返回信息：" + null);
        }
    }

    /**
     * The three plan parsers all send REQUEST_SUCCESS_PLAN, so the handler has to tell
     * blood-pressure, sugar and weight plans apart by the class of msg.obj.
     */
    private void parseBloodPressurePlan(String plan) {
        BloodPresurePlanData planData = JsonUtil.parseJsonToBean(plan,
                BloodPresurePlanData.class);
        sendResult(REQUEST_SUCCESS_PLAN, planData);
    }

    private void parseBloodSugarPlan(String plan) {
        BloodSugarPlanData planData = JsonUtil.parseJsonToBean(plan,
                BloodSugarPlanData.class);
        sendResult(REQUEST_SUCCESS_PLAN, planData);
    }

    private void parseLoseWeightPlan(String plan) {
        LoseWeightPlanData planData = JsonUtil.parseJsonToBean(plan,
                LoseWeightPlanData.class);
        sendResult(REQUEST_SUCCESS_PLAN, planData);
    }

    /**
     * A null or empty array sends nothing, so the handler gets no REQUEST_SUCCESS_JKZH at all
     * rather than an empty list. The "reply" field fills the content.
     */
    private void parseArticles(JSONArray jkzhihu) throws JSONException {
        List<JkzhArticle> jkzhArticles = new ArrayList<JkzhArticle>();
        if (jkzhihu != null && jkzhihu.length() > 0) {
            for (int j = 0; j < jkzhihu.length(); j++) {
                JSONObject jkzhArticle = jkzhihu.getJSONObject(j);
                JkzhArticle article = new JkzhArticle();
                article.setArtId(jkzhArticle.optString("art_id"));
                article.setTitle(jkzhArticle.optString("title"));
                article.setNameD(jkzhArticle.optString("name_d"));
                article.setType(jkzhArticle.optString("type"));
                article.setContent(jkzhArticle.optString("reply"));
                // "image" is read with getString, so one article without it throws and the whole
                // list is dropped; the other fields fall back through optString.
                article.setDocImg(jkzhArticle.getString("image"));
                jkzhArticles.add(article);
            }
            sendResult(REQUEST_SUCCESS_JKZH, jkzhArticles);
        }
    }

    /**
     * 解析相关圈子的数据
     *
     * @param forumPost 相关圈子json数据
     */
    private void parseForumPosts(String forumPost) {
        // Whatever JsonUtil returns for the text is sent as the REQUEST_SUCCESS_CIRCLE obj, with
        // no null or empty check.
        List<?> forumPostList = new ArrayList<Object>();
        forumPostList = JsonUtil.parseJsonToList(forumPost,
                new ForumPostListType(this).getType());
        sendResult(REQUEST_SUCCESS_CIRCLE, forumPostList);
    }

    /**
     * 获取血压tip
     */
    public void getBPTip() {
        // The response goes to BloodPressureTipCallback; this class has no parser for it.
        PostRequest<String> request = new PostRequest<String>(" http://open.health.example/api.php?s=/BloodPressure/plan_tip/", String.class, new BloodPressureTipCallback(this));
        Map<String, String> params = new HashMap<String, String>();
        params.put("xywy_userid", userId);
        params.put("tag", PLATFORM_TAG);
        try {
            params.put("sign", MD5.md5s(PLATFORM_TAG + userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setIsParseJson(false);
        request.setParams(params);
        VolleyManager.addRequest(request, context);
    }
    /**
     * 获取血糖计划数据
     */
    public void getSugarData() {
        // 通过用户id和tag获取计划方案、计划、文章、圈子的接口数据
        PostRequest<String> request = new PostRequest<String>("http://open.health.example/api.php?s=/BloodSugar/plan_data/", String.class, new BloodSugarPlanCallback(this));
        Map<String, String> params = new HashMap<String, String>();
        params.put("xywy_userid", userId);
        params.put("tag", PLATFORM_TAG);
        try {
            params.put("sign", MD5.md5s(PLATFORM_TAG + userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setIsParseJson(false);
        request.setParams(params);
        VolleyManager.addRequest(request, context);
    }

    /**
     * Follows the same steps as the weight parser, but decodes the plan as BloodSugarPlanData.
     */
    private void parseBloodSugarScheme(String schemeJson) throws Exception {
        // 获得计划方案数据
        JSONObject result = new JSONObject(schemeJson);
        // 如果接口请求的状态码不是200，则解析失败
        if (result.optInt("state") != 200) {
            sendResult(REQUEST_STATE_ERROR, null);
        } else {
            // 获得data数据
            String data = result.optString("data");
            JSONObject dataResult = new JSONObject(data);
            // 计划数据
            String plan = dataResult.optString("plan");
            parseBloodSugarPlan(plan);
            // 健康之火数据
            parseArticles(dataResult.optJSONArray("jkzhihu"));
            // 相关圈子数据
            String forumPost = dataResult.optString("forum_post");
            parseForumPosts(forumPost);
        }
    }

    /**
     * These static bridges take the provider as an argument so that code outside the instance,
     * such as the callbacks built with this, can reach the private send and parse methods.
     */
    public static void sendResult(DetailsParserProvider provider, int type, Object obj) {
        provider.sendResult(type, obj);
    }

    public static void parseLoseWeightScheme(DetailsParserProvider provider, String schemeJson) throws Exception {
        provider.parseLoseWeightScheme(schemeJson);
    }

    public static void parseBloodPressureScheme(DetailsParserProvider provider, String schemeJson) throws JSONException {
        provider.parseBloodPressureScheme(schemeJson);
    }

    public static void parseBloodSugarScheme(DetailsParserProvider provider, String schemeJson) throws Exception {
        provider.parseBloodSugarScheme(schemeJson);
    }

    private void sendResult(int type, Object obj) {
        // Message.obtain takes a Message from the platform pool instead of allocating a new one.
        // Results are handled on whichever thread the constructor's Handler is bound to.
        Message msg = Message.obtain();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

}
