package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Main-screen housekeeping of the API server stand-in: the badge counters (v3/corners), each
 * counted by its area from its tables as they stand, and the daily sign-in (v3/sign), kept in
 * table "signs". The banner (v3/user/advertisement) is served with the inquiries (QuotationRoutes).
 */
class MainRoutes {

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "v3/corners", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonElement merchant = request.account().get("merchant");
                int merchantId = merchant != null && merchant.isJsonObject()
                        ? merchant.getAsJsonObject().get("id").getAsInt() : 0;
                JsonObject corners = new JsonObject();
                QuotationRoutes.count(state, merchantId, corners);
                OrderRoutes.count(state, merchantId, corners);
                LogisticsRoutes.count(state, merchantId, corners);
                JsonObject answer = new JsonObject();
                answer.addProperty("server_time", System.currentTimeMillis() / 1000);
                answer.add("accessory_shop_corners", corners);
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
}
