package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Inquiries, quotations and quoting presets (tab 0) routes of the API server stand-in.
 * Tables (seed/quotation.json): "inquiries" (the repair shops' inquiry sheets with their
 * "accessories"; "closed", "expiry" and "seen_by", the merchants that have opened it),
 * "quotations" (one sheet per inquiry and accessory-shop merchant), "quoting_presets" (per
 * account), "advertisements" and "pc_quotations" (quotes handed to the web shop). Seed times are
 * given as "age_minutes"/"valid_hours" and made absolute ("created", "expiry", seconds) at start.
 */
class QuotationRoutes {

    static final int PAGE_SIZE = 20;
    static final int MAX_PRESETS = 5;
    /** QuotedListType values of the list's status query. */
    static final int ALL = 0, NEW_INQUIRY = 1, UN_INQUIRY = 2, ALREADY_INQUIRY = 3;

    static void register(final ApiServer server) {
        final State state = server.state;
        long now = now();
        for (String table : new String[]{"inquiries", "quotations"}) {
            for (JsonObject row : state.table(table)) {
                if (row.has("age_minutes") && !row.has("created")) {
                    long created = now - row.get("age_minutes").getAsLong() * 60;
                    row.addProperty("created", created);
                    row.addProperty("updated", created);
                    if (row.has("valid_hours")) {
                        row.addProperty("expiry", created + row.get("valid_hours").getAsLong() * 3600);
                    }
                }
            }
        }
        server.route("GET", "v3/quotation/sheet/lists", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchantId = merchantId(request.account());
                int status = request.intParam("status", ALL);
                String closed = request.param("closed");
                String search = request.param("search");
                String lastTime = request.param("last_time");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject inquiry : state.table("inquiries")) {
                    boolean quoted = quotation(state, inquiry, merchantId) != null;
                    boolean open = !isClosed(inquiry);
                    if ((status == NEW_INQUIRY && !"new".equals(status(state, inquiry, merchantId)))
                            || (status == UN_INQUIRY && quoted) || (status == ALREADY_INQUIRY && !quoted)
                            || ("0".equals(closed) && !open)
                            || (search != null && !search.trim().isEmpty() && !matches(state, inquiry, search.trim()))
                            || (lastTime != null && !lastTime.isEmpty()
                            && inquiry.get("created").getAsLong() >= Long.parseLong(lastTime))) {
                        continue;
                    }
                    rows.add(inquiry);
                }
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong());
                    }
                });
                JsonArray data = new JsonArray();
                String cursor = null;
                for (JsonObject inquiry : rows.subList(0, Math.min(PAGE_SIZE, rows.size()))) {
                    data.add(listRow(state, server, inquiry, merchantId));
                    cursor = inquiry.get("created").getAsString();
                }
                JsonObject receipts = new JsonObject();
                receipts.addProperty("page_size", PAGE_SIZE);
                count(state, merchantId, receipts);
                receipts.addProperty("last_time", cursor);
                receipts.add("data", data);
                JsonObject answer = timed();
                answer.add("receipts", receipts);
                return answer;
            }
        });
        server.route("GET", "v3/quotation/sheet/profile", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchantId = merchantId(request.account());
                JsonObject quotation = null;
                JsonObject inquiry;
                int quotationId = request.intParam("quotation_sheet_id", 0);
                if (quotationId != 0) {
                    quotation = state.find("quotations", "id", quotationId);
                    if (quotation == null) {
                        throw new ApiError(404, "报价单不存在");
                    }
                    inquiry = state.find("inquiries", "id", quotation.get("inquiry_sheet_id").getAsInt());
                } else {
                    inquiry = state.find("inquiries", "id", request.intParam("inquiry_sheet_id", 0));
                    if (inquiry != null) {
                        quotation = quotation(state, inquiry, merchantId);
                    }
                }
                if (inquiry == null) {
                    throw new ApiError(404, "询价单不存在");
                }
                markSeen(inquiry, merchantId);
                JsonObject answer = timed();
                answer.add("profile", profile(state, server, inquiry, quotation));
                return answer;
            }
        });
        server.route("PUT", "v3/quoted/merchant", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchantId = merchantId(request.account());
                JsonObject inquiry = openInquiry(state, request.intParam("inquiry_sheet_id", 0));
                markSeen(inquiry, merchantId);
                addOnce(inquiry, "quoting_merchants", merchantId);
                return timed();
            }
        });
        server.route("POST", "v3/quotation/sheet", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                int merchantId = merchantId(account);
                JsonObject inquiry = openInquiry(state, request.intParam("inquiry_sheet_id", 0));
                if (quotation(state, inquiry, merchantId) != null) {
                    throw new ApiError(409, "已报过价，请修改报价");
                }
                JsonObject quotation = new JsonObject();
                quotation.addProperty("inquiry_sheet_id", inquiry.get("id").getAsInt());
                quotation.addProperty("account_id", account.get("id").getAsInt());
                quotation.addProperty("merchant_id", merchantId);
                quotation.addProperty("created", now());
                quotation.addProperty("updated", now());
                quotation.add("quoted_accessories", new JsonArray());
                putQuotes(state, inquiry, quotation, request.bodyArray("quoted_accessories"), "inquiry_sheet_accessories_id");
                state.insert("quotations", quotation);
                JsonObject answer = timed();
                answer.addProperty("quotation_sheet_id", quotation.get("id").getAsInt());
                return answer;
            }
        });
        server.route("PUT", "v3/quotation/sheet", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchantId = merchantId(request.account());
                JsonObject quotation = state.find("quotations", "id", request.intParam("quotation_sheet_id", 0));
                if (quotation == null || quotation.get("merchant_id").getAsInt() != merchantId) {
                    throw new ApiError(404, "报价单不存在");
                }
                JsonObject inquiry = openInquiry(state, quotation.get("inquiry_sheet_id").getAsInt());
                putQuotes(state, inquiry, quotation, request.bodyArray("quoted_accessories"), "quotation_sheet_accessories_id");
                quotation.addProperty("updated", now());
                JsonObject answer = timed();
                answer.addProperty("quotation_sheet_id", quotation.get("id").getAsInt());
                return answer;
            }
        });
        server.route("POST", "v3/pc/quotation/sheet", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                JsonObject inquiry = openInquiry(state, request.intParam("inquiry_sheet_id", 0));
                // The web shop opens this inquiry for quoting in the session of the same account.
                JsonObject handOver = new JsonObject();
                handOver.addProperty("account_id", account.get("id").getAsInt());
                handOver.addProperty("inquiry_sheet_id", inquiry.get("id").getAsInt());
                handOver.addProperty("quotation_sheet_id", request.intParam("quotation_sheet_id", 0));
                handOver.addProperty("created", now());
                state.insert("pc_quotations", handOver);
                return null;
            }
        });
        server.route("GET", "v3/user/advertisement", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                JsonArray activities = new JsonArray();
                for (JsonObject ad : state.table("advertisements")) {
                    JsonObject activity = State.copy(ad);
                    activity.addProperty("image", server.url() + ad.get("image").getAsString());
                    activities.add(activity);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("server_time", String.valueOf(now()));
                answer.add("activities", activities);
                return answer;
            }
        });
        server.route("GET", "v3/accessory_shop_account/{account_id}/accessories_attributes", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject answer = timed();
                answer.add("data", State.array(state.findAll("quoting_presets", "account_id", ownAccount(request))));
                return answer;
            }
        });
        server.route("POST", "v3/accessory_shop_account/{account_id}/accessories_attribute", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = ownAccount(request);
                if (state.findAll("quoting_presets", "account_id", accountId).size() >= MAX_PRESETS) {
                    throw new ApiError(422, "常用配置最多" + MAX_PRESETS + "个");
                }
                JsonObject preset = new JsonObject();
                preset.addProperty("account_id", accountId);
                setPreset(state, preset, request);
                state.insert("quoting_presets", preset);
                return timed();
            }
        });
        server.route("PUT", "v3/accessory_shop_account/{account_id}/accessories_attribute/{configure_id}", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                setPreset(state, preset(state, request), request);
                return timed();
            }
        });
        server.route("DELETE", "v3/accessory_shop_account/{account_id}/accessories_attribute/{configure_id}", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                state.table("quoting_presets").remove(preset(state, request));
                return timed();
            }
        });
    }

    /**
     * Fills total_new, total_not_quoted and total_quoted (of open inquiries) for a merchant, as the
     * list receipts and the statistics corners carry them.
     */
    static void count(State state, int merchantId, JsonObject corners) {
        int fresh = 0;
        int notQuoted = 0;
        int quoted = 0;
        for (JsonObject inquiry : state.table("inquiries")) {
            String status = status(state, inquiry, merchantId);
            if ("new".equals(status)) {
                fresh++;
                notQuoted++;
            } else if ("unquoted".equals(status)) {
                notQuoted++;
            } else if ("quoted".equals(status)) {
                quoted++;
            }
        }
        corners.addProperty("total_new", fresh);
        corners.addProperty("total_not_quoted", notQuoted);
        corners.addProperty("total_quoted", quoted);
    }

    /**
     * An inquiry's status for one merchant: "closed" (closed or past its expiry), else "quoted"
     * (the merchant has a quotation sheet), "new" (the merchant has not opened it yet) or
     * "unquoted".
     */
    static String status(State state, JsonObject inquiry, int merchantId) {
        if (isClosed(inquiry)) {
            return "closed";
        } else if (quotation(state, inquiry, merchantId) != null) {
            return "quoted";
        } else if (!contains(inquiry.getAsJsonArray("seen_by"), merchantId)) {
            return "new";
        }
        return "unquoted";
    }

    static boolean isClosed(JsonObject inquiry) {
        return inquiry.get("closed").getAsBoolean() || now() > inquiry.get("expiry").getAsLong();
    }

    static JsonObject quotation(State state, JsonObject inquiry, int merchantId) {
        for (JsonObject quotation : state.findAll("quotations", "inquiry_sheet_id", inquiry.get("id").getAsInt())) {
            if (quotation.get("merchant_id").getAsInt() == merchantId) {
                return quotation;
            }
        }
        return null;
    }

    static int merchantId(JsonObject account) {
        return account.has("merchant") ? account.getAsJsonObject("merchant").get("id").getAsInt() : 0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject timed() {
        JsonObject answer = new JsonObject();
        answer.addProperty("server_time", now());
        return answer;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    private static boolean contains(JsonArray array, int value) {
        return array != null && array.contains(new JsonPrimitive(value));
    }

    private static void addOnce(JsonObject row, String field, int value) {
        if (!row.has(field)) {
            row.add(field, new JsonArray());
        }
        if (!contains(row.getAsJsonArray(field), value)) {
            row.getAsJsonArray(field).add(value);
        }
    }

    private static void markSeen(JsonObject inquiry, int merchantId) {
        if (merchantId != 0) {
            addOnce(inquiry, "seen_by", merchantId);
        }
    }

    private static JsonObject openInquiry(State state, int id) throws ApiError {
        JsonObject inquiry = state.find("inquiries", "id", id);
        if (inquiry == null) {
            throw new ApiError(404, "询价单不存在");
        }
        if (isClosed(inquiry)) {
            throw new ApiError(422, "本次询价已结束");
        }
        return inquiry;
    }

    /** The keyword against brand, series, model, accessory titles and the repair shop's name. */
    private static boolean matches(State state, JsonObject inquiry, String keyword) {
        StringBuilder text = new StringBuilder();
        for (String field : new String[]{"automobile_brand_title", "automobile_series_title", "automobile_model_title"}) {
            text.append(inquiry.get(field).getAsString()).append('\n');
        }
        for (JsonElement accessory : inquiry.getAsJsonArray("accessories")) {
            text.append(accessory.getAsJsonObject().get("accessories_title").getAsString()).append('\n');
        }
        text.append(repairShopAccount(state, inquiry).get("repair_shop_name").getAsString());
        return text.toString().toLowerCase().contains(keyword.toLowerCase());
    }

    private static JsonObject repairShopAccount(State state, JsonObject inquiry) {
        JsonObject account = state.find("accounts", "id", inquiry.get("repair_account_id").getAsInt());
        JsonObject merchant = account.getAsJsonObject("merchant");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", account.get("id").getAsInt());
        answer.addProperty("uuid", account.get("uuid").getAsString());
        answer.addProperty("name", account.get("real_name").getAsString());
        answer.addProperty("real_name", account.get("real_name").getAsString());
        answer.addProperty("mobile", account.get("mobile").getAsString());
        answer.addProperty("avatar", account.has("avatar") ? account.get("avatar").getAsString() : "");
        answer.addProperty("repair_shop_name", merchant.get("name").getAsString());
        answer.addProperty("merchant_name", merchant.get("name").getAsString());
        answer.add("merchant", merchant);
        return answer;
    }

    private static String url(ApiServer server, JsonObject row, String field) {
        return row.has(field) ? server.url() + row.get(field).getAsString() : null;
    }

    private static JsonObject listRow(State state, ApiServer server, JsonObject inquiry, int merchantId) {
        JsonObject quotation = quotation(state, inquiry, merchantId);
        JsonObject row = new JsonObject();
        row.addProperty("id", quotation == null ? 0 : quotation.get("id").getAsInt());
        row.addProperty("inquiry_sheet_id", inquiry.get("id").getAsInt());
        for (String field : new String[]{"automobile_brand_title", "automobile_series_title", "automobile_model_title", "notes"}) {
            row.add(field, inquiry.get(field));
        }
        for (String image : new String[]{"appearance", "vin"}) {
            row.addProperty(image + "_original", url(server, inquiry, image));
            row.addProperty(image + "_thumbnail", url(server, inquiry, image));
        }
        row.addProperty("status", isClosed(inquiry) ? 1 : 0);
        row.addProperty("created_at", date(inquiry.get("created").getAsLong()));
        row.addProperty("exipiry_time", inquiry.get("expiry").getAsLong());
        row.add("repair_shop_account", repairShopAccount(state, inquiry));
        JsonArray accessories = new JsonArray();
        for (JsonElement element : inquiry.getAsJsonArray("accessories")) {
            JsonObject accessory = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", accessory.get("id"));
            item.add("accessories_title", accessory.get("accessories_title"));
            item.add("tag", accessory.get("tag"));
            item.add("accessory_id", accessory.get("id"));
            item.add("inquiry_sheet_accessories_id", accessory.get("id"));
            accessories.add(item);
        }
        row.add("accessories", accessories);
        return row;
    }

    /** The inquiry with the given quotation's quotes (none when null) and the other merchants' quotes. */
    private static JsonObject profile(State state, ApiServer server, JsonObject inquiry, JsonObject quotation) {
        JsonObject profile = new JsonObject();
        profile.addProperty("id", quotation == null ? 0 : quotation.get("id").getAsInt());
        profile.addProperty("status", isClosed(inquiry) ? 1 : 0);
        profile.add("notes", inquiry.get("notes"));
        if (quotation != null) {
            profile.addProperty("created_at", date(quotation.get("created").getAsLong()));
        }
        profile.addProperty("inquiry_sheet_created_at", date(inquiry.get("created").getAsLong()));
        profile.addProperty("inquiry_sheet_exipiry_time", inquiry.get("expiry").getAsLong());
        for (String field : new String[]{"automobile_brand_title", "automobile_series_title", "automobile_model_title"}) {
            profile.add(field, inquiry.get(field));
        }
        profile.addProperty("appearance_original", url(server, inquiry, "appearance"));
        profile.addProperty("vin_original", url(server, inquiry, "vin"));
        JsonObject account = repairShopAccount(state, inquiry);
        profile.add("repair_shop_account", account);
        JsonObject merchant = account.getAsJsonObject("merchant");
        JsonObject shop = new JsonObject();
        shop.add("id", merchant.get("id"));
        shop.add("title", merchant.get("name"));
        for (String field : new String[]{"real_name_certification", "logistics_certification",
                "brivivia_certification", "invoice_certification"}) {
            shop.add(field, merchant.get(field));
        }
        profile.add("repair_shop", shop);
        JsonArray accessories = new JsonArray();
        for (JsonElement element : inquiry.getAsJsonArray("accessories")) {
            JsonObject accessory = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("inquiry_sheet_accessories_id", accessory.get("id"));
            item.add("accessories_title", accessory.get("accessories_title"));
            item.add("tag", accessory.get("tag"));
            item.addProperty("original_image", url(server, accessory, "image"));
            item.addProperty("thumbnail_image", url(server, accessory, "image"));
            item.add("quoted", quotes(quotation, accessory.get("id").getAsInt()));
            accessories.add(item);
        }
        profile.add("quoted_accessories", accessories);
        JsonArray others = new JsonArray();
        int ownMerchant = quotation == null ? -1 : quotation.get("merchant_id").getAsInt();
        for (JsonObject other : state.findAll("quotations", "inquiry_sheet_id", inquiry.get("id").getAsInt())) {
            int merchantId = other.get("merchant_id").getAsInt();
            if (merchantId == ownMerchant) {
                continue;
            }
            JsonObject seller = state.find("merchants", "id", merchantId);
            JsonObject item = new JsonObject();
            item.add("id", other.get("id"));
            item.addProperty("name", seller == null ? "" : seller.get("name").getAsString());
            item.addProperty("avatar", "");
            item.add("create", other.get("created"));
            item.add("update", other.get("updated"));
            double lowest = 0;
            for (JsonElement line : other.getAsJsonArray("quoted_accessories")) {
                for (JsonElement quote : line.getAsJsonObject().getAsJsonArray("quoted")) {
                    double price = quote.getAsJsonObject().get("price").getAsDouble();
                    lowest = lowest == 0 ? price : Math.min(lowest, price);
                }
            }
            item.addProperty("lower_price", lowest);
            others.add(item);
        }
        profile.add("quoted", others);
        return profile;
    }

    private static JsonArray quotes(JsonObject quotation, int accessoryId) {
        if (quotation != null) {
            for (JsonElement line : quotation.getAsJsonArray("quoted_accessories")) {
                if (line.getAsJsonObject().get("inquiry_sheet_accessories_id").getAsInt() == accessoryId) {
                    return line.getAsJsonObject().getAsJsonArray("quoted");
                }
            }
        }
        return new JsonArray();
    }

    /**
     * Sets the quotes of the listed accessories of an inquiry (the others keep theirs). Each quote
     * needs a price above 0 and known attributes, and the sheet at least one quote.
     */
    private static void putQuotes(State state, JsonObject inquiry, JsonObject quotation, JsonArray lines, String idField)
            throws ApiError {
        JsonArray sheet = new JsonArray();
        for (JsonElement accessory : inquiry.getAsJsonArray("accessories")) {
            int accessoryId = accessory.getAsJsonObject().get("id").getAsInt();
            JsonArray quoted = quotes(quotation, accessoryId);
            for (JsonElement element : lines) {
                JsonObject line = element.getAsJsonObject();
                if (line.has(idField) && line.get(idField).getAsInt() == accessoryId) {
                    quoted = new JsonArray();
                    JsonArray given = line.has("quoted") && line.get("quoted").isJsonArray()
                            ? line.getAsJsonArray("quoted") : new JsonArray();
                    for (JsonElement quote : given) {
                        quoted.add(quote(state, quote.getAsJsonObject()));
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("inquiry_sheet_accessories_id", accessoryId);
            item.add("quoted", quoted);
            sheet.add(item);
        }
        int count = 0;
        for (JsonElement item : sheet) {
            count += item.getAsJsonObject().getAsJsonArray("quoted").size();
        }
        if (count == 0) {
            throw new ApiError(422, "请添加报价");
        }
        quotation.add("quoted_accessories", sheet);
    }

    private static JsonObject quote(State state, JsonObject given) throws ApiError {
        JsonObject quote = new JsonObject();
        double price = given.has("price") ? given.get("price").getAsDouble() : 0;
        if (price <= 0) {
            throw new ApiError(422, "价格不能为0");
        }
        quote.addProperty("price", price);
        String[] fields = {"accessories_level", "accessories_quality_gurantee_period", "accessories_arrival"};
        for (int i = 0; i < fields.length; i++) {
            quote.addProperty(fields[i], attribute(state, i + 1, given.has(fields[i]) ? given.get(fields[i]).getAsInt() : 0));
        }
        quote.addProperty("notes", given.has("notes") && !given.get("notes").isJsonNull() ? given.get("notes").getAsString() : "");
        return quote;
    }

    /** Checks that id is a valid choice of attribute group (1 level, 2 guarantee, 3 arrival). */
    private static int attribute(State state, int group, int id) throws ApiError {
        JsonObject attribute = state.find("attributes", "attribute_id", group);
        if (attribute != null) {
            for (JsonElement sub : attribute.getAsJsonArray("attribute_sub")) {
                if (sub.getAsJsonObject().get("attribute_id").getAsInt() == id
                        && "yes".equals(sub.getAsJsonObject().get("is_valid").getAsString())) {
                    return id;
                }
            }
        }
        throw new ApiError(422, "配件属性无效");
    }

    private static int ownAccount(Request request) throws ApiError {
        int accountId = request.account().get("id").getAsInt();
        if (request.intParam("account_id", 0) != accountId) {
            throw new ApiError(403, "无权操作该账号的配置");
        }
        return accountId;
    }

    private static JsonObject preset(State state, Request request) throws ApiError {
        int accountId = ownAccount(request);
        for (JsonObject preset : state.findAll("quoting_presets", "id", request.intParam("configure_id", 0))) {
            if (preset.get("account_id").getAsInt() == accountId) {
                return preset;
            }
        }
        throw new ApiError(404, "常用配置不存在");
    }

    private static void setPreset(State state, JsonObject preset, Request request) throws ApiError {
        String[] fields = {"accessories_level", "accessories_quality_gurantee_period", "accessories_arrival"};
        for (int i = 0; i < fields.length; i++) {
            preset.addProperty(fields[i], attribute(state, i + 1, request.intParam(fields[i], 0)));
        }
    }
}
