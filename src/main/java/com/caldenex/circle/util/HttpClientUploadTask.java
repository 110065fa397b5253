/*
 * Runs on a worker thread, usually through ThreadPoolManager. It writes every non-null field and
 * then every file as one multipart POST body, reads the whole reply as UTF-8 JSON, and turns its
 * state value into a Message. The handler receives exactly one message per run, whatever happens.
 */
package com.caldenex.circle.util;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 以 multipart 表单上传字段和相片(字段名 img0、img1…)。
 * 结果发给 handler：1 成功，500 服务器拒绝(obj 为错误信息)，0 网络或解析失败
 */
public class HttpClientUploadTask implements Runnable {

    /**
     * Separates the parts; it must not occur inside any field value or image bytes.
     */
    private static final String BOUNDARY = "----CircleUploadBoundary";
    private final String url;
    private final Handler handler;
    private final List<String> files;
    private final Map<String, String> fields;

    public HttpClientUploadTask(String url, Handler handler, List<String> files, Map<String, String> fields) {
        this.url = url;
        this.handler = handler;
        // The caller's list and map are kept, not copied, so they must stay unchanged until run
        // finishes.
        this.files = files;
        this.fields = fields;
    }

    public HttpClientUploadTask(String url, Handler handler, Map<String, String> fields) {
        // No files: the body then carries only the form fields.
        this(url, handler, new ArrayList<String>(), fields);
    }

    @Override
    public void run() {
        // Starts as what 0, so any exception below, from connecting to parsing the JSON, reaches
        // the handler as the failure code.
        Message msg = handler.obtainMessage(0);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (Map.Entry<String, String> field : fields.entrySet()) {
                // Null values are left out entirely instead of being sent as empty parts.
                if (field.getValue() == null) {
                    continue;
                }
                // writeBytes keeps only the low byte of each char, so keys and file names must be
                // ASCII; the values go through UTF-8 below, so any text survives.
                out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n");
                out.write(field.getValue().getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            for (int i = 0; i < files.size(); i++) {
                File file = new File(files.get(i));
                // Parts are named img0, img1 and so on in list order, so the list order decides
                // the server's numbering.
                out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"img" + i
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
                InputStream in = new FileInputStream(file);
                copy(in, out);
                in.close();
                out.writeBytes("\r\n");
            }
            // The closing boundary ends with two dashes, which marks the end of the body.
            out.writeBytes("--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // HttpURLConnection throws IOException here on HTTP error statuses, which also ends as
            // what 0.
            InputStream in = conn.getInputStream();
            copy(in, body);
            in.close();
            conn.disconnect();
            JSONObject result = new JSONObject(body.toString("UTF-8"));
            // Only state 200 counts as success; a missing state reads as 0 and falls into the 500
            // branch.
            if (result.optInt("state") == 200) {
                msg.what = 1;
            } else {
                msg.what = 500;
                // With no error key, obj stays null.
                msg.obj = result.optString("error", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendMessage(msg);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at end of stream, which stops the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
