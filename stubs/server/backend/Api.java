/*
 * Backend stand-in (see Backend): the endpoints of one area of the app, and the helpers the areas
 * share.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Api {

    /** DeviceApi's readings: table, name, unit and the fields of its value. */
    static final String[][] READINGS = {{"BloodPressureData", "血压", "mmHg", "high", "low"},
            {"BloodSugarData", "血糖", "mmol/L", "number"}, {"WeightData", "体重", "kg", "weight"},
            {"TemperatureData", "体温", "℃", "avargetemp"}};

    protected final Store store;

    protected Api(Store store) {
        this.store = store;
    }

    /** Answers the request, or returns null when it is not one of this area's endpoints. */
    public abstract Response handle(Request req) throws Exception;

    /** The md5 hex of the text. */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time of a stored reading (its key, the reading's time field) in ms; small values are s. */
    static long time(Map<String, Object> row) {
        long t = (long) Double.parseDouble(String.valueOf(row.get("key")));
        return t < 100000000000L ? t * 1000 : t;
    }

    /** True when sign is the one the app sends for the user: md5("android" + userid). */
    static boolean signed(String userid, String sign) {
        return userid != null && md5("android" + userid).equals(sign);
    }

    /** The name/value pairs after "Table/action" in a path s=/Table/action/name/value/... split at '/'. */
    static Map<String, String> pathArgs(String[] parts) {
        Map<String, String> args = new HashMap<>();
        for (int i = 2; i + 1 < parts.length; i += 2) {
            args.put(parts[i], parts[i + 1]);
        }
        return args;
    }

    /** One page (counted from 1) of the list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min((Math.max(page, 1) - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    static Response reply(int code, String msg) {
        return Response.json(Store.row("code", code, "msg", msg));
    }

    static Response ok(Object data) {
        return Response.json(Store.row("state", 200, "data", data));
    }

    static Response fail(String error) {
        return Response.json(Store.row("state", 400, "error", error));
    }
}
