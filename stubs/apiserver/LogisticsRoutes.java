package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Logistics appointment sheets, stations, companies and freight reconciliation (tab 2) routes of the API server stand-in.
 * Tables (seed/logistics.json): stations, logistics_companies (their collection station and the
 * stations they deliver to), logistics_receivers (the merchants a company serves at a station),
 * delivery_codes per merchant, appointment_sheets (with the logistics side's
 * delivery sheet and the log) and transfer_records (the sheets whose goods charge was paid out).
 */
class LogisticsRoutes {

    static final int ACCEPT = 1, CONFIRMED = 3, CANCEL = 6;
    private static final int PAGE_SIZE = 10;
    private static final List<String> INTERNAL = Arrays.asList("id", "merchant_id", "company_id", "station_id",
            "delivery_sheet", "logs", "status_after_confirm");
    private static final String DETAIL_INCLUDE = "deliverySheet,logs,company,fromStation,deliverySheet.pauseReasons";

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "v3/merchant/state", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                // A shop can book deliveries once it has a QiZhangTong account (qzt_members, see BillRoutes).
                JsonObject data = new JsonObject();
                data.addProperty("support_qzt", state.find("qzt_members", "merchant_id", merchantId(request)) != null);
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return answer;
            }
        });
        server.route("GET", "v3/stations", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                String tag = request.param("tag");
                boolean hasCompany = "true".equals(request.param("has_company"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject station : state.table("stations")) {
                    if (tag != null && !tag.equals(station.get("tag").getAsString())) {
                        continue;
                    }
                    if (hasCompany && companiesServing(state, request, station.get("id").getAsInt(), null).isEmpty()) {
                        continue;
                    }
                    found.add(station);
                }
                return page(found, request, null);
            }
        });
        server.route("GET", "v3/companies", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                int station = request.intParam("station", -1);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject company : companiesServing(state, request, station, request.param("keyword"))) {
                    found.add(company(state, company, station));
                }
                return page(found, request, null);
            }
        });
        server.route("GET", "v3/companies/{id}/merchants", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                String keyword = lower(request.param("keyword"));
                int station = request.intParam("station", 0);
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject link : state.findAll("logistics_receivers", "company_id", request.intParam("id", 0))) {
                    JsonObject merchant = state.find("merchants", "id", link.get("merchant_id").getAsInt());
                    if (merchant == null || (station > 0 && link.get("station_id").getAsInt() != station)
                            || !contains(keyword, merchant.get("name"), merchant.get("contact_number"), link.get("initials"))) {
                        continue;
                    }
                    JsonObject shop = new JsonObject();
                    for (String key : new String[]{"id", "name", "contact_number", "address", "type"}) {
                        shop.add(key, merchant.get(key));
                    }
                    found.add(shop);
                }
                return page(found, request, null);
            }
        });
        server.route("GET", "v3/merchant/appointment_sheets", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchantId = merchantId(request);
                List<String> statuses = request.params("status[]");
                String keyword = lower(request.param("keyword"));
                String start = request.param("start_date");
                String end = request.param("end_date");
                String settled = request.param("is_settled");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject sheet : sheets(state, merchantId)) {
                    String date = sheet.get("created_at").getAsString().substring(0, 10);
                    JsonObject delivery = sheet.has("delivery_sheet") ? sheet.getAsJsonObject("delivery_sheet") : new JsonObject();
                    if ((!statuses.isEmpty() && !statuses.contains(sheet.get("status").getAsString()))
                            || (start != null && !start.isEmpty() && date.compareTo(start) < 0)
                            || (end != null && !end.isEmpty() && date.compareTo(end) > 0)
                            || (settled != null && !settled.isEmpty() && Boolean.parseBoolean(settled) != isSettled(state, sheet))
                            || !contains(keyword, sheet.get("third_party_no"), sheet.get("receiver"), sheet.get("receiver_phone"),
                            sheet.get("receiver_address"), company(state, sheet).get("name"), delivery.get("goodses_no"))) {
                        continue;
                    }
                    found.add(sheet(state, sheet, request.param("include")));
                }
                JsonObject meta = new JsonObject();
                meta.addProperty("need_confirm_sheet_count", confirmCount(state, merchantId));
                JsonObject code = state.find("delivery_codes", "merchant_id", merchantId);
                if (code != null) {
                    meta.add("delivery_code", code.get("code"));
                }
                return page(found, request, meta);
            }
        });
        server.route("POST", "v3/merchant/appointment_sheets", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                int merchantId = merchantId(request);
                if (state.find("qzt_members", "merchant_id", merchantId) == null) {
                    throw new ApiError(403, "商户尚未绑定企账通");
                }
                JsonObject company = state.find("logistics_companies", "credential", request.param("company_credential"));
                if (company == null) {
                    throw new ApiError(422, "请选择物流公司");
                }
                int stationId = request.intParam("station", 0);
                JsonObject station = state.find("stations", "id", stationId);
                if (station == null || distribution(company, stationId) == null) {
                    throw new ApiError(422, "该物流公司不配送到所选站点");
                }
                String receiver = request.param("receiver");
                String phone = request.param("receiver_phone");
                if (receiver == null || receiver.trim().isEmpty() || phone == null || phone.trim().isEmpty()) {
                    throw new ApiError(422, "请选择收货信息");
                }
                int quantity = request.intParam("quantity", 0);
                if (quantity <= 0) {
                    throw new ApiError(422, "货物数量不能为0");
                }
                int payWay = request.intParam("freight_pay_way", 0);
                if (payWay < 1 || payWay > 3) {
                    throw new ApiError(422, "请选择运费支付方式");
                }
                String value = request.param("receivable_goods_expense");
                double expense = value == null ? 0 : Double.parseDouble(value);
                if (expense < 0) {
                    throw new ApiError(422, "货款不能为负数");
                }
                int receiverId = request.intParam("receiver_id", 0);
                JsonObject place = receiverId == 0 ? station : state.find("merchants", "id", receiverId);
                if (place == null) {
                    throw new ApiError(404, "收货商户不存在");
                }
                JsonObject sheet = new JsonObject();
                sheet.addProperty("merchant_id", merchantId);
                sheet.add("company_id", company.get("id"));
                sheet.addProperty("station_id", stationId);
                sheet.addProperty("status", ACCEPT);
                sheet.addProperty("created_at", now());
                sheet.addProperty("receiver_id", receiverId);
                sheet.addProperty("receiver", receiver.trim());
                sheet.addProperty("receiver_phone", phone.trim());
                sheet.addProperty("receiver_address", request.param("receiver_address"));
                sheet.add("receiver_city_name", place.get("city_name"));
                sheet.add("receiver_district_name", place.get("district_name"));
                sheet.addProperty("receivable_goods_expense", expense);
                sheet.addProperty("quantity", quantity);
                sheet.addProperty("freight_pay_way", payWay);
                sheet.addProperty("is_receipt", "true".equals(request.param("is_receipt")));
                sheet.addProperty("is_paused", false);
                sheet.addProperty("is_goods_expense_changed", false);
                sheet.add("logs", new JsonArray());
                state.insert("appointment_sheets", sheet);
                sheet.addProperty("third_party_no", String.format("AS%06d", 100000 * merchantId + sheet.get("id").getAsInt()));
                log(sheet, "已受理", account, "预约单已提交，" + company.get("name").getAsString() + "将上门揽收");
                return data(sheet(state, sheet, DETAIL_INCLUDE));
            }
        });
        server.route("GET", "v3/merchant/appointment_sheets/{no}", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                return data(sheet(state, ownSheet(state, request), request.param("include")));
            }
        });
        server.route("PATCH", "v3/merchant/appointment_sheets/{no}", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject sheet = ownSheet(state, request);
                JsonObject account = request.account();
                int status = sheet.get("status").getAsInt();
                String change = request.param("status");
                if ("cancel".equals(change)) {
                    if (status != ACCEPT) {
                        throw new ApiError(422, "物流公司已揽收，不能取消预约");
                    }
                    sheet.addProperty("status", CANCEL);
                    log(sheet, "已取消", account, "预约已取消");
                } else if ("confirm".equals(change)) {
                    if (status != CONFIRMED || !sheet.has("confirm_action")) {
                        throw new ApiError(422, "该预约单没有待确认的内容");
                    }
                    String action = sheet.getAsJsonObject("confirm_action").get("action").getAsString();
                    JsonObject delivery = sheet.getAsJsonObject("delivery_sheet");
                    if ("pause".equals(action)) {
                        sheet.addProperty("is_paused", true);
                        log(sheet, "确认暂停", account, "已确认暂停交易");
                    } else if ("back".equals(action)) {
                        log(sheet, "确认返单", account, "已确认返单");
                    } else if ("cancel_back".equals(action)) {
                        log(sheet, "确认取消返单", account, "已确认取消返单");
                    } else {
                        for (String key : new String[]{"receiver", "receiver_phone", "receiver_address", "receivable_goods_expense", "quantity"}) {
                            sheet.add(key, delivery.get(key));
                        }
                        log(sheet, "确认修改", account, "已确认物流方修改的内容");
                    }
                    sheet.remove("confirm_action");
                    sheet.add("status", sheet.remove("status_after_confirm"));
                } else {
                    throw new ApiError(422, "不支持的操作");
                }
                return data(sheet(state, sheet, DETAIL_INCLUDE));
            }
        });
        server.route("POST", "v3/merchant/appointment_sheets/export", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                int merchantId = merchantId(request);
                String email = account.has("email") ? account.get("email").getAsString() : "";
                if (email.isEmpty()) {
                    throw new ApiError(422, "您还未开通邮箱账户，开通后即可将预约单导出到邮箱");
                }
                JsonObject export = new JsonObject();
                export.add("account_id", account.get("id"));
                export.addProperty("email", email);
                export.addProperty("sheets", sheets(state, merchantId).size());
                export.addProperty("created_at", now());
                state.insert("appointment_sheet_exports", export);
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "预约单已导出并发送至" + email);
                return answer;
            }
        });
        server.route("GET", "v3/merchant/transfer_records", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchantId = merchantId(request);
                String keyword = lower(request.param("keyword"));
                String start = request.param("start_date");
                String end = request.param("end_date");
                int companyId = request.intParam("company_id", 0);
                Map<Integer, JsonObject> companies = new LinkedHashMap<>();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject record : state.findAll("transfer_records", "merchant_id", merchantId)) {
                    JsonObject company = state.find("logistics_companies", "id", record.get("company_id").getAsInt());
                    JsonObject deliverCompany = new JsonObject();
                    deliverCompany.add("id", company.get("id"));
                    deliverCompany.add("name", company.get("name"));
                    companies.put(company.get("id").getAsInt(), deliverCompany);
                    String date = record.get("time").getAsString().substring(0, 10);
                    if ((companyId != 0 && companyId != company.get("id").getAsInt())
                            || (start != null && !start.isEmpty() && date.compareTo(start) < 0)
                            || (end != null && !end.isEmpty() && date.compareTo(end) > 0)
                            || !contains(keyword, record.get("no"), company.get("name"), record.get("sheets"))) {
                        continue;
                    }
                    found.add(transfer(state, record, company));
                }
                JsonObject meta = new JsonObject();
                meta.add("companies", State.array(new ArrayList<>(companies.values())));
                return page(found, request, meta);
            }
        });
        server.route("GET", "v3/merchant/transfer_records/{no}/appointment_sheets", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject record = state.find("transfer_records", "no", request.param("no"));
                if (record == null || record.get("merchant_id").getAsInt() != merchantId(request)) {
                    throw new ApiError(404, "对账记录不存在");
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement no : record.getAsJsonArray("sheets")) {
                    JsonObject sheet = state.find("appointment_sheets", "third_party_no", no.getAsString());
                    JsonObject delivery = sheet.getAsJsonObject("delivery_sheet");
                    JsonObject row = new JsonObject();
                    row.add("appointment_sheet_no", sheet.get("third_party_no"));
                    row.add("appointment_sheet_status", sheet.get("status"));
                    row.add("delivery_sheet_status", delivery.get("status"));
                    row.add("company", company(state, sheet).get("name"));
                    row.add("goodses_no", delivery.get("goodses_no"));
                    row.add("quantity", delivery.get("quantity"));
                    row.add("receivable_goods_expense", delivery.get("receivable_goods_expense"));
                    for (String key : new String[]{"receiver", "receiver_address", "receiver_city_name", "receiver_district_name", "is_goods_expense_changed"}) {
                        row.add(key, sheet.get(key));
                    }
                    row.addProperty("is_freight_changed", false);
                    row.addProperty("is_lose_reported", false);
                    found.add(row);
                }
                return page(found, request, null);
            }
        });
    }

    /**
     * Fills the appointment counter of the badge statistics (v3/corners) for a merchant: the sheets
     * waiting for the shop to confirm what the logistics company asked for.
     */
    static void count(State state, int merchantId, JsonObject corners) {
        corners.addProperty("total_appointment_sheet_confirm", confirmCount(state, merchantId));
    }

    private static int confirmCount(State state, int merchantId) {
        int count = 0;
        for (JsonObject sheet : sheets(state, merchantId)) {
            if (sheet.get("status").getAsInt() == CONFIRMED) {
                count++;
            }
        }
        return count;
    }

    /** The merchant (shop) of the logged-in account; 403 for an account without one. */
    private static int merchantId(Request request) throws ApiError {
        JsonObject account = request.account();
        if (!account.has("merchant") || !account.get("merchant").isJsonObject()) {
            throw new ApiError(403, "请先完成配件商认证");
        }
        return account.getAsJsonObject("merchant").get("id").getAsInt();
    }

    /** A merchant's sheets, newest first. */
    private static List<JsonObject> sheets(State state, int merchantId) {
        List<JsonObject> sheets = new ArrayList<>(state.findAll("appointment_sheets", "merchant_id", merchantId));
        java.util.Collections.sort(sheets, new java.util.Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString());
            }
        });
        return sheets;
    }

    private static JsonObject ownSheet(State state, Request request) throws ApiError {
        JsonObject sheet = state.find("appointment_sheets", "third_party_no", request.param("no"));
        if (sheet == null || sheet.get("merchant_id").getAsInt() != merchantId(request)) {
            throw new ApiError(404, "预约单不存在");
        }
        return sheet;
    }

    private static boolean isSettled(State state, JsonObject sheet) {
        for (JsonObject record : state.table("transfer_records")) {
            for (JsonElement no : record.getAsJsonArray("sheets")) {
                if (no.getAsString().equals(sheet.get("third_party_no").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Companies that collect in the request's province/city and deliver to the station (any when < 0). */
    private static List<JsonObject> companiesServing(State state, Request request, int stationId, String keyword) {
        int province = request.intParam("province", 0);
        int city = request.intParam("city", 0);
        keyword = lower(keyword);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject company : state.table("logistics_companies")) {
            JsonObject from = state.find("stations", "id", company.getAsJsonObject("collection").get("station_id").getAsInt());
            if ((province != 0 && from.get("province").getAsInt() != province) || (city != 0 && from.get("city").getAsInt() != city)
                    || (stationId >= 0 && distribution(company, stationId) == null) || !contains(keyword, company.get("name"))) {
                continue;
            }
            found.add(company);
        }
        return found;
    }

    private static JsonObject distribution(JsonObject company, int stationId) {
        for (JsonElement item : company.getAsJsonArray("distributions")) {
            if (item.getAsJsonObject().get("station_id").getAsInt() == stationId) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** A company as Company reads it; its distribution pivot is the one of the given station. */
    private static JsonObject company(State state, JsonObject company, int stationId) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "name", "contact_number", "address", "credential", "logo",
                "arrive_rate", "settle_rate", "cash_back_duration", "cash_back_time"}) {
            out.add(key, company.get(key));
        }
        out.add("collection", pivot(company.getAsJsonObject("collection")));
        JsonObject distribution = distribution(company, stationId);
        if (distribution != null) {
            out.add("distribution", pivot(distribution));
        }
        JsonObject statistics = State.copy(company.getAsJsonObject("statistics"));
        int collected = 0;
        for (JsonObject sheet : state.findAll("appointment_sheets", "company_id", company.get("id").getAsInt())) {
            if (sheet.has("delivery_sheet")) {
                collected++;
            }
        }
        statistics.addProperty("collected_number", collected);
        out.add("statistics", statistics);
        JsonObject rate = new JsonObject();
        rate.add("rate", company.get("commission_rate"));
        out.add("commissionCharge", data(rate));
        return out;
    }

    private static JsonObject company(State state, JsonObject sheet) {
        return state.find("logistics_companies", "id", sheet.get("company_id").getAsInt());
    }

    private static JsonObject pivot(JsonObject station) {
        JsonObject pivot = State.copy(station);
        pivot.remove("station_id");
        JsonObject info = new JsonObject();
        info.add("pivot", pivot);
        return info;
    }

    /** A sheet as the app reads it, with the includes asked for wrapped as {"data": ...}. */
    private static JsonObject sheet(State state, JsonObject sheet, String include) {
        List<String> includes = include == null ? new ArrayList<String>() : Arrays.asList(include.split(","));
        JsonObject out = State.copy(sheet);
        for (String key : INTERNAL) {
            out.remove(key);
        }
        JsonObject company = company(state, sheet);
        int stationId = sheet.get("station_id").getAsInt();
        if (includes.contains("company")) {
            out.add("company", data(company(state, company, stationId)));
        }
        if (includes.contains("fromStation")) {
            out.add("fromStation", data(pivot(company.getAsJsonObject("collection"))));
        }
        if (includes.contains("logs")) {
            out.add("logs", data(sheet.get("logs")));
        }
        if (includes.contains("deliverySheet") && sheet.has("delivery_sheet")) {
            JsonObject delivery = State.copy(sheet.getAsJsonObject("delivery_sheet"));
            JsonElement reasons = delivery.remove("pause_reasons");
            delivery.add("fromStation", data(pivot(company.getAsJsonObject("collection"))));
            delivery.add("toStation", data(pivot(distribution(company, stationId))));
            if (includes.contains("deliverySheet.pauseReasons")) {
                delivery.add("pauseReasons", data(reasons == null ? new JsonArray() : reasons));
            }
            out.add("deliverySheet", data(delivery));
        }
        return out;
    }

    /** A transfer record as a reconciliation row, its sums taken from the delivery sheets it paid. */
    private static JsonObject transfer(State state, JsonObject record, JsonObject company) {
        double goods = 0;
        double commission = 0;
        JsonArray nos = record.getAsJsonArray("sheets");
        for (JsonElement no : nos) {
            JsonObject delivery = state.find("appointment_sheets", "third_party_no", no.getAsString()).getAsJsonObject("delivery_sheet");
            goods += delivery.get("receivable_goods_expense").getAsDouble();
            commission += delivery.get("commission_charge").getAsDouble();
        }
        JsonObject row = new JsonObject();
        row.add("no", record.get("no"));
        row.add("company", company.get("name"));
        row.add("time", record.get("time"));
        row.addProperty("total_delivery_sheets", nos.size());
        row.addProperty("total_goods_expense", Math.round(goods * 100) / 100.0);
        row.addProperty("total_commission_charges", Math.round(commission * 100) / 100.0);
        row.addProperty("transfer_amount", Math.round((goods - commission) * 100) / 100.0);
        return row;
    }

    private static void log(JsonObject sheet, String title, JsonObject account, String description) {
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.add("user_name", account.get("real_name"));
        entry.addProperty("description", description);
        entry.addProperty("created_at", now());
        JsonArray logs = new JsonArray();
        logs.add(entry);
        logs.addAll(sheet.getAsJsonArray("logs"));
        sheet.add("logs", logs);
    }

    /** One page of rows under "data", with meta.pagination (and any extra meta fields). */
    private static JsonObject page(List<JsonObject> rows, Request request, JsonObject meta) {
        int page = Math.max(1, request.intParam("page", 1));
        int totalPages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<JsonObject> shown = rows.subList(Math.min(rows.size(), (page - 1) * PAGE_SIZE), Math.min(rows.size(), page * PAGE_SIZE));
        JsonObject pagination = new JsonObject();
        pagination.addProperty("total", rows.size());
        pagination.addProperty("count", shown.size());
        pagination.addProperty("per_page", PAGE_SIZE);
        pagination.addProperty("current_page", page);
        pagination.addProperty("total_pages", totalPages);
        if (meta == null) {
            meta = new JsonObject();
        }
        meta.add("pagination", pagination);
        JsonObject answer = new JsonObject();
        answer.add("data", State.array(shown));
        answer.add("meta", meta);
        return answer;
    }

    private static JsonObject data(JsonElement value) {
        JsonObject wrapped = new JsonObject();
        wrapped.add("data", value);
        return wrapped;
    }

    private static String lower(String keyword) {
        return keyword == null ? "" : keyword.trim().toLowerCase();
    }

    /** Whether any of the values contains the (lower-case) keyword; an empty keyword matches all. */
    private static boolean contains(String keyword, JsonElement... values) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (JsonElement value : values) {
            if (value != null && !value.isJsonNull()
                    && (value.isJsonPrimitive() ? value.getAsString() : value.toString()).toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
