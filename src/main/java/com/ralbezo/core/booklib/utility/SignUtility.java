/*
 * Builds the signed query string for server requests. The action, the caller's parameters and the
 * common fields are each URL-encoded and joined in a fixed order, then an MD5 of that whole string
 * is appended as sign, so any change in order or encoding changes the signature.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.net.Uri;

import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求参数签名
 */
public class SignUtility {

    /**
     * action、参数、公共参数（needkey时加用户）拼成查询串，最后加上前面全部内容的md5作sign
     */
    public static String GetRequestParams(Context ctx, boolean needkey, String action, String params) {
        CustumApplication application = (CustumApplication) ctx.getApplicationContext();
        StringBuilder sb = new StringBuilder();
        // Order matters because the sign covers the exact string: action first, then caller
        // parameters as given, then media code, version, start tag, timestamp and, with needkey,
        // the user fields.
        add(sb, "action", action);
        if (params != null) {
            // 调用方把用户输入的值先Uri.encode，值里的&和=就不会把参数分开；这里解码后再统一编码
            for (String pair : params.split("&(?=\\w+=)")) {
                if (pair.length() == 0) {
                    continue;
                }
                int i = pair.indexOf('=');
                if (i < 0) {
                    // A piece without = is sent as key= with an empty value.
                    add(sb, pair, "");
                } else {
                    // Only the first = separates key and value. Uri.decode undoes the caller's
                    // encoding so add encodes exactly once: "k=a%26b" is sent as k=a%26b, and
                    // "k=a=b" as k=a%3Db.
                    add(sb, pair.substring(0, i), Uri.decode(pair.substring(i + 1)));
                }
            }
        }
        add(sb, "mediacode", application.GetMediaCode(ctx));
        add(sb, "version", LeDuUtility.getVersionName(ctx));
        add(sb, "starttag", application.getStarttag(ctx));
        // The timestamp makes each signed query different, even when every other input is the
        // same.
        add(sb, "timestamp", String.valueOf(System.currentTimeMillis()));
        if (needkey) {
            // GetUserInfo must return a user here, because its id and password are read without a
            // null check.
            UserInfo user = application.GetUserInfo(ctx);
            add(sb, "userid", user.getUserID());
            add(sb, "userpass", user.getUserPass());
        }
        String query = sb.toString();
        return query + "&sign=" + MD5(query);
    }

    private static void add(StringBuilder sb, String key, String value) {
        // Puts & only between pairs, never before the first one.
        if (sb.length() > 0) {
            sb.append('&');
        }
        try {
            // null becomes an empty value. URLEncoder uses form encoding, so a space becomes + in
            // both the query and the signed text.
            sb.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
    }

    //小写十六进制md5
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps the signed byte to 0-255 before formatting as two hex
                // digits: byte -1 gives ff and byte 10 gives 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
