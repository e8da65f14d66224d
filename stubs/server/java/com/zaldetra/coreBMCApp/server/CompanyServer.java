// Stand-in for the company server (remote-database connector on port 49932 and web server on port 49931): JDK HTTP server over in-memory H2.
package com.zaldetra.coreBMCApp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/** Named SQL commands over HTTP (binary DataOutputStream format), the connection test, eServices pages and pictures. */
public class CompanyServer {
    public static final int RDC_PORT = 49932;
    public static final int WEB_PORT = 49931;
    public static final String TEST_REPLY = "Connection successful.";
    private static final AtomicInteger DB_COUNT = new AtomicInteger();

    private final Properties queries = new Properties();
    private volatile String testReply = TEST_REPLY;
    private String url;
    private Connection keeper;
    private HttpServer rdc;
    private HttpServer web;

    public CompanyServer() {
    }

    /** The folder holding schema.sql, queries.properties and sample-data.sql (Maven's working dir is the project root). */
    static Path dir() {
        return Paths.get(System.getProperty("user.dir"), "stubs", "server");
    }

    /** Creates a fresh in-memory database with the schema and starts both HTTP servers on 127.0.0.1. */
    public void start() throws Exception {
        queries.clear();
        try (Reader r = Files.newBufferedReader(dir().resolve("queries.properties"), StandardCharsets.UTF_8)) {
            queries.load(r);
        }
        Class.forName("org.h2.Driver"); // registers this class loader's H2 (each Robolectric sandbox has its own)
        url = "jdbc:h2:mem:companyserver" + DB_COUNT.incrementAndGet() + "_" + System.nanoTime();
        keeper = DriverManager.getConnection(url, "sa", "");
        runScript("schema.sql");
        testReply = TEST_REPLY;
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        rdc = HttpServer.create(new InetSocketAddress(lo, RDC_PORT), 0);
        rdc.createContext("/test", ex -> reply(ex, 200, "text/plain; charset=utf-8", testReply.getBytes(StandardCharsets.UTF_8)));
        rdc.createContext("/rdc", this::handleRdc);
        web = HttpServer.create(new InetSocketAddress(lo, WEB_PORT), 0);
        web.createContext("/user/", this::handleUserPage);
        web.createContext("/", this::handlePicture);
        rdc.start();
        web.start();
    }

    public void stop() throws Exception {
        if (rdc != null) rdc.stop(0);
        if (web != null) web.stop(0);
        rdc = web = null;
        if (keeper != null) keeper.close();
        keeper = null;
    }

    public void loadSampleData() throws Exception {
        runScript("sample-data.sql");
    }

    private void runScript(String name) throws SQLException {
        try (Statement st = keeper.createStatement()) {
            st.execute("RUNSCRIPT FROM '" + dir().resolve(name).toString().replace("'", "''") + "' CHARSET 'UTF-8'");
        }
    }

    /** Makes GET /test answer something else (e.g. to see the app reject a wrong reply). */
    public void setTestReply(String reply) {
        testReply = reply;
    }

    /** A new connection to the server's database; the caller closes it. */
    public Connection connection() throws SQLException {
        return DriverManager.getConnection(url, "sa", "");
    }

    /** Runs an INSERT/UPDATE/DELETE and returns the affected row count. */
    public int execute(String sql, Object... params) throws SQLException {
        try (Connection c = connection(); PreparedStatement ps = prepare(c, sql, params)) {
            return ps.executeUpdate();
        }
    }

    /** Runs a SELECT; each row maps the lower-cased column label to its value. */
    public List<Map<String, Object>> query(String sql, Object... params) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        try (Connection c = connection(); PreparedStatement ps = prepare(c, sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The SQL behind a named command, or null. */
    public String command(String name) {
        return queries.getProperty(name);
    }

    private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) ps.setObject(i + 1, params[i]);
        return ps;
    }

    // ---- port 49932: /rdc?method=query|batch ----

