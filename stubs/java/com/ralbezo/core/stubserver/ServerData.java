// Stand-in for the app's book server (the real one cannot be had): its data, read from stubs/data at start and kept in memory.
package com.ralbezo.core.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * 替身服务器的数据：书、用户和配置，以及用户的金币、现金、资金明细和当天的状态
 */
class ServerData {
    private static final DateTimeFormatter LOGTIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final String base;
    final JSONObject config;
    final Map<String, JSONObject> books = new HashMap<>();
    final List<JSONObject> users = new ArrayList<>();

    ServerData(Path dir, String base) throws IOException {
        this.base = base;
        config = (JSONObject) read(dir, "config.json");
        for (Object o : (JSONArray) read(dir, "books.json")) {
            JSONObject book = (JSONObject) o;
            int words = 0;
            for (Object c : book.getJSONArray("chapters")) {
                JSONObject chapter = (JSONObject) c;
                chapter.put("content", String.join("\r\n", chapter.getJSONArray("text").toJavaList(String.class)));
                words += chapter.getString("content").length();
            }
            book.getJSONObject("info").put("wordcnt", String.valueOf(words));
            books.put(book.getJSONObject("info").getString("bookid"), book);
        }
        for (Object o : (JSONArray) read(dir, "users.json")) {
            users.add((JSONObject) o);
        }
    }

    //数据里的本机地址换成实际端口
    private Object read(Path dir, String name) throws IOException {
        return JSON.parse(Files.readString(dir.resolve(name)).replace("http://127.0.0.1:18080", base));
    }

    //按键值对建一个有序的JSON对象
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    JSONObject findUser(Predicate<JSONObject> test) {
        return users.stream().filter(test).findFirst().orElse(null);
    }

    JSONObject user(String key, String value) {
        return findUser(u -> value.equals(u.getString(key)));
    }

    List<JSONObject> invited(JSONObject inviter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users) {
            if (inviter.getString("userid").equals(u.getString("inviter"))) {
                list.add(u);
            }
        }
        return list;
    }

    //当天的状态：阅读秒数、看视频次数、是否签到、已领的阅读礼包；换天就重新开始
    JSONObject today(JSONObject u) {
        String date = LocalDate.now().toString();
        JSONObject day = u.getJSONObject("today");
        if (day == null || !date.equals(day.getString("date"))) {
            day = obj("date", date, "readseconds", 0, "videos", 0, "signed", false, "gifts", new JSONArray());
            u.put("today", day);
        }
        return day;
    }

    int todayMinutes(JSONObject u) {
        return today(u).getIntValue("readseconds") / 60;
    }

    static String cash(JSONObject u) {
        return u.getBigDecimal("cash").setScale(2, RoundingMode.DOWN).toPlainString();
    }

    //改金币(moneytype 2)或现金(moneytype 1)，并在资金明细最前面记一行
    void change(JSONObject u, String moneytype, BigDecimal amount, String reason, String datatype, String status) {
        boolean isCash = moneytype.equals("1");
        String key = isCash ? "cash" : "gold";
        u.put(key, u.getBigDecimal(key).add(amount));
        String text = (isCash ? amount.setScale(2, RoundingMode.DOWN) : amount).toPlainString();
        u.getJSONArray("moneylog").add(0, obj("moneytype", moneytype, "changereason", reason,
                "logtime", LocalDateTime.now().format(LOGTIME), "changemoney", amount.signum() > 0 ? "+" + text : text,
                "moneyname", isCash ? "元" : "金币", "datatype", datatype, "moneystatus", status));
    }
}
