package apiserver;

import com.google.gson.JsonObject;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Tokens and login of the API server stand-in: OAuth-style client_credentials, password and
 * refresh_token grants (oauth/token), the account login (v3/oauth/token) and the login by refresh
 * token (v3/oauth/refresh/token).
 */
class AuthRoutes {

    static void register(final ApiServer server) {
        server.route("POST", "oauth/token", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                String grant = request.param("grant_type");
                if ("client_credentials".equals(grant)) {
                    return tokens(server, "client", 0);
                }
                if ("password".equals(grant)) {
                    return tokens(server, "access", login(server, request.param("username"), request.param("password")));
                }
                if ("refresh_token".equals(grant)) {
                    int accountId = refresh(server, request.param("refresh_token"));
                    return tokens(server, accountId == 0 ? "client" : "access", accountId);
                }
                throw new ApiError(400, "不支持的授权方式");
            }
        });
        server.route("POST", "v3/oauth/token", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                return session(server, login(server, request.param("mobile"), request.param("password")));
            }
        });
        server.route("POST", "v3/oauth/refresh/token", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                String value = request.bearer();
                ApiServer.Token token = server.token(value);
                if (token != null && "access".equals(token.type) && !token.expired) {
                    return session(server, token.accountId);
                }
                return session(server, refresh(server, value));
            }
        });
    }

    private static int login(ApiServer server, String mobile, String password) throws ApiError {
        JsonObject account = server.state.find("accounts", "mobile", mobile);
        if (account == null) {
            throw new ApiError(404, "该账号不存在");
        }
        if (!account.get("password").getAsString().equals(password)) {
            throw new ApiError(401, "密码错误");
        }
        return account.get("id").getAsInt();
    }

    /** Uses up a refresh token and returns its account; a refused refresh (also for a gone account) answers 601. */
    private static int refresh(ApiServer server, String value) throws ApiError {
        ApiServer.Token token = server.token(value);
        if (token == null || !"refresh".equals(token.type)
                || token.accountId != 0 && server.state.find("accounts", "id", token.accountId) == null) {
            throw new ApiError(ApiServer.ACCESS_TOKEN_EXPIRED, "登录已过期，请重新登录");
        }
        server.revoke(value);
        return token.accountId;
    }

    private static JsonObject tokens(ApiServer server, String type, int accountId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", server.issue(type, accountId));
        answer.addProperty("refresh_token", server.issue("refresh", accountId));
        answer.addProperty("expires_in", 7200);
        return answer;
    }

    /** The answer of a login: token, refresh token and the user. */
    static JsonObject session(ApiServer server, int accountId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("token", server.issue("access", accountId));
        answer.addProperty("refresh_token", server.issue("refresh", accountId));
        answer.add("user", user(server.state.find("accounts", "id", accountId)));
        return answer;
    }

    /** An account as the app's UserInfo reads it: the account without its password. */
    static JsonObject user(JsonObject account) {
        JsonObject user = State.copy(account);
        user.remove("password");
        return user;
    }
}
