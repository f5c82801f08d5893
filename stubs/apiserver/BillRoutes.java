package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Request;

/**
 * Bills, withdrawals and the QiZhangTong account (tab 3) routes of the API server stand-in.
 * Platform side: the shop's order bills (status 0 undrawn, 1 drawing, 2 drawn, 3 checking), its
 * payee accounts and its draw applications (status 0 applied, 1 ongoing, 2 finished).
 * QiZhangTong side: the bank account the server keeps for the shop (table qzt_members, one row
 * per merchant): balance, bound withdrawal card, trades and withdrawals. SMS codes for it are
 * kept in table qzt_sms_codes, where a tester reads them. The region and bank lists serve the
 * pickers.
 */
class BillRoutes {

    private static final Random RANDOM = new Random();

    static void register(final ApiServer server) {
        final State state = server.state;
        server.route("GET", "v3/money/draw", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchant = merchantId(request);
                List<JsonObject> open = new ArrayList<>();
                double undrawn = 0;
                for (JsonObject bill : state.findAll("bills", "merchant_id", merchant)) {
                    int status = bill.get("status").getAsInt();
                    if (status == 0) {
                        undrawn += bill.get("trade_fee").getAsDouble();
                    }
                    if (status == 0 || status == 3) {
                        open.add(bill);
                    }
                }
                List<JsonObject> page = page(open, request.param("last_time"), request.intParam("page_size", 20));
                JsonObject result = new JsonObject();
                result.addProperty("undraw_amount", yuan(undrawn));
                List<JsonObject> applications = newestFirst(state.findAll("draw_applications", "merchant_id", merchant));
                if (!applications.isEmpty()) {
                    JsonObject last = new JsonObject();
                    for (String key : new String[]{"id", "fee", "time", "status"}) {
                        last.add(key, applications.get(0).get(key));
                    }
                    result.add("last_draw_record", last);
                }
                if (!page.isEmpty()) {
                    result.add("last_time", page.get(page.size() - 1).get("time"));
                }
                result.add("data", bills(page));
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                return answer;
            }
        });
        server.route("GET", "v3/money/not/draw", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject answer = new JsonObject();
                answer.add("bill", bills(newestFirst(undrawnBills(state, merchantId(request)))));
                return answer;
            }
        });
        server.route("GET", "v3/settlement/list", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchant = merchantId(request);
                if (request.intParam("accessory_shop_id", 0) != merchant) {
                    throw new ApiError(403, "无权查看该商家的收款账户");
                }
                JsonArray accounts = new JsonArray();
                for (JsonObject account : state.findAll("pay_accounts", "merchant_id", merchant)) {
                    accounts.add(payAccount(account));
                }
                JsonObject answer = new JsonObject();
                answer.add("account", accounts);
                return answer;
            }
        });
        server.route("POST", "v3/money/draw", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchant = merchantId(request);
                JsonObject payAccount = state.find("pay_accounts", "id", request.intParam("pay_account_id", 0));
                if (payAccount == null || payAccount.get("merchant_id").getAsInt() != merchant) {
                    throw new ApiError(422, "请选择收款账户");
                }
                for (JsonObject application : state.findAll("draw_applications", "merchant_id", merchant)) {
                    if (application.get("status").getAsInt() != 2) {
                        throw new ApiError(422, "您上次的提款申请还未处理，请处理完毕后再申请");
                    }
                }
                List<JsonObject> drawn = new ArrayList<>();
                double fee = 0;
                for (JsonElement item : request.bodyArray("bills")) {
                    JsonObject bill = state.find("bills", "id", item.getAsJsonObject().get("bill_id").getAsInt());
                    if (bill == null || bill.get("merchant_id").getAsInt() != merchant
                            || bill.get("status").getAsInt() != 0 || drawn.contains(bill)) {
                        throw new ApiError(422, "账单不可提款");
                    }
                    drawn.add(bill);
                    fee += bill.get("trade_fee").getAsDouble();
                }
                if (drawn.isEmpty()) {
                    throw new ApiError(422, "当前并无未提款账单");
                }
                JsonObject application = new JsonObject();
                application.addProperty("merchant_id", merchant);
                application.addProperty("fee", yuan(fee));
                application.addProperty("time", now());
                application.addProperty("end_time", "");
                application.addProperty("status", 0);
                application.add("pay_account_id", payAccount.get("id"));
                state.insert("draw_applications", application);
                for (JsonObject bill : drawn) {
                    bill.addProperty("status", 1);
                    bill.add("application_id", application.get("id"));
                }
                return null;
            }
        });
        server.route("GET", "v3/money/application", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                List<JsonObject> applications = state.findAll("draw_applications", "merchant_id", merchantId(request));
                JsonArray data = new JsonArray();
                for (JsonObject application : page(applications, request.param("last_time"), request.intParam("page_size", 20))) {
                    JsonObject row = new JsonObject();
                    row.add("apply_id", application.get("id"));
                    for (String key : new String[]{"fee", "time", "status"}) {
                        row.add(key, application.get(key));
                    }
                    data.add(row);
                }
                JsonObject result = new JsonObject();
                result.add("data", data);
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                return answer;
            }
        });
        server.route("GET", "v3/money/draw/profile", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject application = state.find("draw_applications", "id", request.intParam("application_id", 0));
                if (application == null || application.get("merchant_id").getAsInt() != merchantId(request)) {
                    throw new ApiError(404, "提款记录不存在");
                }
                JsonObject profile = new JsonObject();
                for (String key : new String[]{"fee", "time", "end_time", "status"}) {
                    profile.add(key, application.get(key));
                }
                profile.add("pay_account", payAccount(state.find("pay_accounts", "id", application.get("pay_account_id").getAsInt())));
                JsonObject answer = new JsonObject();
                answer.add("profile", profile);
                answer.add("bill", bills(newestFirst(state.findAll("bills", "application_id", application.get("id").getAsInt()))));
                return answer;
            }
        });

        server.route("GET", "v3/member/qzt/profile", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                // A shop without a QiZhangTong account gets an answer without member.
                JsonObject member = state.find("qzt_members", "merchant_id", merchantId(request));
                JsonObject answer = new JsonObject();
                if (member != null) {
                    JsonObject shown = State.copy(member);
                    shown.remove("cert_no");
                    answer.add("member", shown);
                }
                return answer;
            }
        });
        server.route("POST", "v3/member/qzt/sms/verification", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchant = merchantId(request);
                String mobile = request.param("mobile");
                String type = request.param("smsCaptchaType");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    throw new ApiError(422, "手机号格式不正确");
                }
                JsonObject member = state.find("qzt_members", "merchant_id", merchant);
                if ("REGISTER".equals(type)) {
                    if (member != null) {
                        throw new ApiError(409, "已开通企账通");
                    }
                } else if ("BIND_BANK_CARD".equals(type)) {
                    if (member == null || !mobile.equals(member.get("phone").getAsString())) {
                        throw new ApiError(422, "请使用企账通预留手机号");
                    }
                } else {
                    throw new ApiError(422, "验证码类型不正确");
                }
                StartRoutes.sendSmsCode(state, "qzt_sms_codes", mobile, type);
                return null;
            }
        });
        server.route("POST", "v3/member/qzt/register", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                int merchant = merchantId(request);
                if (state.find("qzt_members", "merchant_id", merchant) != null) {
                    throw new ApiError(409, "已开通企账通");
                }
                String mobile = request.param("mobileNo");
                String certNo = request.param("certNo");
                String realName = request.param("realName");
                StartRoutes.useSmsCode(state, "qzt_sms_codes", mobile, "REGISTER", request.param("captcha"));
                if (certNo == null || !certNo.matches("\\d{17}[\\dXx]")) {
                    throw new ApiError(422, "身份证号码格式不正确");
                }
                checkCard(request.param("bankCard"));
                // The bank card only verifies the holder; the withdrawal card is bound apart.
                JsonObject member = new JsonObject();
                member.addProperty("merchant_id", merchant);
                member.addProperty("real_name", realName);
                member.addProperty("phone", mobile);
                member.addProperty("cert_no", certNo);
                member.addProperty("account_balance", 0.0);
                member.addProperty("is_bind_bank", false);
                state.table("qzt_members").add(member);
                return null;
            }
        });
        server.route("POST", "v3/member/qzt/bank_cards", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject member = member(state, request);
                if (member.get("is_bind_bank").getAsBoolean()) {
                    throw new ApiError(409, "已绑定提现银行卡，请先解绑");
                }
                StartRoutes.useSmsCode(state, "qzt_sms_codes", member.get("phone").getAsString(), "BIND_BANK_CARD", request.param("captcha"));
                String card = request.param("bankCardNo");
                checkCard(card);
                boolean isPublic = request.intParam("publicTag", 0) == 1;
                JsonObject bank = isPublic ? state.find("banks", "code", request.param("bankCode")) : null;
                if (isPublic) {
                    JsonObject city = state.find("cities", "id", request.intParam("city", 0));
                    if (bank == null) {
                        throw new ApiError(422, "请选择开户银行");
                    }
                    if (state.find("provinces", "id", request.intParam("province", 0)) == null) {
                        throw new ApiError(422, "请选择开户行所在省");
                    }
                    if (city == null || city.get("province_id").getAsInt() != request.intParam("province", 0)) {
                        throw new ApiError(422, "请选择开户行所在市");
                    }
                    member.addProperty("province", request.intParam("province", 0));
                    member.addProperty("city", request.intParam("city", 0));
                } else {
                    // A personal card's bank is known from the card number's first digits.
                    for (JsonObject known : state.table("banks")) {
                        if (card.startsWith(known.get("bin").getAsString())) {
                            bank = known;
                        }
                    }
                }
                member.addProperty("is_bind_bank", true);
                member.addProperty("public_tag", isPublic ? 1 : 0);
                member.addProperty("deposit_bank", bank == null ? "" : bank.get("name").getAsString());
                member.addProperty("card_holder_name", member.get("real_name").getAsString());
                member.addProperty("debit_card", card);
                JsonObject data = new JsonObject();
                data.add("bankName", member.get("deposit_bank"));
                data.add("bankCardName", member.get("card_holder_name"));
                data.add("bankId", member.get("debit_card"));
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return answer;
            }
        });
        server.route("PUT", "v3/member/qzt/bank_cards", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject member = member(state, request);
                if (!member.get("is_bind_bank").getAsBoolean()) {
                    throw new ApiError(422, "尚未绑定提现银行卡");
                }
                member.addProperty("is_bind_bank", false);
                for (String key : new String[]{"public_tag", "deposit_bank", "card_holder_name", "debit_card", "province", "city"}) {
                    member.remove(key);
                }
                return null;
            }
        });
        server.route("POST", "v3/member/qzt/cash", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject member = member(state, request);
                if (!member.get("is_bind_bank").getAsBoolean()) {
                    throw new ApiError(422, "请先绑定提现银行卡");
                }
                long cents = request.intParam("amount", 0);
                long balance = Math.round(member.get("account_balance").getAsDouble() * 100);
                if (cents <= 0) {
                    throw new ApiError(422, "提现金额不正确");
                }
                if (cents > balance) {
                    throw new ApiError(422, "提现金额超过可用余额");
                }
                member.addProperty("account_balance", (balance - cents) / 100.0);
                String tradeNo = "QZT" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                        + String.format("%04d", RANDOM.nextInt(10000));
                JsonObject withdrawal = new JsonObject();
                withdrawal.add("merchant_id", member.get("merchant_id"));
                withdrawal.add("bankName", member.get("deposit_bank"));
                withdrawal.add("realName", member.get("card_holder_name"));
                withdrawal.add("bankCard", member.get("debit_card"));
                withdrawal.addProperty("amount", cents / 100.0);
                withdrawal.addProperty("tradeNo", tradeNo);
                withdrawal.addProperty("finishTime", now());
                withdrawal.addProperty("fundStatus", "SUCCESS");
                state.table("qzt_withdrawals").add(withdrawal);
                JsonObject trade = new JsonObject();
                trade.add("merchant_id", member.get("merchant_id"));
                trade.addProperty("sum", cents / 100.0);
                trade.addProperty("cash_flow", "EXPENDITURE");
                trade.addProperty("account_after_sum", String.format(Locale.US, "%.2f", (balance - cents) / 100.0));
                trade.add("create_date", withdrawal.get("finishTime"));
                trade.addProperty("serial_number", tradeNo);
                trade.add("client_user_name", member.get("card_holder_name"));
                trade.addProperty("amount_service_type", "提现");
                state.table("qzt_trades").add(trade);
                return null;
            }
        });
        server.route("GET", "v3/member/qzt/transactions", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject member = member(state, request);
                List<JsonObject> trades = newestFirst(state.findAll("qzt_trades", "merchant_id", member.get("merchant_id").getAsInt()),
                        "create_date");
                JsonArray list = new JsonArray();
                for (JsonObject trade : pageByIndex(trades, request.intParam("PageIndex", 1), request.intParam("PageSize", 15))) {
                    // One row serves both record formats the app reads from this path.
                    JsonObject row = State.copy(trade);
                    row.remove("merchant_id");
                    boolean income = "INCOME".equals(trade.get("cash_flow").getAsString());
                    row.addProperty("amount", (income ? "+" : "-") + String.format(Locale.US, "%.2f", trade.get("sum").getAsDouble()));
                    row.add("finish_time", trade.get("create_date"));
                    row.add("merchant_order_no", trade.get("serial_number"));
                    row.add("trade_name", trade.get("amount_service_type"));
                    list.add(row);
                }
                JsonObject data = new JsonObject();
                data.add("datalist", list);
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return answer;
            }
        });
        server.route("GET", "v3/member/qzt/withdrawal/transactions", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                JsonObject member = member(state, request);
                String start = request.param("timeStart");
                String end = request.param("timeEnd");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject record : state.findAll("qzt_withdrawals", "merchant_id", member.get("merchant_id").getAsInt())) {
                    String time = record.get("finishTime").getAsString();
                    if ((start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0)) {
                        found.add(record);
                    }
                }
                found = newestFirst(found, "finishTime");
                int size = Math.max(1, request.intParam("PageSize", 20));
                JsonArray records = new JsonArray();
                for (JsonObject record : pageByIndex(found, request.intParam("PageIndex", 1), size)) {
                    JsonObject row = State.copy(record);
                    row.remove("merchant_id");
                    records.add(row);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total_count", found.size());
                data.addProperty("total_pages", (found.size() + size - 1) / size);
                data.add("records", records);
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                return answer;
            }
        });

        server.route("GET", "v3/banks", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                JsonArray banks = new JsonArray();
                for (JsonObject bank : state.table("banks")) {
                    JsonObject row = new JsonObject();
                    row.add("name", bank.get("name"));
                    row.add("code", bank.get("code"));
                    banks.add(row);
                }
                JsonObject answer = new JsonObject();
                answer.add("banks", banks);
                return answer;
            }
        });
        server.route("GET", "v3/province", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                JsonObject answer = new JsonObject();
                answer.add("province", State.array(state.table("provinces")));
                return answer;
            }
        });
        server.route("GET", "v3/cities", new ApiServer.Handler() {
            @Override
            public JsonObject handle(Request request) throws ApiError {
                request.client();
                JsonArray cities = new JsonArray();
                for (JsonObject city : state.findAll("cities", "province_id", request.intParam("province_id", 0))) {
                    JsonObject row = new JsonObject();
                    row.add("id", city.get("id"));
                    row.add("name", city.get("name"));
                    cities.add(row);
                }
                JsonObject answer = new JsonObject();
                answer.add("cities", cities);
                return answer;
            }
        });
    }

    /** The merchant of the logged-in account; 403 for an account without a shop. */
    private static int merchantId(Request request) throws ApiError {
        JsonElement merchant = request.account().get("merchant");
        if (merchant == null || !merchant.isJsonObject() || merchant.getAsJsonObject().get("id").getAsInt() == 0) {
            throw new ApiError(403, "该账号尚未开通店铺");
        }
        return merchant.getAsJsonObject().get("id").getAsInt();
    }

    /** The shop's QiZhangTong account; 404 while it has none. */
    private static JsonObject member(State state, Request request) throws ApiError {
        JsonObject member = state.find("qzt_members", "merchant_id", merchantId(request));
        if (member == null) {
            throw new ApiError(404, "尚未开通企账通");
        }
        return member;
    }

    private static List<JsonObject> undrawnBills(State state, int merchant) {
        List<JsonObject> undrawn = new ArrayList<>();
        for (JsonObject bill : state.findAll("bills", "merchant_id", merchant)) {
            if (bill.get("status").getAsInt() == 0) {
                undrawn.add(bill);
            }
        }
        return undrawn;
    }

    private static void checkCard(String card) throws ApiError {
        if (card == null || !card.matches("\\d{12,19}")) {
            throw new ApiError(422, "银行卡号格式不正确");
        }
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        return newestFirst(rows, "time");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, final String key) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get(key).getAsString().compareTo(a.get(key).getAsString());
            }
        });
        return sorted;
    }

    /** Newest first, the rows older than lastTime (all when it is empty), at most size of them. */
    private static List<JsonObject> page(List<JsonObject> rows, String lastTime, int size) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject row : newestFirst(rows)) {
            if (page.size() < size && (lastTime == null || lastTime.isEmpty() || row.get("time").getAsString().compareTo(lastTime) < 0)) {
                page.add(row);
            }
        }
        return page;
    }

    /** Page index (from 1) of the rows, size rows a page. */
    private static List<JsonObject> pageByIndex(List<JsonObject> rows, int index, int size) {
        int from = Math.max(0, (index - 1) * size);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + Math.max(size, 0), rows.size()));
    }

    private static JsonArray bills(List<JsonObject> rows) {
        JsonArray bills = new JsonArray();
        for (JsonObject bill : rows) {
            JsonObject row = State.copy(bill);
            row.add("bill_id", bill.get("id"));
            for (String key : new String[]{"id", "merchant_id", "application_id"}) {
                row.remove(key);
            }
            bills.add(row);
        }
        return bills;
    }

    private static JsonObject payAccount(JsonObject account) {
        JsonObject row = State.copy(account);
        row.remove("merchant_id");
        return row;
    }

    private static double yuan(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
