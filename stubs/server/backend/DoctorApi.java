/*
 * Backend stand-in: the endpoints of the family-doctor tab: doctors, departments, booking, phone
 * doctor, questions, orders.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the doctor endpoints from JSON data files, which are loaded on the first request, and
 * from rows kept in the shared store. handle routes each request by host, path and the act and fun
 * parameters. It checks a fixed sign on the two index.php hosts and returns null for any request
 * it does not recognize. Bookings, questions and uploaded images are written to store tables.
 * Payment only sets a generated trade number on the order and leaves its status as it was. Several
 * reply fields hold fixed values, such as a null photo, a zero comment count and fixed online
 * hours.
 */
final class DoctorApi extends Api {

    static final String DS = "api.doctor-service.example";
    static final String WWS = "api.wws.example";
    /** The key QuestionListActivity mixes into the Myques sign. */
    static final String QUESTION_SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String[] WEEK = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private List<Map<String, Object>> doctors;
    private List<Map<String, Object>> departments;
    private List<Map<String, Object>> services;

    DoctorApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        if (doctors == null) {
            doctors = whole(Store.loadData("doctors.json"));
            departments = whole(Store.loadData("departments.json"));
            services = Store.loadData("services.json");
        }
        if (req.is(WWS, "/upload/")) {
            Map<String, Object> img = store.first("question_images", "id", req.path.replaceAll(".*/|\\.jpg$", ""));
            return img == null ? Response.status(404, "no such image") : Response.bytes("image/jpeg", (byte[]) img.get("data"));
        }
        String fun = req.param("fun");
        if (fun == null) {
            return null;
        }
        if (req.is(DS, "/index.php") && "zhuanjia".equals(req.param("act"))) {
            if (!"YOUR_API_SIGN".equals(req.param("sign")) && !"YOUR_SIGN".equals(req.param("sign"))) {
                return reply(403, "签名错误");
            }
            switch (fun) {
                case "FamilyDepartment":
                    return Response.json(Store.row("code", 200, "data", departments));
                case "FamilyDoctor":
                    return familyDoctors(req);
                case "DoctorInfo":
                    return doctorInfo(req.param("did"));
                case "DoctorDetail":
                    return doctorDetail(req.param("id"));
                case "RegDoctor":
                    return register(req);
                case "FamilyOrder":
                    return familyOrders(req.param("uid"));
                case "AliPayOrder":
                    return payOrder(req.param("orderid"), req.param("amount"), req.param("uid"));
                default:
                    return null;
            }
        }
        if (req.is(WWS, "/index.php") && "zhuanjia".equals(req.param("act"))) {
            if (!"SIGN_PLACEHOLDER".equals(req.param("sign"))) {
                return reply(403, "签名错误");
            }
            switch (fun) {
                case "PhoneDoctor":
                    return phoneDoctors(req);
                case "PhoneOrderList":
                    return phoneOrders(req.param("user_id"));
                case "PhoneOrderDetalis":
                    return phoneOrder(req.param("orderid"), req.param("user_id"));
                case "ServerList":
                    return ok(Store.row("server", services));
                default:
                    return null;
            }
        }
        if (req.is(WWS, "/default.php") && "club".equals(req.param("act"))) {
            switch (fun) {
                case "Myques":
                    return myQuestions(req);
                case "Askques":
                    return ask(req);
                default:
                    return null;
            }
        }
        return null;
    }

    /** The data with whole numbers as longs (Gson reads every number as a double). */
    @SuppressWarnings("unchecked")
    private static <T> T whole(T value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return (T) Long.valueOf(((Double) value).longValue());
        }
        if (value instanceof List) {
            ((List<Object>) value).replaceAll(DoctorApi::whole);
        } else if (value instanceof Map) {
            ((Map<String, Object>) value).replaceAll((k, v) -> whole(v));
        }
        return value;
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    private static boolean set(String v) {
        return v != null && !v.isEmpty() && !"0".equals(v);
    }

    private static int intParam(Request req, String name, int def) {
        try {
            return Integer.parseInt(req.param(name));
        } catch (Exception e) {
            return def;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private Map<String, Object> doctor(String id) {
        for (Map<String, Object> d : doctors) {
            if (str(d.get("id")).equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** The name of a first- or second-level department. */
    private String departmentName(Object id) {
        for (Map<String, Object> first : departments) {
            if (str(first.get("id")).equals(str(id))) {
                return str(first.get("name"));
            }
            for (Object sub : (List<?>) first.get("subs")) {
                if (str(((Map<?, ?>) sub).get("id")).equals(str(id))) {
                    return str(((Map<?, ?>) sub).get("name"));
                }
            }
        }
        return "";
    }

    /** Filtered by province and department (first or second level), sorted, 10 a page; total is the page count. */
    private Response familyDoctors(Request req) {
        String province = req.param("province");
        String department = req.param("department");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : doctors) {
            if (set(province) && !province.equals(str(d.get("province")))) {
                continue;
            }
            if (set(department) && !department.equals(str(d.get("dept1"))) && !department.equals(str(d.get("dept")))) {
                continue;
            }
            found.add(d);
        }
        String sort = req.param("sort");
        if ("1".equals(sort) || "2".equals(sort)) {
            final String key = "1".equals(sort) ? "starscore" : "ordernum";
            found.sort(Comparator.comparingLong((Map<String, Object> d) -> (Long) d.get(key)).reversed());
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : page(found, intParam(req, "page", 1), 10)) {
            rows.add(Store.row("id", d.get("id"), "name", d.get("name"), "position", d.get("position"), "photo", null,
                    "hospital", d.get("hospital"), "department", departmentName(d.get("dept")), "intro", d.get("intro"),
                    "parent_id", "0"));
        }
        int pages = (found.size() + 9) / 10;
        return Response.json(Store.row("code", 200, "msg", "请求成功", "total", String.valueOf(pages), "data", rows));
    }

    private Response doctorInfo(String did) {
        Map<String, Object> d = doctor(did);
        if (d == null) {
            return reply(404, "医生不存在");
        }
        int booked = store.where("registrations", "doctor", did).size();
        return Response.json(Store.row("code", 200, "data", Store.row("id", did, "username", d.get("name"),
                "job", d.get("position"), "photo", null, "hospital", d.get("hospital"),
                "subject", departmentName(d.get("dept")), "isonline", "可以问诊", "onlinetime", "周一至周日 8:00-20:00",
                "starscore", str(d.get("starscore")), "ordernum", str(d.get("ordernum")), "commentnum", "0",
                "h_num", String.valueOf(booked), "special", d.get("skilled"), "shortinfo", d.get("intro"),
                "address", d.get("address"))));
    }

    private Response doctorDetail(String id) {
        Map<String, Object> d = doctor(id);
        if (d == null) {
            return reply(404, "医生不存在");
        }
        List<Map<String, Object>> times = new ArrayList<>();
        for (Object slot : (List<?>) d.get("slots")) {
            List<?> s = (List<?>) slot;
            times.add(Store.row("week", s.get(0), "period", s.get(1), "type", s.get(2)));
        }
        return Response.json(Store.row("code", 200, "data",
                Store.row("skilled", d.get("skilled"), "require", d.get("require"), "times", times)));
    }

    /** Books one of the doctor's slots for the user, once. */
    private Response register(Request req) {
        Map<String, Object> d = doctor(req.param("id"));
        String uid = req.param("uid");
        if (d == null || uid == null || uid.isEmpty()) {
            return reply(400, "参数错误");
        }
        String slot = req.param("week") + "," + req.param("period");
        boolean offered = false;
        for (Object s : (List<?>) d.get("slots")) {
            List<?> l = (List<?>) s;
            offered |= slot.equals(str(l.get(0)) + "," + str(l.get(1)));
        }
        if (!offered) {
            return reply(400, "该时段不可预约");
        }
        for (Map<String, Object> r : store.where("registrations", "uid", uid)) {
            if (r.get("doctor").equals(req.param("id")) && r.get("slot").equals(slot)) {
                return reply(409, "您已预约该时段");
            }
        }
        Map<String, Object> r = store.insert("registrations",
                Store.row("doctor", req.param("id"), "uid", uid, "slot", slot, "createtime", now()));
        return Response.json(Store.row("code", 200, "msg", "预约成功", "id", r.get("id")));
    }

    /** The user's family-doctor orders (rows of "orders": id, uid, docid, productname, status 0/1, amount, ordertime), newest first. */
    private Response familyOrders(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.where("orders", "uid", uid)) {
            Map<String, Object> d = doctor(String.valueOf(o.get("docid")));
            list.add(0, Store.row("orderid", o.get("id"), "docid", o.get("docid"), "docname", d == null ? "" : d.get("name"),
                    "productname", o.get("productname"), "status", o.get("status"), "amount", o.get("amount"),
                    "ordertime", o.get("ordertime")));
        }
        return Response.json(Store.row("code", 10000, "data", Store.row("list", list)));
    }

    /** Gives an unpaid order of the user, at its amount, an Alipay trade number. */
    private Response payOrder(String orderId, String amount, String uid) {
        Map<String, Object> o = store.first("orders", "id", orderId);
        if (o == null || !String.valueOf(o.get("uid")).equals(uid)) {
            return reply(40004, "订单不存在");
        }
        if (!"0".equals(String.valueOf(o.get("status")))) {
            return reply(40001, "订单已支付");
        }
        if (amount == null || Double.parseDouble(amount) != Double.parseDouble(String.valueOf(o.get("amount")))) {
            return reply(40002, "金额不符");
        }
        o.put("payment_trade_no", "T" + store.newId());
        return Response.json(Store.row("code", 10000, "data", Store.row("payment_trade_no", o.get("payment_trade_no"))));
    }

    /** Phone doctors filtered by department codes, province name and top price, paged. */
    private Response phoneDoctors(Request req) {
        String s1 = req.param("speciality1");
        String s2 = req.param("speciality2");
        String province = req.param("province");
        String price = req.param("price");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> d : doctors) {
            if (!Boolean.TRUE.equals(d.get("phone"))
                    || set(s1) && !s1.equals(str(d.get("dept1")))
                    || set(s2) && !s2.equals(str(d.get("dept")))
                    || set(province) && !"全国".equals(province) && !province.equals(str(d.get("pname")))
                    || set(price) && Double.parseDouble(str(d.get("price"))) > Double.parseDouble(price)) {
                continue;
            }
            found.add(d);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : page(found, intParam(req, "page", 1), intParam(req, "pagesize", 10))) {
            List<Map<String, Object>> time = new ArrayList<>();
            for (Object w : (List<?>) d.get("week")) {
                time.add(Store.row("week", WEEK[((Long) w).intValue()], "start_week", str(w), "end_time", "1"));
            }
            rows.add(Store.row("id", d.get("id"), "doctor_id", d.get("id"), "name", d.get("name"),
                    "hospital", d.get("hospital"), "state", "1", "depart", departmentName(d.get("dept")),
                    "title", d.get("position"), "goodat", d.get("skilled"), "info", d.get("intro"),
                    "uuidDepart", str(d.get("dept")), "is_plus", (Long) d.get("starscore") >= 5 ? "1" : "0",
                    "is_promotion", "0", "fee", Collections.singletonList(Store.row("pname", "电话问诊", "price", d.get("price"))),
                    "time", time));
        }
        return Response.json(Store.row("code", 200, "total", String.valueOf(found.size()), "data", rows));
    }

    /** The user's phone orders, newest first. */
    private Response phoneOrders(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : store.where("phone_orders", "uid", uid)) {
            list.add(0, Store.row("id", o.get("id"), "name", doctor(String.valueOf(o.get("doctor"))).get("name"),
                    "fee", o.get("fee"), "pay_status", "1".equals(String.valueOf(o.get("status"))) ? "已支付" : "未支付",
                    "create_time", o.get("createtime")));
        }
        return Response.json(Store.row("code", 200, "data", list));
    }

    /** One phone order of the user (rows of "phone_orders": id, uid, doctor, status 0/1, fee, calllength). */
    private Response phoneOrder(String orderId, String uid) {
        Map<String, Object> o = store.first("phone_orders", "id", orderId);
        if (o == null) {
            return reply(404, "订单不存在");
        }
        if (!String.valueOf(o.get("uid")).equals(uid)) {
            return reply(403, "无权查看该订单");
        }
        Map<String, Object> d = doctor(String.valueOf(o.get("doctor")));
        return Response.json(Store.row("code", 200, "data", Store.row("photo", null, "name", d.get("name"),
                "title", d.get("position"), "hospital", d.get("hospital"), "depart", departmentName(d.get("dept")),
                "pay_status", "1".equals(String.valueOf(o.get("status"))) ? "已支付" : "未支付",
                "time_fee", o.get("fee"), "order_code", o.get("id"), "create_time", o.get("createtime"),
                "call_time", o.get("calllength"))));
    }

    /** The sign QuestionListActivity sends: URL-safe Base64 of key + uid + page + page size. */
    static String questionSign(String uid, String page, String size) {
        return Base64.getUrlEncoder().encodeToString((QUESTION_SIGN_KEY + uid + page + size).getBytes());
    }

    /** The user's questions, newest first; asked by QuestionListActivity (Base64 sign) and MyAskDoctorActivity (md5 sign). */
    private Response myQuestions(Request req) {
        String uid = req.param("uid");
        String page = req.param("pagenum");
        String size = req.param("pagesize");
        String sign = req.param("sign");
        if (uid == null || !questionSign(uid, page, size).equals(sign) && !signed(uid, sign)) {
            return reply(403, "签名错误");
        }
        List<Map<String, Object>> mine = new ArrayList<>(store.where("questions", "uid", uid));
        Collections.reverse(mine);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> q : page(mine, intParam(req, "pagenum", 1), intParam(req, "pagesize", 10))) {
            rows.add(Store.row("qid", q.get("qid"), "detail", q.get("detail"), "createtime", q.get("createtime"),
                    "status", q.get("status")));
        }
        return Response.json(Store.row("code", 200, "data", rows));
    }

    /** A new question: text of 10 characters or more, photos as file parts; listed as "questions". */
    private Response ask(Request req) {
        String uid = req.param("uid");
        String detail = req.param("detail");
        if (uid == null || uid.isEmpty() || !signed(uid, req.param("sign"))) {
            return reply(403, "签名错误");
        }
        if (detail == null || detail.trim().length() < 10) {
            return reply(400, "问题描述不能少于10个字");
        }
        List<String> pictures = new ArrayList<>();
        for (byte[] data : req.files.values()) {
            Map<String, Object> img = store.insert("question_images", Store.row("data", data));
            pictures.add("http://" + WWS + "/upload/" + img.get("id") + ".jpg");
        }
        String qid = String.valueOf(store.newId());
        store.insert("questions", Store.row("id", qid, "qid", qid, "uid", uid, "detail", detail.trim(),
                "createtime", now(), "status", "0", "did", req.param("did"), "sex", req.param("sex"),
                "age", req.param("age"), "type", "user", "picutres", pictures));
        return Response.json(Store.row("code", 200, "msg", "提问成功", "qid", qid));
    }
}
