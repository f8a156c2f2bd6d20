/*
 * Stand-in for the delivery app's servers, which can't be had here: the endpoints the app calls,
 * with couriers, codes, tokens and orders held in memory, loaded from a data file (orders name
 * their goods by index in its goods list). The data file's folder holds the files it serves:
 * update packages under /download/, and the picture that every other path, such as a goods
 * picture, gets. SMS codes are "sent" by printing them.
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.DeliveryServer -Dexec.args="8089 stubs/server/data.json"
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

public class DeliveryServer implements HttpHandler {
    private final HttpServer http;
    private final File folder;
    private final JsonObject version;
    private final JsonArray areas;
    private final List<JsonObject> orders = new ArrayList<>();
    /** Ids and names of an area and of every area above it, by area id. */
    private final Map<String, List<String>> areaPaths = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** The last code sent, by code type and phone. */
    private final Map<String, String> codes = new HashMap<>();
    /** The courier who grabbed each order, by order id. */
    private final Map<String, String> couriers = new HashMap<>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        DeliveryServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Delivery server stand-in on http://127.0.0.1:" + server.port());
    }

    public static DeliveryServer start(int port, String dataFile) throws IOException {
        return new DeliveryServer(port, new File(dataFile));
    }

    private DeliveryServer(int port, File dataFile) throws IOException {
        folder = dataFile.getAbsoluteFile().getParentFile();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        version = data.getAsJsonObject("version");
        areas = data.getAsJsonArray("areas");
        walk(areas, new ArrayList<String>());
        for (JsonElement courier : data.getAsJsonArray("couriers")) {
            passwords.put(text(courier, "phone"), text(courier, "password"));
        }
        JsonArray catalog = data.getAsJsonArray("goods");
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            JsonArray goods = new JsonArray();
            for (JsonElement index : order.getAsJsonArray("goods")) {
                goods.add(catalog.get(index.getAsInt()));
            }
            order.add("goods", goods);
            JsonElement courier = order.remove("courier");
            if (courier != null) {
                couriers.put(text(order, "id"), courier.getAsString());
            }
            orders.add(order);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    private void walk(JsonArray level, List<String> above) {
        for (JsonElement element : level) {
            List<String> path = new ArrayList<>(above);
            path.add(text(element, "id"));
            path.add(text(element, "name"));
            areaPaths.put(text(element, "id"), path);
            JsonArray child = element.getAsJsonObject().getAsJsonArray("child");
            if (child != null) {
                walk(child, path);
            }
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS inbox of a phone: the last code of the type (1 sign-up, 2 reset) sent to it. */
    public synchronized String sentCode(String phone, String type) {
        return codes.get(type + ":" + phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = form(exchange.getRequestBody());
            JsonObject answer;
            synchronized (this) {
                answer = api(path, form);
            }
            if (answer == null) {
                serveFile(exchange, path);
                return;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private JsonObject api(String path, Map<String, String> p) {
        String phone = p.get("phone");
        switch (path) {
            case "/tourist/send_mobile_code":
                String type = p.get("type");
                if ("1".equals(type) && passwords.containsKey(phone)) {
                    return answer(0, "该手机号已注册");
                }
                if ("2".equals(type) && !passwords.containsKey(phone)) {
                    return answer(0, "该手机号未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(type + ":" + phone, code);
                System.out.println("SMS to " + phone + ": 验证码 " + code);
                JsonObject sent = answer(1, "验证码已发送");
                sent.addProperty("second", 60);
                return sent;
            case "/tourist/doregister":
            case "/tourist/find":
                boolean register = path.endsWith("doregister");
                String expected = codes.get((register ? "1:" : "2:") + phone);
                if (expected == null || !expected.equals(p.get("checkcode"))) {
                    return answer(0, "验证码错误");
                }
                codes.remove((register ? "1:" : "2:") + phone);
                passwords.put(phone, p.get("password"));
                return answer(1, register ? "注册成功" : "密码已重置");
            case "/tourist/login":
                if (phone == null || !passwords.containsKey(phone) || !passwords.get(phone).equals(p.get("password"))) {
                    return answer(0, "手机号或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, phone);
                JsonObject login = answer(1, "登录成功");
                login.addProperty("access_token", token);
                return login;
            case "/index/peisong_banbenhao":
                return data(version);
            case "/goods/city":
                return data(areas);
            case "/peisong/index":
            case "/peisong/qiangdan":
            case "/peisong/fahuo":
            case "/peisong/wancheng":
            case "/order/details":
                String courier = tokens.get(p.get("access_token"));
                return courier == null ? answer(9, "登录已失效，请重新登录") : orders(path, p, courier);
            default:
                return null;
        }
    }

    private JsonObject orders(String path, Map<String, String> p, String courier) {
        JsonObject order = null;
        for (JsonObject candidate : orders) {
            if (text(candidate, "id").equals(p.get("id"))) {
                order = candidate;
            }
        }
        int sta = order == null ? 0 : order.get("sta").getAsInt();
        boolean own = order != null && courier.equals(couriers.get(text(order, "id")));
        switch (path) {
            case "/peisong/qiangdan":
                if (sta != 1) {
                    return answer(0, "该订单已被抢");
                }
                couriers.put(text(order, "id"), courier);
                return move(order, 5, "抢单成功");
            case "/peisong/fahuo":
                return own && sta == 5 ? move(order, 2, "发货成功") : answer(0, "该订单不能发货");
            case "/peisong/wancheng":
                return own && sta == 2 ? move(order, 3, "订单已完成") : answer(0, "该订单不能完成");
            case "/order/details":
                return order == null ? answer(0, "订单不存在") : data(order);
            default:
                return data(page(p, courier));
        }
    }

    /** One page of the orders in state sta that the courier may see, in the asked area. */
    private JsonArray page(Map<String, String> p, String courier) {
        String city = p.get("quyu");
        String areaId = p.get("qu_id");
        int rows = number(p.get("listRows"), 10);
        int skip = (number(p.get("page"), 1) - 1) * rows;
        JsonArray page = new JsonArray();
        for (JsonObject order : orders) {
            String sta = order.get("sta").getAsString();
            List<String> place = areaPaths.get(text(order, "qu_id"));
            boolean visible = "1".equals(sta) || courier.equals(couriers.get(text(order, "id")));
            boolean inArea = areaId != null ? place.contains(areaId) : city == null || city.isEmpty() || place.contains(city);
            if (sta.equals(p.get("sta")) && visible && inArea && skip-- <= 0 && page.size() < rows) {
                page.add(order);
            }
        }
        return page;
    }

    private static JsonObject move(JsonObject order, int sta, String message) {
        order.addProperty("sta", sta);
        return answer(1, message);
    }

    private static JsonObject answer(int sta, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("sta", sta);
        answer.addProperty("msg", message);
        return answer;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = answer(1, "");
        answer.add("data", data);
        return answer;
    }

    private static String text(JsonElement object, String name) {
        return object.getAsJsonObject().get(name).getAsString();
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                form.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Update packages by name under /download/; the goods picture for any other path. Honours Range. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(folder, path.startsWith("/download/") ? path.substring(path.lastIndexOf('/') + 1) : "goods.png");
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        long length = file.length();
        long from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            from = Long.parseLong(range.substring(6, range.indexOf('-')));
            if (from >= length) {
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (length - 1) + "/" + length);
        }
        exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png" : "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, length - from);
        try (RandomAccessFile in = new RandomAccessFile(file, "r"); OutputStream out = exchange.getResponseBody()) {
            in.seek(from);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
