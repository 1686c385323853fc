// Stand-in for the app's book server (the real one cannot be had): checks the sign and the user, and answers each action.
package com.ralbezo.core.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import static com.ralbezo.core.stubserver.ServerData.obj;

/**
 * 书城接口：验签后按action分发，答{code, message, data}，code非0为失败
 */
class Actions {
    private interface Action {
        Object run(Req r);
    }

    //失败的回答，message给用户看
    private static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    private record VerifyCode(String code, long expires) {
    }

    private final ServerData d;
    private final JSONObject cfg;
    private final Map<String, Action> table = new HashMap<>();
    private final Map<String, VerifyCode> codes = new HashMap<>();
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    Actions(ServerData d) {
        this.d = d;
        this.cfg = d.config;
        table.put("getbookchapterlist", this::chapterList);
        table.put("getbookchapterinfo", this::chapter);
        table.put("getbookchapterdowninfo", this::chapter);
        table.put("getbookinfo", r -> book(r).getJSONObject("info"));
        table.put("getbookdowndata", this::downData);
        table.put("userreportreadchapter", this::reportChapter);
        table.put("userreportreadtime", this::reportTime);
        table.put("commonpage", this::fuliIndex);
        table.put("getuserqiandaoresult", this::sign);
        table.put("reportaction", this::reportAction);
        table.put("getdaibimoneyexchangeinfo", r -> exchangeInfo(r.user()));
        table.put("userdaibiexchange", this::exchange);
        table.put("getcapitalmoneywithdrawdata", r -> withdrawData(r.user()));
        table.put("userbindalipay", this::bindAlipay);
        table.put("usercapitalwithdraw", this::withdraw);
        table.put("getcapitalmoneylog", this::moneyLog);
        table.put("getinviteindex", this::inviteIndex);
        table.put("getinvitefriendsrecord", this::friends);
        table.put("userbindinvitecode", this::bindInviteCode);
        table.put("getphoneverifycode", this::verifyCode);
        table.put("userupdateinfo", this::updateInfo);
        table.put("getuserupdateinfo", r -> userInfo(r.user()));
        table.put("userlogin", this::login);
        table.put("userfeedback", this::feedback);
        table.put("getappupdateinfo", this::appUpdate);
        table.put("getthirdadinfo", r -> cfg.get("ad"));
        table.put("getrightfloatdata", r -> cfg.get("rightfloat"));
        table.put("getpushconfig", r -> cfg.get("push"));
    }

    JSONObject answer(String query) {
        try {
            Req r = new Req(query);
            if (!r.userid.isEmpty() && !r.userid.equals("0")) {
                r.user();//带用户key的请求都核对用户
            }
            Action action = table.get(r.get("action"));
            if (action == null) {
                throw new Fail("未知的接口：" + r.get("action"));
            }
            Object data = action.run(r);
            return obj("code", 0, "message", r.message, "data", data);
        } catch (Fail e) {
            return obj("code", 1, "message", e.getMessage(), "data", null);
        } catch (RuntimeException e) {
            return obj("code", 2, "message", "参数错误", "data", null);
        }
    }

    /** 一个请求：参数取第一次出现的值，userid/userpass取最后的（签名时加在后面的用户key） */
    private class Req {
        final Map<String, String> params = new HashMap<>();
        String userid = "";
        String userpass = "";
        String message = "成功";

        Req(String query) {
            int at = query == null ? -1 : query.lastIndexOf("&sign=");
            if (at < 0 || !md5(query.substring(0, at)).equals(query.substring(at + 6))) {
                throw new Fail("签名错误");
            }
            for (String pair : query.substring(0, at).split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                params.putIfAbsent(kv[0], value);
                if (kv[0].equals("userid")) {
                    userid = value;
                } else if (kv[0].equals("userpass")) {
                    userpass = value;
                }
            }
        }

        String get(String key) {
            return params.getOrDefault(key, "");
        }

