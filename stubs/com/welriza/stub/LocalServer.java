/*
 * Stand-in for the game's remote servers, on this machine: the cloud-config server, the report
 * collector, the game server (ranks, the active-event switch, lucky chances, the new user's
 * notification and its reports), the setting-file server, the share-config server and the file
 * server for resource zips and icons, and the ad scenes' quick-config server. It answers from the data it holds and computes (ranks from
 * the scores posted to it) and records every report posted to it. Point the code at it with
 * useForAll(), which sets the system properties the code reads; see README (stubs/).
 */
package com.welriza.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LocalServer {
    public static final String[] PROPERTIES = {"cloudconfig.server", "kinfoc.server", "tile.rank.server",
            "tile.settings.server", "share.server", "tile.web.server", "quickconfig.server"};

    private final HttpServer mServer;
    private final List<String> mReports = Collections.synchronizedList(new ArrayList<String>());
    private final Map<Integer, List<Float>> mScores = new TreeMap<Integer, List<Float>>();
    private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
    private volatile String mConfigVersion = "20260101.000000";
    private volatile String mConfigData = "[]";
    private final Map<String, String> mConfigByLanguage = Collections.synchronizedMap(new HashMap<String, String>());
    private volatile String mSettingFile = "{\"mytime\":\"8,22\",\"kp_ad_conf\":{\"kp_ad_switch\":\"1\",\"nu_ad_ac\":\"0\","
            + "\"max_times_kp_ad\":\"2\",\"begin_times_kp_ad\":\"2\",\"distance_op_kp_ad\":\"1\","
            + "\"show_times_same_kp_ad\":\"3\",\"display_days_kp_ad\":\"1\"}}";
    private volatile int mShareVersion = 0;
    private volatile String mShareJson = "";
    private volatile long mQuickVersion = 1;
    private volatile String mQuickConfig = "{\"data\":[]}";
    private volatile boolean mActiveSwitch = true;
    private volatile int mLuckyChances = 2;
    private final Map<String, Integer> mGranted = new HashMap<String, Integer>();
    private volatile String mNewUserNotify = "{\"notify_time\":-1}";

    public LocalServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    route(ex);
                } finally {
                    ex.close();
                }
            }
        });
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Points every server address the code reads at this server. */
    public void useForAll() {
        for (String p : PROPERTIES) {
            System.setProperty(p, getBaseUrl());
        }
    }

    /** The cloud config it serves: its version and the "data" array of sections. */
    public void setCloudConfig(String version, String dataArrayJson) {
        mConfigVersion = version;
        mConfigData = dataArrayJson;
    }

    /** The sections it serves instead to requests for the given language, e.g. "fr_FR". */
    public void setCloudConfigFor(String language, String dataArrayJson) {
        mConfigByLanguage.put(language, dataArrayJson);
    }

    public void setSettingFile(String json) {
        mSettingFile = json;
    }

    /** The share configuration it serves to clients whose version is older. */
    public void setShareConfig(int version, String json) {
        mShareVersion = version;
        mShareJson = json;
    }

    /** The ad scenes' quick config and its version. */
    public void setQuickConfig(long version, String json) {
        mQuickVersion = version;
        mQuickConfig = json;
    }

    /** Whether the active event is on. */
    public void setActiveSwitch(boolean on) {
        mActiveSwitch = on;
    }

    /** How many lucky chances each device is granted in all. */
    public void setLuckyChances(int perDevice) {
        mLuckyChances = perDevice;
    }

    /** The new user's notification: title, content and time of day in seconds. */
    public void setNewUserNotify(String title, String content, long notifyTime) {
        mNewUserNotify = "{\"title\":\"" + title + "\",\"content\":\"" + content + "\",\"notify_time\":" + notifyTime + "}";
    }

    public synchronized void putFile(String name, byte[] data) {
        mFiles.put(name, data);
    }

    /** The report records posted so far, oldest first. */
    public List<String> getReports() {
        synchronized (mReports) {
            return new ArrayList<String>(mReports);
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
        if (path.endsWith("/getversions")) {
            send(ex, 200, "{\"data\":{\"business_config\":\"" + mConfigVersion + "\"}}");
        } else if (path.equals("/api/magic/notify")) {
            String data = mConfigByLanguage.get(query.get("lan"));
            send(ex, 200, "{\"error\":0,\"data\":" + (data != null ? data : mConfigData) + "}");
        } else if (path.equals("/c/")) {
            mReports.add(new String(body(ex), "UTF-8"));
            send(ex, 200, "[common]\r\nresult=1\r\ntime=" + System.currentTimeMillis() / 1000 + "\r\n");
        } else if (path.equals("/rank-base")) {
            if ("POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = parse(new String(body(ex), "UTF-8"));
                addScore(Integer.parseInt(form.get("mode")), Float.parseFloat(form.get("score")));
            }
            send(ex, 200, ranks());
        } else if (path.equals("/active-switch")) {
            send(ex, 200, "{\"switch\":" + (mActiveSwitch ? 1 : 0) + "}");
        } else if (path.equals("/lottery-chance")) {
            send(ex, 200, "{\"grant\":" + (grant(parse(new String(body(ex), "UTF-8")).get("androidid")) ? 1 : 0) + "}");
        } else if (path.equals("/new-user-notify")) {
            send(ex, 200, mNewUserNotify);
        } else if (path.equals("/new-user-notify/report")) {
            mReports.add(path + "?" + new String(body(ex), "UTF-8"));
            send(ex, 200, "{\"error\":0}");
        } else if (path.equals("/time")) {
            send(ex, 200, mSettingFile);
        } else if (path.equals("/share/conf/getShareJson.php")) {
            int clientVersion = parseInt(query.get("share_version"));
            send(ex, 200, mShareVersion > clientVersion && !mShareJson.isEmpty() ? mShareJson : "{\"state\":\"none\"}");
        } else if (path.equals("/data/config_cbk_version.json")) {
            send(ex, 200, "{\"data\":{\"kbd\":" + mQuickVersion + "}}");
        } else if (path.equals("/data/config_cbk_list.json")) {
            send(ex, 200, mQuickConfig);
        } else if (path.startsWith("/files/")) {
            byte[] data;
            synchronized (this) {
                data = mFiles.get(path.substring("/files/".length()));
            }
            if (data == null) {
                send(ex, 404, "");
            } else {
                ex.sendResponseHeaders(200, data.length);
                OutputStream out = ex.getResponseBody();
                out.write(data);
            }
        } else {
            send(ex, 404, "");
        }
    }

    /** Grants the device a chance while it has had fewer than its share. */
    private synchronized boolean grant(String device) {
        Integer had = mGranted.get(device);
        int count = had == null ? 0 : had;
        if (count >= mLuckyChances) {
            return false;
        }
        mGranted.put(device, count + 1);
        return true;
    }

    public synchronized void addScore(int mode, float score) {
        List<Float> list = mScores.get(mode);
        if (list == null) {
            list = new ArrayList<Float>();
            mScores.put(mode, list);
        }
        list.add(score);
    }

    /**
     * Per mode, the global table: number of players, the best score and the ten section
     * thresholds, the score that each further tenth of the players (best first) reaches. Modes
     * below 5 count a higher score as better; from mode 5 a lower one is better.
     */
    synchronized String ranks() {
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<Integer, List<Float>> e : mScores.entrySet()) {
            List<Float> sorted = new ArrayList<Float>(e.getValue());
            Collections.sort(sorted, e.getKey() < 5 ? Collections.<Float>reverseOrder() : null);
            StringBuilder sections = new StringBuilder();
            for (int i = 1; i <= 10; i++) {
                int idx = Math.min(sorted.size() - 1, Math.max(0, (int) Math.ceil(sorted.size() * i / 10.0) - 1));
                if (i > 1) {
                    sections.append(',');
                }
                sections.append(sorted.get(idx));
            }
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("{\"global\":true,\"mode\":\"").append(e.getKey()).append("\",\"amount\":\"")
                    .append(sorted.size()).append("\",\"first\":\"").append(sorted.get(0))
                    .append("\",\"sections\":\"").append(sections).append("\"}");
        }
        return sb.append(']').toString();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String q) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (q == null || q.isEmpty()) {
            return m;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] data = text.getBytes("UTF-8");
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            ex.getResponseBody().write(data);
        }
    }

    /** Runs the server alone on the given port (default 8765) until the process is stopped. */
    public static void main(String[] args) throws IOException {
        LocalServer s = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        s.start();
        System.out.println("local server at " + s.getBaseUrl());
    }
}
