/*
 * Stand-in servers (stubs/server): the online store that sells the vehicles' mobile-data plans
 * (http://store-server.example/onlineStoreApi/api/..., OnlineStoreApi). The app logs in as the store's
 * customer (the credentials of OnlineStoreRequestBody) and sends the token it gets in the token
 * header (AuthHeaderInterceptor, with custCode and dateTimeStamp). An order for a plan gives the
 * address of its payment page; payment is a billing service that the stand-in does not have, so the
 * page says the order waits for payment and every order stays unpaid (state "0").
 *
 * Seed of this area: the store's customer and its catalogue of data plans (brandNo/lineNo 022).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class StoreRoutes implements Routes {

    /** The store's customer: the app's login (OnlineStoreRequestBody) and custCode header. */
    static final String CUSTOMER = "YOUR_USER_NAME";
    static final String CUSTOMER_PASSWORD = "YOUR_PASSWORD";
    static final String CUST_CODE = "042";
    static final String PAY_PAGE = "http://store-server.example/onlineStoreApi/pay/";

    private static final Set<String> tokens = new HashSet<>();
    /** The catalogue: commoNo -> plan. */
    private static final Map<String, JsonObject> plans = new LinkedHashMap<>();
    /** orderNo -> order (the app's OrderEntity), in the order they were placed. */
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private static int sequence;

    static {
        plan("TC022001", "500M流量包", 500, "MB", 5.0);
        plan("TC022002", "1G流量包", 1, "GB", 10.0);
        plan("TC022003", "5G流量包", 5, "GB", 30.0);
        plan("TC022004", "10G流量包", 10, "GB", 50.0);
    }

    @Override
    public void register(Router router) {
        // getToken(OnlineStoreRequestBody {userName, password}) -> {result, token}
        router.add(Host.STORE, "POST", "/onlineStoreApi/api/getToken", req -> {
            if (!CUSTOMER.equals(req.string("userName")) || !CUSTOMER_PASSWORD.equals(req.string("password"))) {
                throw ApiError.bad("AUTH_FAILED", "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            synchronized (StoreRoutes.class) {
                tokens.add(token);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", true);
            answer.addProperty("token", token);
            return Reply.json(answer.toString());
        }).open();

        // getCommodity({brandNo, lineNo}) -> [CommodityEntity]
        router.add(Host.STORE, "POST", "/onlineStoreApi/api/getCommodity", req -> {
            customer(req);
            JsonArray list = new JsonArray();
            if ("022".equals(req.string("brandNo")) && "022".equals(req.string("lineNo"))) {
                synchronized (StoreRoutes.class) {
                    plans.values().forEach(list::add);
                }
            }
            return list;
        }).open();

        // getPaymentUrl({vin, iccid, payChannel, orderItems, isInvoice, invoice}) places an order;
        // getPaymentUrl({orderNo}) is an order placed before. -> {result, url} of the order's payment page
        router.add(Host.STORE, "POST", "/onlineStoreApi/api/getPaymentUrl", req -> {
            customer(req);
            JsonObject body = req.json();
            String orderNo = body.has("orderNo") ? body.get("orderNo").getAsString() : null;
            synchronized (StoreRoutes.class) {
                if (orderNo != null) {
                    if (!orders.containsKey(orderNo)) {
                        throw ApiError.bad("ORDER_NOT_FOUND", "订单不存在");
                    }
                } else {
                    orderNo = place(body);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", true);
            answer.addProperty("url", PAY_PAGE + orderNo);
            return Reply.json(answer.toString());
        }).open();

        // orderList({pageNo, pageSize}) -> OnlineStoreOrderEntity {rows, total, pageNo, pageSize, ...}, newest first
        router.add(Host.STORE, "POST", "/onlineStoreApi/api/orderList", req -> {
            customer(req);
            JsonObject body = req.json();
            int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 1;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
            List<JsonObject> all;
            synchronized (StoreRoutes.class) {
                all = new ArrayList<>(orders.values());
            }
            java.util.Collections.reverse(all);
            JsonArray rows = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNo * pageSize); i++) {
                rows.add(all.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("rows", rows);
            page.addProperty("total", all.size());
            page.addProperty("pageNo", pageNo);
            page.addProperty("pageSize", pageSize);
            page.addProperty("hasPrevious", pageNo > 1);
            page.addProperty("hasNext", pageNo * pageSize < all.size());
            return page;
        }).open();

        // the payment page of an order (opened in the app's WebActivity): the order waits for payment
        router.add(Host.STORE, "GET", "/onlineStoreApi/pay/{orderNo}", req -> {
            JsonObject order;
            synchronized (StoreRoutes.class) {
                order = orders.get(req.path("orderNo"));
            }
            if (order == null) {
                return new Reply(404, "text/html; charset=UTF-8", "<html><body>订单不存在</body></html>"
                        .getBytes(StandardCharsets.UTF_8));
            }
            JsonObject item = order.getAsJsonArray("orderItems").get(0).getAsJsonObject();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>订单支付</title></head><body>"
                    + "<h1>订单支付</h1><p>订单号：" + order.get("orderNo").getAsString() + "</p>"
                    + "<p>商品：" + item.get("commoName").getAsString() + "</p>"
                    + "<p>应付金额：¥" + String.format("%.2f", item.get("saleTotalFee").getAsDouble()) + "</p>"
                    + "<p>支付状态：待支付</p><p>支付服务暂不可用，订单保持待支付。</p></body></html>";
            return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }).open();
    }

    /** The store's customer must send a token of a login and its custCode. */
    private static void customer(Request req) {
        boolean known;
        synchronized (StoreRoutes.class) {
            known = tokens.contains(req.header("token"));
        }
        if (!known) {
            throw ApiError.bad("TOKEN_INVALID", "token无效，请重新获取");
        }
        if (!CUST_CODE.equals(req.header("custCode"))) {
            throw ApiError.bad("CUSTOMER_UNKNOWN", "客户编码错误");
        }
    }

    /** A new order of the body's items, for the vehicle's SIM card (iccid); unpaid. */
    private static String place(JsonObject body) {
        String vin = body.has("vin") && !body.get("vin").isJsonNull() ? body.get("vin").getAsString() : "";
        String iccid = body.has("iccid") && !body.get("iccid").isJsonNull() ? body.get("iccid").getAsString() : "";
        if (vin.isEmpty() || iccid.isEmpty()) {
            throw ApiError.bad("SIM_REQUIRED", "车辆VIN和ICCID不能为空");
        }
        JsonArray items = body.has("orderItems") ? body.getAsJsonArray("orderItems") : new JsonArray();
        if (items.size() == 0) {
            throw ApiError.bad("ORDER_EMPTY", "请选择套餐");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String orderNo = "DD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", ++sequence);
        JsonArray orderItems = new JsonArray();
        for (JsonElement element : items) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject plan = plans.get(wanted.has("commoNo") ? wanted.get("commoNo").getAsString() : "");
            if (plan == null) {
                throw ApiError.bad("COMMODITY_NOT_FOUND", "商品不存在");
            }
            int count = wanted.has("count") ? wanted.get("count").getAsInt() : 1;
            double price = plan.get("marketPrice").getAsDouble();
            JsonObject item = new JsonObject();
            item.addProperty("orderNo", orderNo);
            item.addProperty("commoName", plan.get("commoName").getAsString());
            item.addProperty("traffic", plan.get("traffic").getAsDouble());
            item.addProperty("unit", plan.get("unit").getAsString());
            item.addProperty("oriPrice", price);
            item.addProperty("price", price);
            item.addProperty("saleTotalFee", price * count);
            item.addProperty("createTime", now);
            item.addProperty("isReturn", "0");
            orderItems.add(item);
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("orderState", "0");
        order.addProperty("createTime", now);
        order.addProperty("vin", vin);
        order.addProperty("iccid", iccid);
        order.addProperty("payChannel", body.has("payChannel") ? body.get("payChannel").getAsString() : "0");
        order.add("orderItems", orderItems);
        orders.put(orderNo, order);
        return orderNo;
    }

    private static void plan(String no, String name, double traffic, String unit, double price) {
        JsonObject plan = new JsonObject();
        plan.addProperty("commoId", no.toLowerCase());
        plan.addProperty("commoNo", no);
        plan.addProperty("commoName", name);
        plan.addProperty("traffic", traffic);
        plan.addProperty("unit", unit);
        plan.addProperty("marketPrice", price);
        plan.addProperty("description", "当月有效");
        plans.put(no, plan);
    }

    // ---- the parts a test plays (each runs on the class path's copy, see StubServers.onHome) ----

    /** Back to the seed: no order, no login. */
    public static void reset() {
        if (StubServers.onHome(StoreRoutes.class, "reset", new Class<?>[0]) != StubServers.HERE) {
            return;
        }
        synchronized (StoreRoutes.class) {
            tokens.clear();
            orders.clear();
        }
    }

    /** The store's orders as JSON (newest last): what the store keeps of each. */
    public static String orders() {
        Object home = StubServers.onHome(StoreRoutes.class, "orders", new Class<?>[0]);
        if (home != StubServers.HERE) {
            return (String) home;
        }
        synchronized (StoreRoutes.class) {
            JsonArray all = new JsonArray();
            orders.values().forEach(all::add);
            return all.toString();
        }
    }
}
