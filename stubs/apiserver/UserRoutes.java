/*
 * Registers the account-tab handlers; apart from files/{name}, each one resolves the logged-in
 * account and changes that account's row or the shared State tables in place. Follows have two
 * levels: focus_brands rows tie an account to a brand, and focus_series rows tie a focus_brands id
 * to a series in that brand's "series" array. Replacing the brand list first deletes the series
 * rows of dropped brands, then adds the missing follows, while rows that are still listed stay as
 * they are. Avatars are saved base64 in the "files" table by saveFile and served back by
 * files/{name}. Profiles are built from a copy of the merchants row.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * The me tab (tab 4) routes of the API server stand-in: name, password, avatar and e-mail of the
 * account, the credits exchange, the followed brands and series (special reminders), the shop
 * profiles, and the files it serves (avatars, shop pictures, the app update package).
 */
class UserRoutes {

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("PUT", "v3/user/update/name", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                String name = request.param("name");
                if (name == null || name.trim().isEmpty()) {
                    throw new ApiError(422, "请填用户名称");
                }
                account.addProperty("real_name", name.trim());
                return null;
            }
        });
        server.route("PUT", "v3/user/update/password", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                String oldPassword = request.param("old_password");
                String newPassword = request.param("new_password");
                if (!account.get("password").getAsString().equals(oldPassword)) {
                    throw new ApiError(422, "旧密码错误");
                }
                if (newPassword == null || newPassword.isEmpty()) {
                    throw new ApiError(422, "请填写新密码");
                }
                if (newPassword.equals(oldPassword)) {
                    throw new ApiError(422, "新密码不能和旧密码一样");
                }
                account.addProperty("password", newPassword);
                return null;
            }
        });
        server.route("POST", "v3/user/avatar", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                byte[] avatar = request.part("avatar");
                if (avatar == null || avatar.length == 0) {
                    throw new ApiError(422, "请选择头像");
                }
                String name = "avatar-" + account.get("id").getAsInt() + "-" + System.nanoTime() + ".jpg";
                saveFile(state, name, "image/jpeg", avatar);
                account.addProperty("avatar", server.url() + "files/" + name);
                return null;
            }
        });
        server.route("POST", "v3/user/email", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                if (!email(account).isEmpty()) {
                    throw new ApiError(409, "已开通邮箱账户，请修改邮箱");
                }
                account.addProperty("email", checkEmail(request.param("email")));
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "邮箱开通成功");
                return answer;
            }
        });
        server.route("PATCH", "v3/user/email", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                if (email(account).isEmpty()) {
                    throw new ApiError(404, "尚未开通邮箱账户");
                }
                account.addProperty("email", checkEmail(request.param("email")));
                JsonObject answer = new JsonObject();
                answer.addProperty("message", "邮箱修改成功");
                return answer;
            }
        });
        server.route("POST", "v3/credit/exchange", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                JsonObject rate = state.setting("credit_exchange").getAsJsonObject();
                int unit = rate.get("credits").getAsInt();
                int credit = request.intParam("credit", 0);
                if (credit <= 0 || credit % unit != 0) {
                    throw new ApiError(422, "兑换积分须为" + unit + "的整数倍");
                }
                int credits = account.get("credits").getAsInt();
                if (credits < credit) {
                    throw new ApiError(422, "积分不足，当前积分" + credits + "，兑换需要" + credit);
                }
                int seconds = credit / unit * rate.get("minutes").getAsInt() * 60;
                int talkTime = account.get("exchange_talk_time").getAsInt() + seconds;
                account.addProperty("credits", credits - credit);
                account.addProperty("exchange_talk_time", talkTime);
                JsonObject answer = new JsonObject();
                answer.addProperty("talk_time", talkTime);
                return answer;
            }
        });
        server.route("GET", "v3/accessory_shop_account/{account_id}/focus_brands", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = ownAccount(request);
                boolean withSeries = "focusSeries".equals(request.param("include"));
                JsonArray data = new JsonArray();
                for (JsonObject brand : state.table("brands")) {
                    JsonObject focus = focusBrand(state, accountId, brand.get("id").getAsInt());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", focus == null ? 0 : focus.get("id").getAsInt());
                    item.add("brand_id", brand.get("id"));
                    item.add("brand_name", brand.get("name"));
                    item.add("brand_image", brand.get("image"));
                    item.addProperty("is_focused", focus != null);
                    if (withSeries) {
                        JsonArray series = new JsonArray();
                        if (focus != null) {
                            for (JsonObject record : state.findAll("focus_series", "focus_brand_id", focus.get("id").getAsInt())) {
                                JsonObject one = series(brand, record.get("series_id").getAsInt());
                                JsonObject row = new JsonObject();
                                row.add("id", record.get("id"));
                                row.add("series_id", one.get("id"));
                                row.add("series_name", one.get("name"));
                                row.add("manufacturer", one.get("manufacturer"));
                                row.add("brand_name", brand.get("name"));
                                series.add(row);
                            }
                        }
                        JsonObject focusSeries = new JsonObject();
                        focusSeries.add("data", series);
                        item.add("focus_series", focusSeries);
                    }
                    data.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return answer;
            }
        });
        server.route("PUT", "v3/accessory_shop_account/{account_id}/focus_brands", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = ownAccount(request);
                List<Integer> brandIds = ids(request.bodyArray("brand_ids"));
                for (int brandId : brandIds) {
                    if (state.find("brands", "id", brandId) == null) {
                        throw new ApiError(404, "品牌不存在");
                    }
                }
                for (JsonObject focus : state.findAll("focus_brands", "account_id", accountId)) {
                    if (!brandIds.contains(focus.get("brand_id").getAsInt())) {
                        // Unfollowing a brand drops its special reminders.
                        state.table("focus_series").removeAll(state.findAll("focus_series", "focus_brand_id", focus.get("id").getAsInt()));
                        state.table("focus_brands").remove(focus);
                    }
                }
                for (int brandId : brandIds) {
                    if (focusBrand(state, accountId, brandId) == null) {
                        JsonObject focus = new JsonObject();
                        focus.addProperty("account_id", accountId);
                        focus.addProperty("brand_id", brandId);
                        state.insert("focus_brands", focus);
                    }
                }
                return null;
            }
        });
        server.route("GET", "v3/accessory_shop_account/focus_brands/{id}/focus_series", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject focus = ownFocusBrand(state, request);
                JsonObject brand = state.find("brands", "id", focus.get("brand_id").getAsInt());
                List<Integer> followed = new ArrayList<>();
                for (JsonObject record : state.findAll("focus_series", "focus_brand_id", focus.get("id").getAsInt())) {
                    followed.add(record.get("series_id").getAsInt());
                }
                Map<String, JsonArray> byMaker = new LinkedHashMap<>();
                for (JsonElement element : brand.getAsJsonArray("series")) {
                    JsonObject series = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.add("id", series.get("id"));
                    row.add("name", series.get("name"));
                    row.addProperty("is_focused", followed.contains(series.get("id").getAsInt()));
                    State.addToGroup(byMaker, series.get("manufacturer").getAsString(), row);
                }
                JsonObject answer = new JsonObject();
                answer.add("data", State.groups(byMaker, "manufacturer", "vehicle_series"));
                return answer;
            }
        });
        server.route("PUT", "v3/accessory_shop_account/focus_brands/{id}/focus_series", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject focus = ownFocusBrand(state, request);
                JsonObject brand = state.find("brands", "id", focus.get("brand_id").getAsInt());
                int focusId = focus.get("id").getAsInt();
                List<Integer> seriesIds = ids(request.bodyArray("series_ids"));
                for (int seriesId : seriesIds) {
                    if (series(brand, seriesId) == null) {
                        throw new ApiError(404, "该品牌下没有此车系");
                    }
                }
                List<Integer> kept = new ArrayList<>();
                for (JsonObject record : state.findAll("focus_series", "focus_brand_id", focusId)) {
                    if (seriesIds.contains(record.get("series_id").getAsInt())) {
                        kept.add(record.get("series_id").getAsInt());
                    } else {
                        state.table("focus_series").remove(record);
                    }
                }
                for (int seriesId : seriesIds) {
                    if (!kept.contains(seriesId)) {
                        JsonObject record = new JsonObject();
                        record.addProperty("focus_brand_id", focusId);
                        record.addProperty("series_id", seriesId);
                        state.insert("focus_series", record);
                        kept.add(seriesId);
                    }
                }
                return null;
            }
        });
        server.route("DELETE", "v3/accessory_shop_account/focus_series/{id}", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = request.account().get("id").getAsInt();
                JsonObject record = state.find("focus_series", "id", request.intParam("id", 0));
                JsonObject focus = record == null ? null : state.find("focus_brands", "id", record.get("focus_brand_id").getAsInt());
                if (focus == null || focus.get("account_id").getAsInt() != accountId) {
                    throw new ApiError(404, "特别提醒不存在");
                }
                state.table("focus_series").remove(record);
                return null;
            }
        });
        server.route("GET", "v3/accessory-shop/profile", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                return profile(server, request.intParam("accessory_shop_id", 0), 2);
            }
        });
        server.route("GET", "v3/repair-shop/profile", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                return profile(server, request.intParam("repair_shop_id", 0), 1);
            }
        });
        server.route("GET", "files/{name}", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject file = state.find("files", "name", request.param("name"));
                if (file == null) {
                    throw new ApiError(404, "文件不存在");
                }
                return request.answerFile(file.get("type").getAsString(),
                        Base64.getDecoder().decode(file.get("data").getAsString()));
            }
        });
    }

    static void saveFile(State state, String name, String type, byte[] bytes) {
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("type", type);
        file.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        state.table("files").add(file);
    }

    private static String email(JsonObject account) {
        JsonElement email = account.get("email");
        return email == null || email.isJsonNull() ? "" : email.getAsString();
    }

    private static String checkEmail(String email) throws ApiError {
        if (email == null || email.trim().isEmpty()) {
            throw new ApiError(422, "请输入邮箱");
        }
        if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(422, "邮箱格式不正确");
        }
        return email.trim();
    }

    /** The account id of the path, which must be the logged-in account's own. */
    private static int ownAccount(Request request) throws ApiError {
        int accountId = request.account().get("id").getAsInt();
        if (request.intParam("account_id", 0) != accountId) {
            throw new ApiError(403, "无权查看其他账号的关注");
        }
        return accountId;
    }

    private static JsonObject ownFocusBrand(State state, Request request) throws ApiError {
        int accountId = request.account().get("id").getAsInt();
        JsonObject focus = state.find("focus_brands", "id", request.intParam("id", 0));
        if (focus == null || focus.get("account_id").getAsInt() != accountId) {
            throw new ApiError(404, "未关注该品牌");
        }
        return focus;
    }

    private static JsonObject focusBrand(State state, int accountId, int brandId) {
        for (JsonObject focus : state.findAll("focus_brands", "account_id", accountId)) {
            if (focus.get("brand_id").getAsInt() == brandId) {
                return focus;
            }
        }
        return null;
    }

    private static JsonObject series(JsonObject brand, int seriesId) {
        for (JsonElement element : brand.getAsJsonArray("series")) {
            if (element.getAsJsonObject().get("id").getAsInt() == seriesId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Integer> ids(JsonArray array) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement element : array) {
            ids.add(element.getAsInt());
        }
        return ids;
    }

    /**
     * A shop's public profile: its merchants row, the certifications and staff of the accounts
     * that belong to it, its pictures, the brands its staff follow and its trade counters.
     */
    private static JsonObject profile(ApiServer server, int shopId, int type) throws ApiError {
        State state = server.state;
        JsonObject shop = state.find("merchants", "id", shopId);
        if (shop == null || shop.get("type").getAsInt() != type) {
            throw new ApiError(404, "商户不存在");
        }
        JsonObject profile = State.copy(shop);
        JsonArray users = new JsonArray();
        JsonArray majorBrands = new JsonArray();
        List<String> brandNames = new ArrayList<>();
        List<Integer> staff = new ArrayList<>();
        for (JsonObject account : state.table("accounts")) {
            JsonElement merchant = account.get("merchant");
            if (merchant == null || !merchant.isJsonObject() || merchant.getAsJsonObject().get("id").getAsInt() != shopId) {
                continue;
            }
            for (String cert : new String[]{"real_name_certification", "brivivia_certification",
                    "logistics_certification", "invoice_certification"}) {
                if (!profile.has(cert)) {
                    profile.add(cert, merchant.getAsJsonObject().get(cert));
                }
            }
            staff.add(account.get("id").getAsInt());
            JsonObject user = new JsonObject();
            user.add("id", account.get("id"));
            user.add("name", account.get("real_name"));
            user.add("avatar", account.get("avatar"));
            users.add(user);
            for (JsonObject focus : state.findAll("focus_brands", "account_id", account.get("id").getAsInt())) {
                String name = state.find("brands", "id", focus.get("brand_id").getAsInt()).get("name").getAsString();
                if (!brandNames.contains(name)) {
                    brandNames.add(name);
                    JsonObject brand = new JsonObject();
                    brand.addProperty("brand", name);
                    majorBrands.add(brand);
                }
            }
        }
        profile.add("users", users);
        // The trade counters come from the quotation, inquiry and order tables of the other areas.
        if (type == 2) {
            profile.add("major_brands", majorBrands);
            int directOrders = 0;
            for (JsonObject order : state.findAll("orders", "accessory_shop_id", shopId)) {
                directOrders += order.get("type").getAsInt() == 2 ? 1 : 0;
            }
            profile.addProperty("total_quotation_count", String.valueOf(state.findAll("quotations", "merchant_id", shopId).size()));
            profile.addProperty("total_quotation_order_count", String.valueOf(directOrders));
        } else {
            int inquiries = 0;
            int orders = 0;
            for (int accountId : staff) {
                inquiries += state.findAll("inquiries", "repair_account_id", accountId).size();
                orders += state.findAll("orders", "repair_shop_account_id", accountId).size();
            }
            profile.addProperty("total_inquiry_count", String.valueOf(inquiries));
            profile.addProperty("total_inquiry_order_count", String.valueOf(orders));
        }
        for (String kind : new String[]{"store", "certificate"}) {
            JsonArray images = new JsonArray();
            for (JsonObject image : state.findAll("shop_images", "merchant_id", shopId)) {
                if (kind.equals(image.get("kind").getAsString())) {
                    String url = server.url() + "files/" + image.get("file").getAsString();
                    JsonObject one = new JsonObject();
                    one.addProperty("thumbnail_image", url);
                    one.addProperty("original_image", url);
                    images.add(one);
                }
            }
            profile.add(kind + "_images", images);
        }
        JsonObject answer = new JsonObject();
        answer.add("profile", profile);
        return answer;
    }
}
