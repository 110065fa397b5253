/*
 * Builds the query-style parameter strings used to start the CDE and to tag live and VOD requests,
 * reading the SSL auth value and developer mode from LeCloudPlayerConfig. In developer mode it
 * also prepares a CDE log file on storage and adds its path to the start-up parameters.
 */
package com.lecloud.dispatcher.cde;

import android.content.Context;
import android.os.Environment;

import com.lecloud.LeConstants;
import com.lecloud.config.LeCloudPlayerConfig;

import java.io.File;

public class CDEParamsUtils {

    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_RTMP = "rtmp";
    public static final String DEFAULT_PORT = "6990";
    public static final String APP_ID = "600";
    public static final String SSL_AUTH = "1";

    public static String genCdeInitParams() {
        // With defaults this gives "port=6990&app_id=600&ostype=android&ssl_auth=1"; the logging
        // options are appended only when a log path was obtained.
        String params = "port=" + DEFAULT_PORT + "&app_id=" + APP_ID + "&ostype=android&ssl_auth=" + LeCloudPlayerConfig.getInstance().getSSL_AUTH();

        String file = getCdeLogPath();
        if (LeCloudPlayerConfig.getInstance().isDeveloperMode() && file != null && file != "") {
            params += "&log_type=255&log_file=" + file + "&log_size_capacity=10240000";
        }
        return params;

    }

    public static String genCdeTestInitParams() {
        String params = "app_id=" + 9 + "&port=" + 26990 + "&term_id=2&app_channel=unknown&custid=test";
        return params;
    }

    public static String genLiveParams(String liveId, String custId, String uuid) {
        String params = "uuid=" + uuid
                + "&p1=3&p2=32&p3=322" + "&liveid=" + liveId + "&ch=" + custId + "&custid=" + custId;

        return params;
    }

    /**
     * Unlike the live parameters, the ch value here gets a bcloud_ prefix.
     */
    public static String genVodParams(String vid, String custId, String uuid) {
        String params = "uuid=" + uuid
                + "&p1=3&p2=32&p3=322" + "&vid=" + vid + "&ch=" + "bcloud_" + custId + "&custid=" + custId;

        return params;
    }

    /**
     * Resolves <storage>/Android/data/<package>/cde/cde.txt, creating folders and file as needed,
     * and returns null on any exception, which leaves CDE logging off.
     */
    private static String getCdeLogPath() {
        Context context = LeConstants.getContext();
        String CDE_PATH = context != null ? "/Android/data/" + context.getPackageName() : "/Android/data/";
        CDE_PATH = CDE_PATH + File.separator + "cde" + File.separator;

        try {
            File cachedDir = new File(getStorageDir(), CDE_PATH);

            File file = null;

            // The class lock keeps concurrent callers from racing on folder and file creation.
            synchronized (CDEParamsUtils.class) {
                if (!cachedDir.exists()) {
                    cachedDir.mkdirs();
                }

                file = new File(cachedDir.getAbsoluteFile() + "/cde.txt");
                if (!file.exists()) {
                    file.createNewFile();
                }
            }

            if (file != null)
                return file.getAbsolutePath();
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Uses external storage when it is mounted, otherwise the data directory.
     */
    private static File getStorageDir() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory() : Environment.getDataDirectory();
    }

}