        int num(String key) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                throw new Fail("参数" + key + "不正确");
            }
        }

        //需要用户的接口调用：没登录或密码不对时失败
        JSONObject user() {
            if (userid.isEmpty()) {
                throw new Fail("请先登录");
            }
            JSONObject u = d.user("userid", userid);
            if (u == null) {
                throw new Fail("用户不存在，请重新登录");
            }
            if (!u.getString("password").equals(userpass)) {
                throw new Fail("密码错误，请重新登录");
            }
            return u;
        }
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- 书和章节 ----

    private JSONObject book(Req r) {
        JSONObject book = d.books.get(r.get("bookid"));
        if (book == null) {
            throw new Fail("书籍不存在");
        }
        return book;
    }

    //章节在书里的位置，"0"为第一章
    private int position(JSONArray chapters, String chapterid) {
        if (chapterid.equals("0")) {
            return 0;
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.getJSONObject(i).getString("id").equals(chapterid)) {
                return i;
            }
        }
        throw new Fail("章节不存在");
    }

    private Object chapterList(Req r) {
        JSONArray list = new JSONArray();
        for (Object o : book(r).getJSONArray("chapters")) {
            JSONObject c = (JSONObject) o;
            list.add(obj("chapterID", c.get("id"), "chapterTitle", c.get("title")));
        }
        return obj("chapterList", list);
    }

    private Object chapter(Req r) {
        JSONArray chapters = book(r).getJSONArray("chapters");
        int i = position(chapters, r.get("chapterid"));
        JSONObject c = chapters.getJSONObject(i);
        return obj("chapterID", c.get("id"), "chapterTitle", c.get("title"), "chapterContent", c.get("content"),
                "preChapterID", i > 0 ? chapters.getJSONObject(i - 1).get("id") : "0",
                "nextChapterID", i + 1 < chapters.size() ? chapters.getJSONObject(i + 1).get("id") : "0");
    }

    //lastcachechapterid之后的至多downbatch章（app说100章）
    private Object downData(Req r) {
        JSONArray chapters = book(r).getJSONArray("chapters");
        String last = r.get("lastcachechapterid");
        int from = last.equals("0") ? 0 : position(chapters, last) + 1;
        int to = Math.min(chapters.size(), from + cfg.getIntValue("downbatch"));
        List<String> ids = new ArrayList<>();
        for (int i = from; i < to; i++) {
            ids.add(chapters.getJSONObject(i).getString("id"));
        }
        return obj("leftChapterCount", String.valueOf(chapters.size() - to), "chapterList", String.join(",", ids));
    }

    private Object reportChapter(Req r) {
        JSONObject u = r.user();
        JSONArray chapters = book(r).getJSONArray("chapters");
        String chapterid = chapters.getJSONObject(position(chapters, r.get("chapterid"))).getString("id");
        if (u.getJSONObject("lastread") == null) {
            u.put("lastread", new JSONObject());
        }
        u.getJSONObject("lastread").put(r.get("bookid"), chapterid);
        return null;
    }

    private Object reportTime(Req r) {
        JSONObject u = r.user();
        book(r);
        int seconds = r.num("readtime");
        if (seconds <= 0) {
            throw new Fail("阅读时长不正确");
        }
        JSONObject day = d.today(u);
        day.put("readseconds", day.getIntValue("readseconds") + seconds);
        u.put("readseconds", u.getIntValue("readseconds") + seconds);
        return null;
    }

    // ---- 福利 ----

    private Object fuliIndex(Req r) {
        if (!r.get("listtype").equals("v5.getfuliindex")) {
            throw new Fail("未知的页面");
        }
        JSONObject u = r.user();
        JSONObject sign = cfg.getJSONObject("sign");
        JSONObject invite = cfg.getJSONObject("invite");
        JSONArray claimed = d.today(u).getJSONArray("gifts");
        int minutes = d.todayMinutes(u);
        JSONArray gifts = new JSONArray();
        for (Object o : cfg.getJSONArray("readgift")) {
            JSONObject g = (JSONObject) o;
            int readtime = g.getIntValue("readtime");
            String status = claimed.contains(readtime) ? "2" : minutes >= readtime ? "1" : "0";
            gifts.add(obj("readtime", g.get("readtime"), "readgift", g.get("readgift"), "status", status));
        }
        BigDecimal maxmoney = BigDecimal.ZERO;
        for (Object o : invite.getJSONArray("steps")) {
            maxmoney = maxmoney.add(((JSONObject) o).getBigDecimal("stepmoney"));
        }
        return obj("jinbi", gold(u), "tixianrate", cfg.getString("rate"),
                "signinfo", obj("signjackpot", sign.get("signjackpot"), "signdays", u.getString("signdays"),
                        "todaysign", d.today(u).getBooleanValue("signed") ? "1" : "0", "signmode", sign.get("signmode")),
                "videomoney", cfg.getString("videomoney"), "lucktext", cfg.get("lucktext"),
                "todayread", String.valueOf(minutes), "readgift", gifts,
                "inviteuser", obj("maxmoney", maxmoney.stripTrailingZeros().toPlainString(), "usercode", u.get("usercode"),
                        "news", invite.get("news"), "bannerrecom", invite.get("bannerrecom")),
                "bannerdata", cfg.get("bannerdata"), "luckrecom", cfg.get("luckrecom"),
                "picnav", cfg.get("picnav"), "tasklist", cfg.get("tasklist"));
    }

    private static String gold(JSONObject u) {
        return u.getBigDecimal("gold").toPlainString();
    }

    //加金币、记明细，答ReportActionInfo
    private JSONObject reward(JSONObject u, int gold, String title, String intro, String datatype) {
        d.change(u, "2", BigDecimal.valueOf(gold), title, datatype, "");
        return obj("gold", String.valueOf(gold), "title", title, "intro", intro);
    }

    private Object sign(Req r) {
        JSONObject u = r.user();
        JSONObject day = d.today(u);
        if (day.getBooleanValue("signed")) {
            throw new Fail("今天已经签到过了");
        }
        day.put("signed", true);
        u.put("signdays", u.getIntValue("signdays") + 1);
        r.message = "签到成功";
        return reward(u, cfg.getJSONObject("sign").getIntValue("gold"), "签到奖励", "已签到" + u.get("signdays") + "天", "1");
    }

    private Object reportAction(Req r) {
        JSONObject u = r.user();
        switch (r.get("actiontype")) {
            case "1":
                return reward(u, cfg.getIntValue("circlegold"), "点亮奖励", "阅读点亮时长灯", "1");
            case "3":
                return video(u, r.num("gold"));
            case "4":
                return readGift(u, r.num("readtime"));
            default:
                throw new Fail("未知的操作");
        }
    }

    //看视频奖励：至多videomoney，每天至多videodailymax次
    private Object video(JSONObject u, int gold) {
        JSONObject day = d.today(u);
        if (gold <= 0) {
            throw new Fail("奖励金币不正确");
        }
        if (day.getIntValue("videos") >= cfg.getIntValue("videodailymax")) {
            throw new Fail("今天的视频奖励已领完，明天再来吧");
        }
        day.put("videos", day.getIntValue("videos") + 1);
        return reward(u, Math.min(gold, cfg.getIntValue("videomoney")), "视频奖励", "看完视频得金币", "1");
    }

    private Object readGift(JSONObject u, int readtime) {
        for (Object o : cfg.getJSONArray("readgift")) {
            JSONObject g = (JSONObject) o;
            if (g.getIntValue("readtime") != readtime) {
                continue;
            }
            JSONArray claimed = d.today(u).getJSONArray("gifts");
            if (claimed.contains(readtime)) {
                throw new Fail("这个阅读礼包今天已经领过了");
            }
            if (d.todayMinutes(u) < readtime) {
                throw new Fail("今天阅读还不满" + readtime + "分钟，继续阅读吧");
            }
            claimed.add(readtime);
            return reward(u, g.getIntValue("readgift"), "阅读礼包", "今日阅读满" + readtime + "分钟", "1");
        }
        throw new Fail("没有这个阅读礼包");
    }

    // ---- 兑换、提现、明细 ----

    private JSONObject share(JSONObject u) {
        JSONObject invite = cfg.getJSONObject("invite");
        return obj("sharetitle", invite.get("sharetitle"), "sharedesc", invite.get("sharedesc"), "shareimage", invite.get("shareimage"),
                "shareurl", d.base + "/page/invite?usercode=" + u.getString("usercode"));
    }

    private JSONObject exchangeInfo(JSONObject u) {
        return obj("restmoney", ServerData.cash(u), "daibi", gold(u), "changerate", cfg.getString("rate"), "sharelink", share(u));
    }

    private Object exchange(Req r) {
        JSONObject u = r.user();
        int gold = r.num("exchangedaibi");
        if (gold <= 0 || gold % 100 != 0) {
            throw new Fail("兑换的金币须是100的整数倍");
        }
        if (gold > u.getIntValue("gold")) {
            throw new Fail("金币不足");
        }
        BigDecimal money = BigDecimal.valueOf(gold).divide(cfg.getBigDecimal("rate"), 2, RoundingMode.DOWN);
        d.change(u, "2", BigDecimal.valueOf(-gold), "兑换现金", "3", "");
        d.change(u, "1", money, "金币兑换", "3", "");
        r.message = "兑换成功，获得" + money.toPlainString() + "元";
        return exchangeInfo(u);
    }

    private JSONObject withdrawData(JSONObject u) {
        return obj("restmoney", ServerData.cash(u), "withdrawcodeurl", d.base + "/page/withdrawcode",
                "alipaybindinfo", obj("alipayaccount", u.get("alipayaccount"), "bankuser", u.get("bankuser"), "bindpara", "bindtype=alipay"),
                "minmoney", cfg.get("minmoney"));
    }

    private Object bindAlipay(Req r) {
        JSONObject u = r.user();
        if (r.get("alipayaccount").isBlank() || r.get("bankuser").isBlank()) {
            throw new Fail("请填写支付宝账号和联系人姓名");
        }
        u.put("alipayaccount", r.get("alipayaccount").trim());
        u.put("bankuser", r.get("bankuser").trim());
        r.message = "支付宝账号绑定成功";
        return withdrawData(u);
    }

    private Object withdraw(Req r) {
        JSONObject u = r.user();
        BigDecimal money;
        try {
            money = new BigDecimal(r.get("withdrawmoney")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new Fail("提现金额不正确");
        }
        if (!r.get("withdrawcode").equals(u.getString("withdrawcode"))) {
            throw new Fail("提现码错误");
        }
        if (u.getString("alipayaccount").isEmpty()) {
            throw new Fail("请先绑定支付宝账号");
        }
        if (money.compareTo(cfg.getBigDecimal("minmoney")) < 0) {
            throw new Fail("提现金额不能少于" + cfg.getString("minmoney") + "元");
        }
        if (money.compareTo(u.getBigDecimal("cash")) > 0) {
            throw new Fail("余额不足");
        }
        d.change(u, "1", money.negate(), "提现到支付宝", "4", "0");
        r.message = "提现申请已提交，等待审核";
        return withdrawData(u);
    }

    private Object moneyLog(Req r) {
        String type = r.get("moneytype");
        if (!type.equals("1") && !type.equals("2")) {
            throw new Fail("未知的明细类型");
        }
        JSONArray list = new JSONArray();
        for (Object o : r.user().getJSONArray("moneylog")) {
            if (type.equals(((JSONObject) o).getString("moneytype"))) {
                list.add(o);
            }
        }
        return list;
    }

    // ---- 邀请 ----

    private Object inviteIndex(Req r) {
        JSONObject u = r.user();
        JSONObject invite = cfg.getJSONObject("invite");
        return obj("usercode", u.get("usercode"), "stepdata", invite.get("steps"), "rightrecom", invite.get("rightrecom"),
                "topnews", invite.get("topnews"), "invitecnt", String.valueOf(d.invited(u).size()), "sharelink", share(u));
    }

    //邀请的好友：每一步按好友累计阅读分钟算完成没有
    private Object friends(Req r) {
        JSONArray list = new JSONArray();
        for (JSONObject f : d.invited(r.user())) {
            int minutes = f.getIntValue("readseconds") / 60;
            BigDecimal total = BigDecimal.ZERO;
            JSONArray steps = new JSONArray();
            for (Object o : cfg.getJSONObject("invite").getJSONArray("steps")) {
                JSONObject step = (JSONObject) o;
                boolean done = minutes >= step.getIntValue("readminutes");
                total = done ? total.add(step.getBigDecimal("stepmoney")) : total;
                steps.add(obj("text", done ? "已完成" : "未完成", "color", done ? "#2BB673" : "#999999"));
            }
            list.add(obj("headimg", f.get("headimg"), "nickname", f.get("nickname"), "registertime", f.get("registertime"),
                    "totalreward", total.toPlainString() + "元", "stepdata", steps));
        }
        return list;
    }

    private Object bindInviteCode(Req r) {
        JSONObject u = r.user();
        JSONObject inviter = d.user("usercode", r.get("invitecode").trim().toUpperCase());
        if (inviter == null || inviter == u) {
            throw new Fail("邀请码不存在");
        }
        if (!u.getString("inviter").isEmpty()) {
            throw new Fail("已经绑定过邀请码");
        }
        u.put("inviter", inviter.getString("userid"));
        int gold = cfg.getJSONObject("invite").getIntValue("bindgold");
        r.message = "绑定成功，获得" + gold + "金币";
        return reward(u, gold, "绑定邀请码", "填写好友" + inviter.getString("nickname") + "的邀请码", "2");
    }

    // ---- 账号 ----

    private static JSONObject userInfo(JSONObject u) {
        return obj("userID", u.get("userid"), "userPass", u.get("password"), "nickName", u.get("nickname"), "phone", u.get("phone"));
    }

    //验证码5分钟内有效；没有短信，验证码写在回答里
    private Object verifyCode(Req r) {
        r.user();
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new VerifyCode(code, System.currentTimeMillis() + 5 * 60 * 1000));
        r.message = "验证码已发送到" + phone + "：" + code + "，5分钟内有效";
        return r.message;
    }

    private Object updateInfo(Req r) {
        JSONObject u = r.user();
        String phone = r.get("phone");
        VerifyCode code = codes.get(phone);
        if (code == null || !code.code().equals(r.get("verifycode"))) {
            throw new Fail("验证码错误");
        }
        if (code.expires() < System.currentTimeMillis()) {
            throw new Fail("验证码已过期");
        }
        if (r.get("nickname").isBlank() || r.get("userpass").isEmpty()) {
            throw new Fail("昵称和密码不能为空");
        }
        JSONObject owner = d.user("phone", phone);
        if (owner != null && owner != u) {
            throw new Fail("该手机号已被其他账号使用");
        }
        codes.remove(phone);
        u.put("nickname", r.get("nickname").trim());
        u.put("phone", phone);
        u.put("password", r.get("userpass"));
        r.message = "修改成功";
        return userInfo(u);
    }

    private Object login(Req r) {
        JSONObject u = d.user("phone", r.get("phone"));
        if (u == null || !u.getString("password").equals(r.get("userpass"))) {
            throw new Fail("手机号或密码错误");
        }
        r.message = "登录成功";
        return userInfo(u);
    }

    private Object feedback(Req r) {
        String content = r.get("content").trim();
        if (content.isEmpty()) {
            throw new Fail("反馈内容不能为空");
        }
        feedbacks.add(obj("userid", r.userid, "bookid", r.get("bookid"), "content", content, "time", System.currentTimeMillis()));
        r.message = "感谢您的反馈";
        return r.message;
    }

    private Object appUpdate(Req r) {
        JSONObject app = cfg.getJSONObject("app");
        boolean newer = compareVersions(app.getString("version"), r.get("version")) > 0;
        String message = newer ? app.getString("message") : "已经是最新版本";
        r.message = message;
        return obj("hasUpdate", newer ? 1 : 0, "updateVersion", app.get("version"), "updateMessage", message,
                "updateURL", newer ? app.get("url") : "");
    }

    //按点分的数字逐段比较，如1.10.0大于1.9.2
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = part(x, i) - part(y, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
