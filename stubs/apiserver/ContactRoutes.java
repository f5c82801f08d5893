/*
 * Registers handlers on the given server that answer contact, new-friend, user-lookup and
 * call-message routes from the in-memory State tables, after each handler first calls
 * request.account() for the calling account. A contacts row counts both ways: it is listed under
 * its account_id as a contact, and under its user_id as a new friend. Listing new friends sets
 * seen on each row returned, so the unseen count falls as pages are read. Pages run newest first,
 * because the fixed yyyy-MM-dd HH:mm:ss time strings sort in time order, and each page's last_time
 * asks for the next older one.
 */
package apiserver;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Contacts, new friends, user lookups and calls routes of the API server stand-in. Table
 * "contacts" holds one row per contact an account keeps: account_id keeps user_id since time.
 * The same row is a new friend of user_id, who has seen it once it was listed to them (seen).
 * Table "call_messages" records each local call reported to its callee.
 */
class ContactRoutes {

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "v3/user/contacts", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = request.account().get("id").getAsInt();
                String search = request.param("search");
                JsonArray users = new JsonArray();
                for (JsonObject row : state.findAll("contacts", "account_id", accountId)) {
                    JsonObject user = user(state.find("accounts", "id", row.get("user_id").getAsInt()));
                    if (user != null && (search == null || (user.get("real_name") + " " + user.get("mobile")).contains(search))) {
                        users.add(user);
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("user_list", users);
                return answer;
            }
        });
        server.route("POST", "v3/user/contacts", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = request.account().get("id").getAsInt();
                int userId = request.intParam("user_id", 0);
                if (state.find("accounts", "id", userId) == null) {
                    throw new ApiError(404, "该用户不存在");
                }
                if (userId == accountId) {
                    throw new ApiError(422, "不能添加自己为联系人");
                }
                if (contact(state, accountId, userId) == null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("account_id", accountId);
                    row.addProperty("user_id", userId);
                    row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    row.addProperty("seen", false);
                    state.table("contacts").add(row);
                }
                return null;
            }
        });
        server.route("DELETE", "v3/user/contacts", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject row = contact(state, request.account().get("id").getAsInt(), request.intParam("user_id", 0));
                if (row == null) {
                    throw new ApiError(404, "该用户不在通讯录中");
                }
                state.table("contacts").remove(row);
                return null;
            }
        });
        server.route("GET", "v3/user/friends", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = request.account().get("id").getAsInt();
                int pageSize = request.intParam("page_size", 20);
                String lastTime = request.param("last_time");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject row : state.findAll("contacts", "user_id", accountId)) {
                    if (lastTime == null || lastTime.isEmpty() || row.get("time").getAsString().compareTo(lastTime) < 0) {
                        rows.add(row);
                    }
                }
                // Newest first; last_time of a page asks for the next older one.
                Collections.sort(rows, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return b.get("time").getAsString().compareTo(a.get("time").getAsString());
                    }
                });
                JsonArray users = new JsonArray();
                for (JsonObject row : rows.subList(0, Math.min(pageSize, rows.size()))) {
                    JsonObject account = state.find("accounts", "id", row.get("account_id").getAsInt());
                    JsonObject user = new JsonObject();
                    user.add("id", account.get("id"));
                    user.add("uuid", account.get("uuid"));
                    user.add("real_name", account.get("real_name"));
                    user.add("avatar", account.get("avatar"));
                    if (account.has("merchant")) {
                        user.add("shop_name", account.getAsJsonObject("merchant").get("name"));
                    }
                    user.addProperty("focus", contact(state, accountId, account.get("id").getAsInt()) != null ? "yes" : "no");
                    users.add(user);
                    row.addProperty("seen", true);
                    lastTime = row.get("time").getAsString();
                }
                JsonObject data = new JsonObject();
                data.add("users", users);
                data.addProperty("last_time", lastTime);
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return answer;
            }
        });
        server.route("GET", "v3/user/friends/count", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int count = 0;
                for (JsonObject row : state.findAll("contacts", "user_id", request.account().get("id").getAsInt())) {
                    if (!row.get("seen").getAsBoolean()) {
                        count++;
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("total_count", count);
                return answer;
            }
        });
        server.route("GET", "v3/user/query", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                JsonObject account = state.find("accounts", "id", request.intParam("user_id", 0));
                if (account == null || account.get("role").getAsInt() != request.intParam("user_role", 0)) {
                    throw new ApiError(404, "该用户不存在");
                }
                JsonObject answer = new JsonObject();
                answer.add("user", user(account));
                return answer;
            }
        });
        server.route("POST", "v3/user/chat/list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.account();
                JsonArray users = new JsonArray();
                for (JsonElement uuid : request.bodyArray("user_list")) {
                    JsonObject account = state.find("accounts", "uuid", uuid.getAsString());
                    if (account != null) {
                        users.add(user(account));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("user_list", users);
                return answer;
            }
        });
        server.route("POST", "v3/call/message", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject caller = request.account();
                JsonObject callee = state.find("accounts", "uuid", request.param("uuid"));
                if (callee == null) {
                    throw new ApiError(404, "该用户不存在");
                }
                // The real server tells the callee who called; here the message is kept in the state.
                JsonObject message = new JsonObject();
                message.add("from", caller.get("id"));
                message.add("to", callee.get("id"));
                message.addProperty("mobile", caller.get("mobile").getAsString());
                state.insert("call_messages", message);
                return null;
            }
        });
    }

    private static JsonObject contact(State state, int accountId, int userId) {
        for (JsonObject row : state.findAll("contacts", "account_id", accountId)) {
            if (row.get("user_id").getAsInt() == userId) {
                return row;
            }
        }
        return null;
    }

    /** Another account as UserInfo shows it, with the index letter of its name as "pinyin". */
    private static JsonObject user(JsonObject account) {
        if (account == null) {
            return null;
        }
        JsonObject user = new JsonObject();
        for (String key : new String[]{"id", "uuid", "real_name", "avatar", "mobile", "role", "merchant"}) {
            if (account.has(key)) {
                user.add(key, account.get(key));
            }
        }
        String name = account.has("real_name") ? account.get("real_name").getAsString() : "";
        String letters = PinyinHelper.getShortPinyin(name);
        user.addProperty("pinyin", letters.isEmpty() ? "#" : letters.substring(0, 1).toUpperCase());
        return user;
    }
}
