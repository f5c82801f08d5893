/*
 * Registers the bootstrap, SMS, password-reset, registration and current-user handlers, all of
 * which read and write the server's shared State tables. The SMS steps must run in order:
 * sendSmsCode replaces every code row for a mobile with one random six-digit code, and useSmsCode
 * must then match it before deleting it, so each code works once. The reset and register routes
 * pass a null type, so any code sent to that mobile is accepted. Registration inserts the account,
 * which gives it the next id, and answers with a refresh token issued for that id.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Start-up, account and user routes of the API server stand-in: bootstrap (init), SMS codes,
 * register, password reset, the logged-in user, the badge counters and the download of an app
 * update.
 */
class StartRoutes {

    private static final Random RANDOM = new Random();

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "v3/bootstrap", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                JsonObject answer = new JsonObject();
                for (String name : new String[]{"attributes", "evaluations"}) {
                    answer.add(name, State.array(state.table(name)));
                }
                for (String name : new String[]{"upgrade_info", "user_agreement", "activity"}) {
                    JsonElement value = state.setting(name);
                    if (value != null) {
                        answer.add(name, value);
                    }
                }
                return answer;
            }
        });
        server.route("POST", "v3/sms", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                String mobile = request.param("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    throw new ApiError(422, "手机号格式不正确");
                }
                sendSmsCode(state, "sms_codes", mobile, String.valueOf(request.intParam("type", 0)));
                return null;
            }
        });
        server.route("POST", "v3/user/password", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                String mobile = request.param("mobile");
                JsonObject account = state.find("accounts", "mobile", mobile);
                if (account == null) {
                    throw new ApiError(404, "该账号不存在");
                }
                useSmsCode(state, "sms_codes", mobile, null, request.param("sms_code"));
                account.addProperty("password", request.param("password"));
                return null;
            }
        });
        server.route("POST", "v3/user", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                String mobile = request.param("mobile");
                if (state.find("accounts", "mobile", mobile) != null) {
                    throw new ApiError(409, "该手机号已注册");
                }
                useSmsCode(state, "sms_codes", mobile, null, request.param("sms_code"));
                JsonObject account = new JsonObject();
                account.addProperty("uuid", java.util.UUID.randomUUID().toString());
                account.addProperty("mobile", mobile);
                account.addProperty("password", request.param("password"));
                account.addProperty("real_name", request.param("realname"));
                account.addProperty("role", request.intParam("user_role", 2));
                account.addProperty("application", 0);
                account.addProperty("credits", 0);
                if (request.part("avatar") != null) {
                    account.addProperty("avatar", server.url() + "files/avatar-" + mobile + ".jpg");
                }
                state.insert("accounts", account);
                // The register answer's token logs the new user in through v3/oauth/refresh/token.
                JsonObject answer = new JsonObject();
                answer.addProperty("token", server.issue("refresh", account.get("id").getAsInt()));
                answer.addProperty("server_time", (int) (System.currentTimeMillis() / 1000));
                return answer;
            }
        });
        server.route("GET", "v3/user", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject answer = new JsonObject();
                answer.add("user", AuthRoutes.user(request.account()));
                return answer;
            }
        });
    }

    /**
     * Sends a new SMS code of this type to the mobile. The real server texts it; here it is kept
     * in the table, where a tester reads it.
     */
    static void sendSmsCode(State state, String table, String mobile, String type) {
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("type", type);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        state.table(table).removeAll(state.findAll(table, "mobile", mobile));
        state.table(table).add(code);
    }

    /** Checks and uses up the SMS code sent to this mobile (of this type, unless type is null). */
    static void useSmsCode(State state, String table, String mobile, String type, String code) throws ApiError {
        JsonObject sent = state.find(table, "mobile", mobile);
        if (sent == null || code == null || (type != null && !type.equals(sent.get("type").getAsString()))
                || !sent.get("code").getAsString().equals(code)) {
            throw new ApiError(422, "验证码错误");
        }
        state.table(table).remove(sent);
    }
}
