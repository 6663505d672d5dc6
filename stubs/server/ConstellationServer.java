// Stand-in for the constellation web API that the app calls (web.juhe.cn /constellation/getAll and
// apis.juhe.cn /fapig/constellation/query), which can't be had here. A single file, run with
// `java stubs/server/ConstellationServer.java [port]`; the app reaches it through the JVM's proxy
// setting (http.proxyHost / http.proxyPort), so it takes proxy-form request lines. Each answer is
// computed from the request: the sign's own data from the table below, and fortunes from the sign,
// the type and the date. An unknown sign or type answers a non-zero error_code.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ConstellationServer {
    /** name, date range, ruling planet; the element of sign i is ELEMENTS[i % 4]. */
    static final String[][] SIGNS = {
            {"白羊座", "3月21日-4月19日", "火星"}, {"金牛座", "4月20日-5月20日", "金星"},
            {"双子座", "5月21日-6月21日", "水星"}, {"巨蟹座", "6月22日-7月22日", "月亮"},
            {"狮子座", "7月23日-8月22日", "太阳"}, {"处女座", "8月23日-9月22日", "水星"},
            {"天秤座", "9月23日-10月23日", "金星"}, {"天蝎座", "10月24日-11月22日", "冥王星"},
            {"射手座", "11月23日-12月21日", "木星"}, {"摩羯座", "12月22日-1月19日", "土星"},
            {"水瓶座", "1月20日-2月18日", "天王星"}, {"双鱼座", "2月19日-3月20日", "海王星"}};
    /** element, traits, greatest feature, colour, jewel, metal, strengths, weaknesses, style, blind spot */
    static final String[][] ELEMENTS = {
            {"火象星座", "热情、冲动、勇往直前", "行动力", "红色", "红宝石", "铁", "积极主动，敢作敢当", "急躁，缺少耐心", "想到就做，雷厉风行", "容易虎头蛇尾"},
            {"土象星座", "务实、稳重、有耐心", "踏实", "黄色", "翡翠", "铜", "可靠，善于坚持", "固执，不爱变化", "按部就班，稳扎稳打", "容易墨守成规"},
            {"风象星座", "聪慧、善于交流、崇尚自由", "思考", "蓝色", "蓝宝石", "锡", "灵活，点子多", "善变，不够专注", "广交朋友，边想边做", "容易三心二意"},
            {"水象星座", "敏感、重感情、富有同情心", "感受", "白色", "珍珠", "银", "体贴，直觉敏锐", "多愁善感", "凭感觉行事，顾及他人", "容易情绪化"}};
    static final String[] LUCK = {"运势上扬，把握机会会有收获。", "状态平稳，按计划行事即可。",
            "略有波折，凡事多留余地。", "贵人相助，难题迎刃而解。", "宜静不宜动，先把手头的事做好。"};
    static final List<String> TYPES = Arrays.asList("today", "tomorrow", "week", "month", "year");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0), 0);
        server.createContext("/constellation/getAll", ex -> answer(ex, fortune(query(ex))));
        server.createContext("/fapig/constellation/query", ex -> answer(ex, details(query(ex))));
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static Map<String, Object> details(Map<String, String> q) {
        int i = sign(q.get("keyword"));
        if (i < 0) return error(205901, "unknown sign");
        String[] s = SIGNS[i], e = ELEMENTS[i % 4];
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("name", s[0]);
        r.put("range", s[1]);
        r.put("zxtd", e[1]);
        r.put("sssx", e[0]);
        r.put("zggw", "第" + (i + 1) + "宫");
        r.put("yysx", i % 2 == 0 ? "阳性" : "阴性");
        r.put("zdtz", e[2]);
        r.put("zgxx", s[2]);
        r.put("xyys", e[3]);
        r.put("jssw", e[4]);
        r.put("xyhm", i % 9 + 1);
        r.put("kyjs", e[5]);
        r.put("bx", s[0] + "属于" + e[0] + "，" + e[1] + "。");
        r.put("yd", e[6]);
        r.put("qd", e[7]);
        r.put("jbtz", "受" + s[2] + "守护，最大的特征是" + e[2] + "。");
        r.put("jttz", s[0] + "的人" + e[6] + "，但也" + e[7] + "。");
        r.put("xsfg", e[8]);
        r.put("gxmd", e[9]);
        r.put("zj", s[0] + "是" + (i % 2 == 0 ? "外向" : "内敛") + "的" + e[0] + "，" + e[6] + "。");
        Map<String, Object> m = ok();
        m.put("result", r);
        return m;
    }

    static Map<String, Object> fortune(Map<String, String> q) {
        int i = sign(q.get("consName"));
        String type = q.get("type");
        if (i < 0) return error(205801, "unknown sign");
        if (!TYPES.contains(type)) return error(205802, "unknown type");
        LocalDate day = LocalDate.now().plusDays(type.equals("tomorrow") ? 1 : 0);
        int period = type.equals("week") ? day.getYear() * 100 + day.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
                : type.equals("month") ? day.getYear() * 100 + day.getMonthValue()
                : type.equals("year") ? day.getYear() : day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
        Random rnd = new Random(((long) i * 31 + TYPES.indexOf(type)) * 100_000_000L + period);
        Map<String, Object> m = ok();
        m.put("name", SIGNS[i][0]);
        m.put("date", period);
        if (type.equals("today") || type.equals("tomorrow")) {
            m.put("all", 60 + rnd.nextInt(40));
            m.put("color", ELEMENTS[rnd.nextInt(4)][3]);
            for (String k : new String[]{"health", "love", "money", "work"}) m.put(k, 60 + rnd.nextInt(40));
            m.put("number", 1 + rnd.nextInt(9));
            m.put("QFriend", SIGNS[rnd.nextInt(12)][0]);
            m.put("summary", luck(rnd) + luck(rnd));
        } else if (type.equals("week")) {
            m.put("job", "求职：" + luck(rnd));
            m.put("love", "恋情：" + luck(rnd));
            m.put("money", "财运：" + luck(rnd));
            m.put("work", "工作：" + luck(rnd));
        } else if (type.equals("month")) {
            m.put("all", "整体：" + luck(rnd));
            m.put("health", "健康：" + luck(rnd));
            m.put("love", "恋情：" + luck(rnd));
            m.put("money", "财运：" + luck(rnd));
            m.put("work", "工作：" + luck(rnd));
        } else {
            Map<String, Object> mima = new LinkedHashMap<>();
            mima.put("info", ELEMENTS[rnd.nextInt(4)][2]);
            mima.put("text", "整体：" + luck(rnd));
            m.put("mima", mima);
            m.put("career", "事业：" + luck(rnd));
            m.put("love", "恋情：" + luck(rnd));
            m.put("health", "健康：" + luck(rnd));
            m.put("finance", "财运：" + luck(rnd));
        }
        return m;
    }

    static String luck(Random rnd) {
        return LUCK[rnd.nextInt(LUCK.length)];
    }

    static int sign(String name) {
        for (int i = 0; i < SIGNS.length; i++) if (SIGNS[i][0].equals(name)) return i;
        return -1;
    }

    static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", 0);
        m.put("reason", "success");
        return m;
    }

    static Map<String, Object> error(int code, String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", code);
        m.put("reason", reason);
        m.put("result", null);
        return m;
    }

    /**
     * Only the sign and type parameters are read later, so any key parameter is ignored here,
     * whereas the real service requires a valid request key and answers a non-zero error_code
     * without one.
     */
    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    static void answer(HttpExchange ex, Map<String, Object> body) throws IOException {
        byte[] b = json(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    static String json(Object v) {
        if (v instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (v instanceof String) return "\"" + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        return String.valueOf(v);
    }
}
