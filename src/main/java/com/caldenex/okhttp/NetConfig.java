/*
 * Builds the request addresses for three servers from fixed base strings. Each builder appends the
 * call's name and the user's identity: the data server takes the identity as path segments made by
 * user(), the other two take it as query parameters. All of them carry the sign computed from the
 * tag and user id. Only traceQuestion encodes its text; every other argument is appended as given,
 * so callers must pass ids that need no escaping.
 */
package com.caldenex.okhttp;

import com.caldenex.utils.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Addresses of the server calls made through OkHttpRequest (and a few Volley ones). */
public class NetConfig {

    /**
     * Sent as the tag on every call and also the first part of the signed text.
     */
    public static final String TAG = "android";
    /** Health-data API: readings, expert advice, weight clues. */
    public static final String DATA_API = "http://open.cloud.example/api.php?s=/";
    /** Account and member API: profile, weekly report, member page. */
    public static final String USER_API = "http://api.health-app.example/index.php/server/api/";
    /** Ask-a-doctor API. */
    public static final String ASK_API = "http://api.wws.example/default.php?act=club&source=yjk&tag=android";

    /** The sign the servers check for a user: md5 of the tag followed by the user id. */
    public static String sign(String userid) {
        return MD5.md5s(TAG + userid);
    }

    /**
     * Path-style identity for the data server, as three name and value segment pairs: tag, sign
     * and xywy_userid.
     */
    private static String user(String userid) {
        return "/tag/" + TAG + "/sign/" + sign(userid) + "/xywy_userid/" + userid;
    }

    private static String encode(String text) {
        try {
            // UTF-8 is always supported on the Java platform, so the catch only satisfies the
            // checked exception.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class RequestUrl {

        /** Uploads one reading (testType 1 blood pressure, 2 blood sugar, 3 weight). */
        public static String shuDl(String userid) {
            return DATA_API + "TestData/upload" + user(userid);
        }

        /** The expert advice for one uploaded reading. */
        public static String shuDlExpert(String userid, String testRecordID) {
            // testRecordID follows the identity as one more path segment.
            return DATA_API + "TestData/expert" + user(userid) + "/testRecordID/" + testRecordID;
        }

        public static String getWeightClues(String userid) {
            return DATA_API + "Weight/clues" + user(userid);
        }

        /**
         * Takes a ready sign rather than a user id, so the caller computes it, for example with
         * sign(), and no user id goes into this address.
         */
        public static String update_info(String sign) {
            return USER_API + "user/update_info?tag=" + TAG + "&sign=" + sign;
        }

        /** The profile of one user (FamilyUserUtils.getAvatarAndUserInfo). */
        public static String userInfo(String userid) {
            return USER_API + "user/info?tag=" + TAG + "&sign=" + sign(userid) + "&xywy_userid=" + userid;
        }

        public static String weekReport(String userid) {
            return USER_API + "report/week?tag=" + TAG + "&sign=" + sign(userid) + "&xywy_userid=" + userid;
        }

        public static String bottomBar(String userid) {
            return USER_API + "member/bottom_bar?tag=" + TAG + "&sign=" + sign(userid) + "&xywy_userid=" + userid;
        }

        public static String getListAskDoctor(String userid, int page) {
            // Pages of ten questions; page is sent as pagenum.
            return ASK_API + "&fun=Myques&sign=" + sign(userid) + "&uid=" + userid + "&pagenum=" + page + "&pagesize=10";
        }

        public static String getAskDoctorDetalis(String userid, String qid) {
            return ASK_API + "&fun=QuesDetail&sign=" + sign(userid) + "&uid=" + userid + "&qid=" + qid;
        }

        public static String getMarkDoctorUrl(String userid, String qid) {
            return ASK_API + "&fun=MarkDoctor&sign=" + sign(userid) + "&uid=" + userid + "&qid=" + qid;
        }

        public static String traceQuestion(String userid, String qid, String ruid, String rid, String message) {
            // The message is URL-encoded because free text may hold spaces, ampersands or
            // non-Latin characters that would otherwise break the query.
            return ASK_API + "&fun=Trace&sign=" + sign(userid) + "&uid=" + userid + "&qid=" + qid
                    + "&ruid=" + ruid + "&rid=" + rid + "&content=" + encode(message);
        }

        public static String traceQuestionImage(String userid, String qid, String ruid, String rid) {
            // The same identity and ids as traceQuestion, without a content parameter.
            return ASK_API + "&fun=TraceImage&sign=" + sign(userid) + "&uid=" + userid + "&qid=" + qid
                    + "&ruid=" + ruid + "&rid=" + rid;
        }
    }
}