    private void handleRdc(HttpExchange ex) throws IOException {
        String q = ex.getRequestURI().getRawQuery();
        String method = q != null && q.startsWith("method=") ? q.substring(7) : "";
        try {
            DataInputStream in = new DataInputStream(ex.getRequestBody());
            String name = in.readUTF();
            int limit = in.readInt();
            Object[] params = new Object[in.readInt()];
            for (int i = 0; i < params.length; i++) params[i] = readValue(in);
            String sql = queries.getProperty(name);
            if (sql == null) throw new IllegalArgumentException("Unknown command: " + name);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buf);
            try (Connection c = connection(); PreparedStatement ps = prepare(c, sql, params)) {
                if (method.equals("batch")) {
                    int n = ps.executeUpdate();
                    out.writeUTF(method);
                    out.writeInt(1);
                    out.writeUTF("AffectedRows");
                    out.writeInt(1);
                    writeValue(out, n);
                } else if (method.equals("query")) {
                    if (limit > 0) ps.setMaxRows(limit);
                    try (ResultSet rs = ps.executeQuery()) {
                        ResultSetMetaData md = rs.getMetaData();
                        int cols = md.getColumnCount();
                        List<Object[]> rows = new ArrayList<>();
                        while (rs.next()) {
                            Object[] row = new Object[cols];
                            for (int i = 0; i < cols; i++) row[i] = rs.getObject(i + 1);
                            rows.add(row);
                        }
                        out.writeUTF(method);
                        out.writeInt(cols);
                        for (int i = 1; i <= cols; i++) out.writeUTF(md.getColumnLabel(i).toLowerCase());
                        out.writeInt(rows.size());
                        for (Object[] row : rows) for (Object v : row) writeValue(out, v);
                    }
                } else {
                    throw new IllegalArgumentException("Unknown method: " + method);
                }
            }
            out.flush();
            reply(ex, 200, "application/octet-stream", buf.toByteArray());
        } catch (Exception e) {
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 0: return null;
            case 1: return in.readUTF();
            case 2: return in.readLong();
            case 3: return in.readDouble();
            case 4: return in.readBoolean();
            case 5: byte[] b = new byte[in.readInt()]; in.readFully(b); return b;
            default: throw new IOException("Bad value tag");
        }
    }

    static void writeValue(DataOutputStream out, Object v) throws IOException {
        if (v == null) {
            out.writeByte(0);
        } else if (v instanceof byte[]) {
            byte[] b = (byte[]) v;
            out.writeByte(5);
            out.writeInt(b.length);
            out.write(b);
        } else if (v instanceof Boolean) {
            out.writeByte(4);
            out.writeBoolean((Boolean) v);
        } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte || v instanceof BigInteger
                || (v instanceof BigDecimal && ((BigDecimal) v).scale() <= 0)) {
            out.writeByte(2);
            out.writeLong(((Number) v).longValue());
        } else if (v instanceof Number) {
            out.writeByte(3);
            out.writeDouble(((Number) v).doubleValue());
        } else {
            out.writeByte(1);
            out.writeUTF(v.toString());
        }
    }

    // ---- port 49931: /user/<id> pages and pictures ----

    private void handleUserPage(HttpExchange ex) throws IOException {
        try {
            long id = Long.parseLong(ex.getRequestURI().getPath().substring("/user/".length()));
            List<Map<String, Object>> u = query("SELECT u.proprietor_name, u.customer_name, u.ref_erp, u.mobile_number1, c.name AS designation, "
                    + "t.name AS area FROM users u LEFT JOIN sub_categories c ON c.id = u.sub_category_id "
                    + "LEFT JOIN thanas t ON t.id = u.thana_id WHERE u.user_id = ?", id);
            if (u.isEmpty()) {
                reply(ex, 404, "text/plain; charset=utf-8", "No such user".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> r = u.get(0);
            Object name = r.get("proprietor_name") != null ? r.get("proprietor_name") : r.get("customer_name");
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>eServices</title></head><body>");
            h.append("<h1>eServices</h1><h2 id=\"name\">").append(esc(name)).append("</h2><p>").append(esc(r.get("designation")))
                    .append("<br>ERP: ").append(esc(r.get("ref_erp"))).append("<br>Phone: ").append(esc(r.get("mobile_number1")))
                    .append("<br>Area: ").append(esc(r.get("area"))).append("</p>");
            h.append("<h3>Customers</h3><ul>");
            for (Map<String, Object> p : query("SELECT customer_name, user_type FROM users WHERE owner_id = ? ORDER BY user_id", id))
                h.append("<li>").append(esc(p.get("customer_name"))).append(" (").append(esc(p.get("user_type"))).append(")</li>");
            h.append("</ul><h3>Orders</h3><table border=\"1\"><tr><th>Order</th><th>Date</th><th>Type</th><th>Customer</th><th>Items</th></tr>");
            for (Map<String, Object> o : query("SELECT o.order_id, o.order_date, o.order_type, p.customer_name, "
                    + "(SELECT COUNT(*) FROM order_products op WHERE op.order_id = o.order_id) AS items FROM orders o "
                    + "JOIN users p ON p.user_id = o.party_id WHERE o.user_id = ? ORDER BY o.order_id DESC", id))
                h.append("<tr><td>").append(o.get("order_id")).append("</td><td>").append(o.get("order_date")).append("</td><td>")
                        .append("D".equals(o.get("order_type")) ? "Delivery" : "Order").append("</td><td>").append(esc(o.get("customer_name")))
                        .append("</td><td>").append(o.get("items")).append("</td></tr>");
            h.append("</table></body></html>");
            reply(ex, 200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NumberFormatException e) {
            reply(ex, 404, "text/plain; charset=utf-8", "No such user".getBytes(StandardCharsets.UTF_8));
        } catch (SQLException e) {
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handlePicture(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath().substring(1), StandardCharsets.UTF_8);
        try {
            List<Map<String, Object>> r = query("SELECT user_image FROM users WHERE user_image_thumbnail = ? AND user_image IS NOT NULL", path);
            if (path.isEmpty() || r.isEmpty()) {
                reply(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String p = path.toLowerCase();
            String type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            reply(ex, 200, type, (byte[]) r.get(0).get("user_image"));
        } catch (SQLException e) {
            reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String esc(Object o) {
        return o == null ? "" : o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        CompanyServer s = new CompanyServer();
        s.start();
        s.loadSampleData();
        System.out.println("Company server stand-in: http://127.0.0.1:" + RDC_PORT + "/test, /rdc and http://127.0.0.1:" + WEB_PORT
                + "/user/7 (sample data loaded; Ctrl+C stops it)");
        Thread.currentThread().join();
    }
}
