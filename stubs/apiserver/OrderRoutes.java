package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Purchase orders, shipping, suspend/close, logistics detail, and direct orders (tab 1) routes of
 * the API server stand-in. Orders (table "orders") belong to an accessory shop (merchant) and its
 * account; the repair shop is an account of role 1 whose mobile is its recipient code. The car and
 * accessory catalogues used by the direct order live in tables car_brands, car_series,
 * accessory_classes and catalog_accessories.
 */
class OrderRoutes {

    private static final int PAGE_SIZE = 20;
    private static final int ALL = 5;
    private static final String NO_REASON = "无特别原因";

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "v3/order/lists", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchantId = merchantId(request.account());
                int status = request.intParam("status", ALL);
                String suspend = request.param("suspend");
                String lastTime = request.param("last_time");
                String search = request.param("search");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject order : orders(state, merchantId)) {
                    boolean suspended = order.get("is_suspended").getAsBoolean();
                    if ((status != ALL && order.get("status").getAsInt() != status)
                            || ("yes".equals(suspend) && !suspended) || ("no".equals(suspend) && suspended)
                            || (notEmpty(lastTime) && order.get("created_at").getAsString().compareTo(lastTime) >= 0)
                            || (notEmpty(search) && !matches(state, order, search.trim().toLowerCase()))) {
                        continue;
                    }
                    found.add(order);
                }
                found = found.subList(0, Math.min(found.size(), request.intParam("page_size", PAGE_SIZE)));
                JsonArray data = new JsonArray();
                for (JsonObject order : found) {
                    data.add(listRow(state, order));
                }
                JsonObject list = new JsonObject();
                list.add("data", data);
                list.addProperty("last_time", found.isEmpty() ? "" : found.get(found.size() - 1).get("created_at").getAsString());
                int[] totals = totals(state, merchantId);
                list.addProperty("unpaid_total", totals[0]);
                list.addProperty("unshipping_total", totals[1]);
                list.addProperty("unreceipted_total", totals[2]);
                list.addProperty("suspend_total", totals[3]);
                JsonObject answer = timed();
                answer.add("list", list);
                return answer;
            }
        });
        server.route("GET", "v3/order/profile", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject order = visibleOrder(state, request.account(), request.intParam("order_id", 0));
                JsonObject answer = timed();
                answer.add("profile", profile(server, order));
                return answer;
            }
        });
        server.route("POST", "v3/order/shipping", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject order = ownedOrder(state, request.account(), request.intParam("order_id", 0));
                if (order.get("status").getAsInt() != 1 || order.get("is_suspended").getAsBoolean()) {
                    throw new ApiError(422, "该采购单当前不能发货");
                }
                byte[] image = request.part("image");
                if (image == null || image.length < 3 || (image[0] & 0xff) != 0xff || (image[1] & 0xff) != 0xd8) {
                    throw new ApiError(422, "请上传JPEG格式的发货单图片");
                }
                // Kept as a file row (name, type, base64 data), so a files/{name} route can serve it.
                String name = "invoice-" + order.get("id").getAsInt() + ".jpg";
                JsonObject file = new JsonObject();
                file.addProperty("name", name);
                file.addProperty("type", "image/jpeg");
                file.addProperty("data", Base64.getEncoder().encodeToString(image));
                state.table("files").add(file);
                order.addProperty("invoice_image", "files/" + name);
                order.addProperty("status", 2);
                return orderAnswer(order);
            }
        });
        server.route("PUT", "v3/order/suspend", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject order = ownedOrder(state, request.account(), request.intParam("order_id", 0));
                if (order.get("status").getAsInt() != 1 || order.get("is_suspended").getAsBoolean()) {
                    throw new ApiError(422, "该采购单当前不能暂停");
                }
                order.addProperty("paused_reason", reason(state, 2, request.intParam("reason_id", -1)));
                order.addProperty("is_suspended", true);
                return orderAnswer(order);
            }
        });
        server.route("PUT", "v3/order/closed", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject order = ownedOrder(state, request.account(), request.intParam("order_id", 0));
                int status = order.get("status").getAsInt();
                if ((status != 0 && status != 1) || order.get("is_suspended").getAsBoolean()) {
                    throw new ApiError(422, "该采购单当前不能关闭");
                }
                order.addProperty("closed_reason", reason(state, 3, request.intParam("reason_id", -1)));
                order.addProperty("status", 3);
                return orderAnswer(order);
            }
        });
        server.route("GET", "v3/repair-shop/logistics/profile", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                String receiptNo = request.param("receipt_no");
                JsonObject receipt = notEmpty(receiptNo) ? state.find("delivery_receipts", "receipt_no", receiptNo)
                        : state.find("delivery_receipts", "order_no", request.param("order_no"));
                JsonObject order = receipt == null ? null : state.find("orders", "no", receipt.get("order_no").getAsString());
                if (order == null || (order.get("accessory_shop_id").getAsInt() != merchantId(account)
                        && order.get("repair_shop_account_id").getAsInt() != account.get("id").getAsInt())) {
                    throw new ApiError(404, "暂无物流信息");
                }
                JsonObject shown = State.copy(receipt);
                JsonArray tracking = shown.remove("tracking").getAsJsonArray();
                shown.remove("order_no");
                JsonObject shop = state.find("merchants", "id", order.get("accessory_shop_id").getAsInt());
                shown.addProperty("accessory_shop_name", shop == null ? "" : shop.get("name").getAsString());
                JsonObject answer = timed();
                answer.add("delivery_receipt", shown);
                answer.add("tracking", tracking);
                return answer;
            }
        });
        server.route("GET", "v3/accessory_shop_account/{account_id}/recent_repair_shop_accounts", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                if (request.intParam("account_id", 0) != account.get("id").getAsInt()) {
                    throw new ApiError(403, "无权查看该账号的交易记录");
                }
                Map<Integer, JsonObject> recent = new LinkedHashMap<>();
                for (JsonObject order : orders(state, merchantId(account))) {
                    int repairId = order.get("repair_shop_account_id").getAsInt();
                    if (!recent.containsKey(repairId) && recent.size() < 10) {
                        recent.put(repairId, repairShopAccount(state, repairId));
                    }
                }
                JsonObject answer = timed();
                answer.add("data", State.array(new ArrayList<>(recent.values())));
                return answer;
            }
        });
        server.route("POST", "v3/recipient/check/code", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                JsonObject repair = recipient(state, request.param("recipient_code"));
                JsonObject merchant = state.find("merchants", "id", merchantId(repair));
                JsonObject shop = new JsonObject();
                shop.addProperty("name", text(merchant, "name"));
                shop.addProperty("city", text(merchant, "city_name"));
                shop.addProperty("district", text(merchant, "district_name"));
                shop.addProperty("address", text(merchant, "address"));
                JsonObject user = new JsonObject();
                user.addProperty("mobile", repair.get("mobile").getAsString());
                JsonObject department = department(state, merchantId(repair));
                if (department != null) {
                    user.add("department", department);
                }
                JsonObject answer = timed();
                answer.addProperty("recipient_code", repair.get("mobile").getAsString());
                answer.add("repair_shop", shop);
                answer.add("user", user);
                return answer;
            }
        });
        server.route("POST", "v3/accessory-shop/check/logistics", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonElement merchant = request.account().get("merchant");
                JsonElement certified = merchant == null ? null : merchant.getAsJsonObject().get("logistics_certification");
                if (certified == null || !certified.getAsBoolean()) {
                    throw new ApiError(422, "您的店铺暂不支持平台物流配送");
                }
                return timed();
            }
        });
        server.route("POST", "v3/immediate/order", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                return immediateOrder(state, request);
            }
        });
        server.route("GET", "v3/auto/brands", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                Map<String, JsonArray> groups = new TreeMap<>();
                for (JsonObject brand : state.table("car_brands")) {
                    State.addToGroup(groups, brand.get("first_letter").getAsString(), brand);
                }
                JsonObject answer = timed();
                answer.add("brands", State.groups(groups, "first_letter", "brand"));
                return answer;
            }
        });
        server.route("GET", "v3/auto/series", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                Map<String, JsonArray> makers = new LinkedHashMap<>();
                for (JsonObject series : state.findAll("car_series", "brand_id", request.intParam("brand_id", 0))) {
                    State.addToGroup(makers, series.get("automaker").getAsString(), seriesRow(series));
                }
                JsonObject answer = timed();
                answer.add("brand_series", State.groups(makers, "automaker", "series"));
                return answer;
            }
        });
        server.route("GET", "v3/auto/search", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                String search = request.param("search") == null ? "" : request.param("search").trim();
                JsonArray brands = new JsonArray();
                for (JsonObject brand : state.table("car_brands")) {
                    if (brand.get("name").getAsString().contains(search)) {
                        JsonObject row = new JsonObject();
                        row.add("id", brand.get("id"));
                        row.add("title", brand.get("name"));
                        brands.add(row);
                    }
                }
                JsonArray series = new JsonArray();
                for (JsonObject row : state.table("car_series")) {
                    if (row.get("title").getAsString().contains(search)) {
                        JsonObject shown = seriesRow(row);
                        shown.add("brand_id", row.get("brand_id"));
                        shown.addProperty("brand_title", brandTitle(state, row.get("brand_id").getAsInt()));
                        series.add(shown);
                    }
                }
                JsonObject answer = timed();
                answer.add("brands", brands);
                answer.add("series", series);
                return answer;
            }
        });
        server.route("GET", "v3/parent/accessories", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                JsonArray classes = new JsonArray();
                for (JsonObject row : state.table("accessory_classes")) {
                    JsonObject shown = new JsonObject();
                    shown.add("attribute_id", row.get("id"));
                    shown.add("attribute_name", row.get("name"));
                    classes.add(shown);
                }
                JsonObject answer = timed();
                answer.add("attributes", classes);
                return answer;
            }
        });
        server.route("GET", "v3/accessories", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                int parentId = request.intParam("parent_id", 0);
                String search = request.param("search") == null ? "" : request.param("search").trim();
                JsonArray groups = new JsonArray();
                for (JsonObject row : state.table("accessory_classes")) {
                    int classId = row.get("id").getAsInt();
                    if (parentId > 0 && classId != parentId) {
                        continue;
                    }
                    JsonArray subs = new JsonArray();
                    for (JsonObject accessory : state.findAll("catalog_accessories", "class_id", classId)) {
                        if (accessory.get("title").getAsString().contains(search)) {
                            JsonObject sub = new JsonObject();
                            sub.add("accessory_id", accessory.get("id"));
                            sub.add("title", accessory.get("title"));
                            sub.add("tag", accessory.get("tag"));
                            sub.add("parent", row.get("name"));
                            subs.add(sub);
                        }
                    }
                    if (subs.size() > 0 || parentId > 0) {
                        JsonObject group = new JsonObject();
                        group.add("parent", row.get("name"));
                        group.add("sub", subs);
                        groups.add(group);
                    }
                }
                if (parentId > 0 && groups.size() == 0) {
                    throw new ApiError(404, "配件分类不存在");
                }
                JsonObject answer = timed();
                answer.add("accessories", groups);
                return answer;
            }
        });
    }

    /** Fills the purchase-order counters of the statistics answer (v3/corners) for a shop. */
    static void count(State state, int merchantId, JsonObject corners) {
        int[] totals = totals(state, merchantId);
        corners.addProperty("total_unpaid", totals[0]);
        corners.addProperty("total_unshipping", totals[1]);
        corners.addProperty("total_unreceipted", totals[2]);
        corners.addProperty("total_suspend", totals[3]);
    }

    /** Unpaid, unshipped and unreceived orders that are not suspended, then the suspended ones. */
    private static int[] totals(State state, int merchantId) {
        int[] totals = new int[4];
        for (JsonObject order : orders(state, merchantId)) {
            int status = order.get("status").getAsInt();
            if (order.get("is_suspended").getAsBoolean()) {
                totals[3]++;
            } else if (status >= 0 && status <= 2) {
                totals[status]++;
            }
        }
        return totals;
    }

    /** The shop's orders, newest first. */
    private static List<JsonObject> orders(State state, int merchantId) {
        List<JsonObject> orders = state.findAll("orders", "accessory_shop_id", merchantId);
        Collections.sort(orders, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString());
                return byTime != 0 ? byTime : b.get("id").getAsInt() - a.get("id").getAsInt();
            }
        });
        return orders;
    }

    private static int merchantId(JsonObject account) {
        JsonElement merchant = account.get("merchant");
        return merchant == null || !merchant.isJsonObject() ? 0 : merchant.getAsJsonObject().get("id").getAsInt();
    }

    private static JsonObject visibleOrder(State state, JsonObject account, int orderId) throws ApiError {
        JsonObject order = state.find("orders", "id", orderId);
        if (order == null || order.get("accessory_shop_id").getAsInt() != merchantId(account)) {
            throw new ApiError(404, "采购单不存在");
        }
        return order;
    }

    /** An order that this account may act on: only the shop account named on it. */
    private static JsonObject ownedOrder(State state, JsonObject account, int orderId) throws ApiError {
        JsonObject order = visibleOrder(state, account, orderId);
        int ownerId = order.get("accessory_shop_account_id").getAsInt();
        if (ownerId != account.get("id").getAsInt()) {
            throw new ApiError(403, "该采购单仅由 " + text(state.find("accounts", "id", ownerId), "real_name") + " 操作");
        }
        return order;
    }

    /** The title of a suspend (type 2) or close (type 3) reason; 0 is the app's "no special reason". */
    private static String reason(State state, int type, int reasonId) throws ApiError {
        if (reasonId == 0) {
            return NO_REASON;
        }
        for (JsonObject group : state.findAll("evaluations", "type", type)) {
            for (JsonElement item : group.getAsJsonArray("list")) {
                if (item.getAsJsonObject().get("id").getAsInt() == reasonId) {
                    return item.getAsJsonObject().get("title").getAsString();
                }
            }
        }
        throw new ApiError(422, "请选择原因");
    }

    /** The repair shop account whose mobile is this recipient code. */
    private static JsonObject recipient(State state, String code) throws ApiError {
        JsonObject account = code == null ? null : state.find("accounts", "mobile", code.trim());
        if (account == null || account.get("role").getAsInt() != 1 || merchantId(account) == 0) {
            throw new ApiError(404, "代收码不存在，请核对后重新输入");
        }
        return account;
    }

    private static JsonObject department(State state, int merchantId) {
        JsonObject row = state.find("repair_departments", "merchant_id", merchantId);
        if (row == null) {
            return null;
        }
        JsonObject department = new JsonObject();
        department.add("title", row.get("title"));
        department.add("telephone", row.get("telephone"));
        return department;
    }

    private static JsonObject immediateOrder(State state, Request request) throws ApiError {
        JsonObject account = request.account();
        if (merchantId(account) == 0) {
            throw new ApiError(403, "您还未绑定商户,无法使用此功能");
        }
        JsonObject repair = recipient(state, request.param("recipient_code"));
        String consignee = request.param("consignee");
        String mobile = request.param("mobile");
        String address = request.param("address");
        if (!notEmpty(consignee) || !notEmpty(mobile) || !notEmpty(address)) {
            throw new ApiError(422, "请填写收货人信息");
        }
        JsonArray accessories = new JsonArray();
        for (JsonElement element : request.bodyArray("order_accessories")) {
            JsonObject item = element.getAsJsonObject();
            JsonArray quotes = new JsonArray();
            if (item.has("quoted") && item.get("quoted").isJsonArray()) {
                for (JsonElement quoted : item.getAsJsonArray("quoted")) {
                    JsonObject q = quoted.getAsJsonObject();
                    double price = number(q, "price");
                    int count = (int) number(q, "quantity");
                    if (price <= 0 || count <= 0) {
                        throw new ApiError(422, "报价的价格和数量须大于0");
                    }
                    JsonObject line = new JsonObject();
                    line.addProperty("level", (int) number(q, "accessories_level"));
                    line.addProperty("quality", (int) number(q, "accessories_quality_gurantee_period"));
                    line.addProperty("arrival", (int) number(q, "accessories_arrival"));
                    line.addProperty("notes", text(q, "notes"));
                    line.addProperty("price", price);
                    line.addProperty("number", count);
                    quotes.add(line);
                }
            }
            if (quotes.size() == 0) {
                throw new ApiError(422, "请添加价格");
            }
            String id = text(item, "accessories_id");
            JsonObject entity = new JsonObject();
            entity.addProperty("accessories_id", id.matches("\\d+") ? Integer.parseInt(id) : 0);
            entity.addProperty("accessories_title", text(item, "title"));
            entity.addProperty("tag", (int) number(item, "tag"));
            entity.add("order_accessories", quotes);
            accessories.add(entity);
        }
        if (accessories.size() == 0) {
            throw new ApiError(422, "请选择配件");
        }
        int shippingMethod = request.intParam("shipping_method", 2);
        JsonObject delivery = shippingMethod == 1 ? department(state, merchantId(repair)) : null;
        if (delivery == null) {
            delivery = new JsonObject();
            delivery.addProperty("title", request.param("way") == null ? "" : request.param("way"));
            delivery.addProperty("telephone", "");
        }
        delivery.addProperty("type", 0);
        delivery.addProperty("delivery_no", "");
        Date now = new Date();
        JsonObject order = new JsonObject();
        order.addProperty("type", 2);
        order.addProperty("inquiry_sheet_id", 0);
        order.addProperty("accessory_shop_id", merchantId(account));
        order.add("accessory_shop_account_id", account.get("id"));
        order.add("repair_shop_account_id", repair.get("id"));
        order.addProperty("title", request.param("title") == null ? "" : request.param("title"));
        order.addProperty("brand_id", request.intParam("brand_id", 0));
        order.addProperty("series_id", request.intParam("series_id", 0));
        order.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
        order.addProperty("status", 0);
        order.addProperty("payment_method", 0);
        order.addProperty("shipping_method", shippingMethod);
        order.addProperty("is_urgent", false);
        order.addProperty("is_suspended", false);
        order.addProperty("consignee", consignee);
        order.addProperty("mobile", mobile.trim());
        order.addProperty("address", address);
        order.add("delivery", delivery);
        order.add("accessories", accessories);
        state.insert("orders", order);
        order.addProperty("no", "ZD" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(now) + order.get("id").getAsInt());
        return orderAnswer(order);
    }

    private static boolean matches(State state, JsonObject order, String search) {
        JsonObject repair = state.find("accounts", "id", order.get("repair_shop_account_id").getAsInt());
        StringBuilder text = new StringBuilder(order.get("no").getAsString()).append(' ').append(order.get("title").getAsString())
                .append(' ').append(text(repair, "real_name"))
                .append(' ').append(text(state.find("merchants", "id", merchantId(repair)), "name"))
                .append(' ').append(brandTitle(state, order.get("brand_id").getAsInt()));
        for (JsonElement accessory : order.getAsJsonArray("accessories")) {
            text.append(' ').append(accessory.getAsJsonObject().get("accessories_title").getAsString());
        }
        return text.toString().toLowerCase().contains(search);
    }

    private static JsonObject listRow(State state, JsonObject order) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "no", "type", "title", "created_at", "status", "is_urgent", "is_suspended"}) {
            row.add(key, order.get(key));
        }
        row.addProperty("price", price(order));
        row.add("repair_shop_account", repairShopAccount(state, order.get("repair_shop_account_id").getAsInt()));
        row.add("accessory_shop_account", accessoryShopAccount(state, order.get("accessory_shop_account_id").getAsInt()));
        JsonArray accessories = new JsonArray();
        for (JsonElement accessory : order.getAsJsonArray("accessories")) {
            JsonObject title = new JsonObject();
            title.add("accessories_title", accessory.getAsJsonObject().get("accessories_title"));
            accessories.add(title);
        }
        row.add("accessories", accessories);
        return row;
    }

    /** The detail of an order; seed orders take consignee, address and mobile from their repair shop. */
    private static JsonObject profile(ApiServer server, JsonObject order) {
        State state = server.state;
        JsonObject profile = listRow(state, order);
        profile.remove("id");
        for (String key : new String[]{"inquiry_sheet_id", "shipping_method", "payment_method", "brand_id", "series_id"}) {
            profile.add(key, order.get(key));
        }
        profile.addProperty("paused_reason", text(order, "paused_reason"));
        JsonObject repair = state.find("accounts", "id", order.get("repair_shop_account_id").getAsInt());
        JsonObject shop = state.find("merchants", "id", merchantId(repair));
        profile.addProperty("consignee", order.has("consignee") ? text(order, "consignee") : text(shop, "name"));
        profile.addProperty("address", order.has("address") ? text(order, "address")
                : text(shop, "city_name") + "-" + text(shop, "district_name") + "-" + text(shop, "address"));
        profile.addProperty("mobile", order.has("mobile") ? text(order, "mobile") : text(repair, "mobile"));
        profile.addProperty("brand_title", brandTitle(state, order.get("brand_id").getAsInt()));
        JsonObject series = state.find("car_series", "id", order.get("series_id").getAsInt());
        profile.addProperty("series_title", text(series, "title"));
        JsonObject delivery = order.getAsJsonObject("delivery");
        profile.add("delivery", delivery);
        profile.addProperty("way", text(delivery, "title"));
        if (order.has("invoice_image")) {
            JsonObject invoice = new JsonObject();
            invoice.addProperty("original_image", server.url() + order.get("invoice_image").getAsString());
            profile.add("invoice", invoice);
        }
        JsonArray accessories = new JsonArray();
        for (JsonElement element : order.getAsJsonArray("accessories")) {
            JsonObject accessory = State.copy(element.getAsJsonObject());
            for (JsonElement line : accessory.getAsJsonArray("order_accessories")) {
                JsonObject quote = line.getAsJsonObject();
                quote.addProperty("total_price", quote.get("price").getAsDouble() * quote.get("number").getAsInt());
            }
            accessories.add(accessory);
        }
        profile.add("accessories", accessories);
        return profile;
    }

    private static double price(JsonObject order) {
        double total = 0;
        for (JsonElement accessory : order.getAsJsonArray("accessories")) {
            for (JsonElement line : accessory.getAsJsonObject().getAsJsonArray("order_accessories")) {
                total += line.getAsJsonObject().get("price").getAsDouble() * line.getAsJsonObject().get("number").getAsInt();
            }
        }
        return total;
    }

    private static JsonObject repairShopAccount(State state, int accountId) {
        JsonObject account = state.find("accounts", "id", accountId);
        JsonObject shown = new JsonObject();
        shown.add("id", account.get("id"));
        shown.add("uuid", account.get("uuid"));
        shown.add("name", account.get("real_name"));
        shown.add("real_name", account.get("real_name"));
        shown.add("mobile", account.get("mobile"));
        if (account.has("avatar")) {
            shown.add("avatar", account.get("avatar"));
        }
        if (account.has("merchant")) {
            shown.add("merchant", account.get("merchant"));
            shown.add("merchant_name", account.getAsJsonObject("merchant").get("name"));
            shown.add("repair_shop_name", account.getAsJsonObject("merchant").get("name"));
        }
        return shown;
    }

    private static JsonObject accessoryShopAccount(State state, int accountId) {
        JsonObject account = state.find("accounts", "id", accountId);
        JsonObject shown = new JsonObject();
        shown.add("id", account.get("id"));
        shown.add("name", account.get("real_name"));
        if (account.has("avatar")) {
            shown.add("avatar", account.get("avatar"));
        }
        return shown;
    }

    private static JsonObject seriesRow(JsonObject series) {
        JsonObject row = new JsonObject();
        row.add("id", series.get("id"));
        row.add("title", series.get("title"));
        return row;
    }

    private static String brandTitle(State state, int brandId) {
        return text(state.find("car_brands", "id", brandId), "name");
    }

    private static JsonObject orderAnswer(JsonObject order) {
        JsonObject answer = timed();
        answer.add("order_id", order.get("id"));
        return answer;
    }

    private static JsonObject timed() {
        JsonObject answer = new JsonObject();
        answer.addProperty("server_time", System.currentTimeMillis() / 1000);
        return answer;
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row == null ? null : row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static double number(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
