/*
 * Backend stand-in: the endpoints of the devices tab, on the data server
 * open.cloud.example/api.php?s=/Table/action
 * /tag/android/sign/md5("android"+userid)/xywy_userid/userid[/name/value...]:
 * - Table/synchronize_data (form datas = JSON list of readings): keeps one reading per user and
 *   reading time (the time field of the table) in table "readings_Table"; Table/download_data
 *   returns the user's readings. Replies {code, msg[, count | data]}; code 403 when the sign is
 *   wrong. SleepData/download_data returns the night found in each day (rs_time, qc_time and the
 *   deep, light, awake and total seconds).
 * - Weight/clues: a tip made from the user's two latest weighings ({code 200, data}), code 404 when
 *   there is none.
 * - TestData/upload (shuDl: testType 1 blood pressure, 2 glucose, 3 weight, keyed by testRecordID)
 *   and TestData/expert (/testRecordID/id): advice on that reading ({code 200, data: {content}}).
 * And the weather service api.weather.example/telematics/v3/weather?location=lng,lat&ak=key: the
 * weather of the nearest city of stubs/data/backend/weather.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DeviceApi extends Api {

    private static final long DAY = 24 * 3600 * 1000L;
    /** The field that tells one reading of each table from another. */
    private static final Map<String, String> TIME_FIELD = new HashMap<>();

    static {
        TIME_FIELD.put("BloodPressureData", "datatime");
        TIME_FIELD.put("BloodSugarData", "datetime");
        TIME_FIELD.put("WeightData", "datatime");
        TIME_FIELD.put("TemperatureData", "fromtimestamp");
        TIME_FIELD.put("StepData", "datetime");
        TIME_FIELD.put("SleepData", "datetime");
    }

    private List<Map<String, Object>> cities;

    DeviceApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (req.is("api.weather.example", "/telematics/v3/weather")) {
            return weather(req);
        }
        String s = req.query.get("s");
        if (!req.is("open.cloud.example", "/api.php") || s == null) {
            return null;
        }
        String[] parts = s.replaceAll("^/+", "").split("/");
        if (parts.length < 2) {
            return null;
        }
        String table = parts[0];
        String action = parts[1];
        Map<String, String> args = pathArgs(parts);
        boolean known = TIME_FIELD.containsKey(table) && (action.equals("synchronize_data") || action.equals("download_data"))
                || table.equals("Weight") && action.equals("clues")
                || table.equals("TestData") && (action.equals("upload") || action.equals("expert"));
        if (!known) {
            return null;
        }
        String userid = args.get("xywy_userid");
        if (!signed(userid, args.get("sign"))) {
            return Response.json(Store.row("code", 403, "status", 403, "msg", "签名错误"));
        }
        switch (action) {
            case "synchronize_data":
                return synchronize(table, userid, req.param("datas"));
            case "download_data":
                JsonArray data = new JsonArray();
                for (Map<String, Object> row : store.where("readings_" + table, "user", userid)) {
                    JsonObject reading = (JsonObject) row.get("json");
                    data.add(table.equals("SleepData") ? night(reading) : reading);
                }
                return Response.json(Store.row("code", 200, "msg", "ok", "data", data));
            case "clues":
                return clues(userid);
            case "upload":
                return upload(userid, req);
            default:
                return expert(userid, args.get("testRecordID"));
        }
    }

    private Response synchronize(String table, String userid, String datas) {
        if (datas == null) {
            return reply(400, "缺少datas");
        }
        String field = TIME_FIELD.get(table);
        int count = 0;
        for (JsonElement element : new JsonParser().parse(datas).getAsJsonArray()) {
            JsonObject reading = element.getAsJsonObject();
            if (!reading.has(field)) {
                continue;
            }
            String key = reading.get(field).getAsString();
            Map<String, Object> row = store.first("readings_" + table, "user", userid, "key", key);
            if (row == null) {
                row = store.insert("readings_" + table, Store.row("user", userid, "key", key));
            }
            reading.remove("id");
            row.put("json", reading);
            count++;
        }
        return Response.json(Store.row("code", 200, "msg", "同步成功", "count", count));
    }

    /**
     * The night in a day of sleep data (96 quarter-hour values from datetime: up to 1 deep sleep,
     * up to 11 light sleep, above that awake): its longest run of sleep, with the deep and light
     * seconds in it.
     */
    private static JsonObject night(JsonObject day) {
        String[] values = day.get("sleepdata").getAsString().split(",");
        int bestStart = 0;
        int bestLength = 0;
        int start = 0;
        for (int i = 0; i <= values.length; i++) {
            if (i == values.length || Float.parseFloat(values[i].trim()) > 11) {
                if (i - start > bestLength) {
                    bestStart = start;
                    bestLength = i - start;
                }
                start = i + 1;
            }
        }
        long deep = 0;
        for (int i = bestStart; i < bestStart + bestLength; i++) {
            if (Float.parseFloat(values[i].trim()) <= 1) {
                deep++;
            }
        }
        long from = day.get("datetime").getAsLong() + bestStart * 900000L;
        JsonObject night = new JsonObject();
        night.addProperty("rs_time", from);
        night.addProperty("qc_time", from + bestLength * 900000L);
        night.addProperty("d_time", deep * 900);
        night.addProperty("s_time", (bestLength - deep) * 900);
        night.addProperty("a_time", 0);
        night.addProperty("total_time", bestLength * 900L);
        return night;
    }

    /** The user's weighings, newest first. */
    private List<JsonObject> weighings(String userid) {
        List<JsonObject> list = new ArrayList<>();
        for (Map<String, Object> row : store.where("readings_WeightData", "user", userid)) {
            list.add((JsonObject) row.get("json"));
        }
        list.sort((a, b) -> Long.compare(b.get("datatime").getAsLong(), a.get("datatime").getAsLong()));
        return list;
    }

    private Response clues(String userid) {
        List<JsonObject> list = weighings(userid);
        if (list.isEmpty()) {
            return reply(404, "暂无体重数据");
        }
        JsonObject last = list.get(0);
        float weight = last.get("weight").getAsFloat();
        long days = (System.currentTimeMillis() - last.get("datatime").getAsLong()) / DAY;
        String text;
        if (days >= 7) {
            text = "您已经" + days + "天没有记录体重了，去记录一下吧";
        } else if (list.size() > 1) {
            float diff = weight - list.get(1).get("weight").getAsFloat();
            text = String.format(Locale.US, "本次体重%.1fkg，比上次%s%.1fkg", weight, diff >= 0 ? "增加" : "减少", Math.abs(diff));
        } else {
            text = String.format(Locale.US, "本次体重%.1fkg，坚持每天记录体重吧", weight);
        }
        return Response.json(Store.row("code", 200, "msg", "ok", "data", text));
    }

    private Response upload(String userid, Request req) {
        String type = req.param("testType");
        String id = req.param("testRecordID");
        if (type == null || id == null) {
            return Response.json(Store.row("code", 400, "status", 400, "msg", "缺少testType或testRecordID"));
        }
        Map<String, Object> row = Store.row("user", userid, "testRecordID", id);
        row.putAll(req.form);
        store.insert("test_records", row);
        return Response.json(Store.row("code", 200, "status", 0, "msg", "上传成功"));
    }

    private Response expert(String userid, String testRecordID) {
        Map<String, Object> record = null;
        for (Map<String, Object> row : store.where("test_records", "user", userid)) {
            if (String.valueOf(testRecordID).equals(row.get("testRecordID"))) {
                record = row;
            }
        }
        if (record == null) {
            return reply(404, "没有这次测量的记录");
        }
        return Response.json(Store.row("code", 200, "msg", "ok", "data", Store.row("content", advice(record))));
    }

    private static float number(Map<String, Object> record, String name) {
        Object value = record.get(name);
        return value == null ? 0f : Float.parseFloat(String.valueOf(value));
    }

    private static String advice(Map<String, Object> record) {
        switch (String.valueOf(record.get("testType"))) {
            case "1":
                float high = number(record, "high");
                float low = number(record, "low");
                if (high >= 140 || low >= 90) {
                    return "血压偏高，请少盐饮食、规律作息，持续偏高请及时就医。";
                }
                return high < 90 || low < 60 ? "血压偏低，起身时动作放缓，注意补充水分。" : "血压正常，请继续保持。";
            case "2":
                float sugar = number(record, "number");
                if (sugar < 4.4f) {
                    return "血糖偏低，请及时补充含糖食物。";
                }
                return sugar > 6.1f ? "血糖偏高，请控制主食和甜食，按时复测。" : "血糖正常，请继续保持。";
            default:
                float bmi = number(record, "bmidata");
                if (bmi < 18.5f) {
                    return "体重偏轻，注意均衡营养，适量增加蛋白质摄入。";
                }
                return bmi > 24f ? "体重偏重，建议控制饮食并坚持运动。" : "体重正常，请继续保持。";
        }
    }

    private Response weather(Request req) {
        String location = req.param("location");
        String ak = req.param("ak");
        if (ak == null || ak.isEmpty()) {
            return Response.json(Store.row("error", 200, "status", "APP不存在，AK有误请检查再重试"));
        }
        double lng;
        double lat;
        try {
            String[] parts = location.split(",");
            lng = Double.parseDouble(parts[0]);
            lat = Double.parseDouble(parts[1]);
        } catch (RuntimeException e) {
            return Response.json(Store.row("error", -3, "status", "No result available"));
        }
        if (cities == null) {
            cities = Store.loadData("weather.json");
        }
        Map<String, Object> nearest = null;
        double best = Double.MAX_VALUE;
        for (Map<String, Object> city : cities) {
            double dx = ((Number) city.get("lng")).doubleValue() - lng;
            double dy = ((Number) city.get("lat")).doubleValue() - lat;
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = city;
            }
        }
        Map<String, Object> today = Store.row("weather", nearest.get("weather"), "temperature", nearest.get("temperature"));
        List<Object> weatherData = new ArrayList<>();
        weatherData.add(today);
        List<Object> results = new ArrayList<>();
        results.add(Store.row("currentCity", nearest.get("city"), "weather_data", weatherData));
        return Response.json(Store.row("error", 0, "status", "success", "results", results));
    }

}
