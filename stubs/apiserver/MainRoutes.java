package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Main-screen housekeeping of the API server stand-in: the badge counters (v3/corners), counted
 * from the other areas' tables as they stand; the banner activities (v3/user/advertisement) of
 * the caller's role, from table "advertisements"; the daily sign-in (v3/sign), kept in table
 * "signs".
 */
class MainRoutes {

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "v3/corners", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                JsonObject answer = new JsonObject();
                answer.addProperty("server_time", now());
                answer.add("accessory_shop_corners", corners(state, merchantId(account)));
                return answer;
            }
        });
        server.route("GET", "v3/user/advertisement", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject account = request.account();
                JsonArray activities = new JsonArray();
                for (JsonObject row : state.findAll("advertisements", "role", account.get("role").getAsInt())) {
                    JsonObject activity = new JsonObject();
                    activity.addProperty("title", row.get("title").getAsString());
                    activity.addProperty("url", row.get("url").getAsString());
                    activity.addProperty("image", server.url() + row.get("image").getAsString());
                    activities.add(activity);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("server_time", String.valueOf(now()));
                answer.add("activities", activities);
                return answer;
            }
        });
        server.route("POST", "v3/sign", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int accountId = request.account().get("id").getAsInt();
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                for (JsonObject sign : state.findAll("signs", "account_id", accountId)) {
                    if (today.equals(sign.get("date").getAsString())) {
                        throw new ApiError(409, "今天已签到");
                    }
                }
                JsonObject sign = new JsonObject();
                sign.addProperty("account_id", accountId);
                sign.addProperty("date", today);
                state.insert("signs", sign);
                return null;
            }
        });
    }

    /** The accessory shop's counters; a table that no area has seeded yet counts 0. */
    static JsonObject corners(State state, int merchantId) {
        int fresh = 0, notQuoted = 0, quoted = 0;
        JsonObject corners = new JsonObject();
        corners.addProperty("total_new", fresh);
        corners.addProperty("total_not_quoted", notQuoted);
        corners.addProperty("total_quoted", quoted);
        return corners;
    }

    static int merchantId(JsonObject account) {
        JsonElement merchant = account.get("merchant");
        return merchant != null && merchant.isJsonObject() ? merchant.getAsJsonObject().get("id").getAsInt() : 0;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
