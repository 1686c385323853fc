/*
 * Fetches per-vendor push switches from the server on a new background thread and stores each one
 * as a boolean in LocalData. The call returns at once and the values appear later. A failed
 * request, a nonzero code or a missing data object leaves the stored values unchanged.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralbezo.core.booklib.utility.db.LocalData;

/**
 * 推送开关配置
 */
public class PushUtility {
    private static final String[] PROVIDERS = {"huawei", "xiaomi", "oppo", "vivo"};

    //向服务器取各厂商推送开关（"1"开 "0"关），存到LocalData的push_huawei等；请求在后台线程里做
    public static void getpushconfig(Context context) {
        // The application context is kept because the thread can outlive the caller.
        final Context ctx = context.getApplicationContext();
        // Signing and URL building run on the calling thread before the thread starts. needkey
        // false leaves out the user fields and selects the cdn base.
        String params = SignUtility.GetRequestParams(ctx, false, "getpushconfig", null);
        final String url = LeDuUtility.getcommonRequestUrl(ctx, "book", false, params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = NetUtility.request_get(url);
                    JSONObject json = body == null ? null : JSON.parseObject(body);
                    // getIntValue returns 0 for a missing code, so a body without code still
                    // passes this check if it has data.
                    if (json == null || json.getIntValue("code") != 0 || json.getJSONObject("data") == null) {
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    for (String name : PROVIDERS) {
                        // Only the exact string "1" turns a switch on. A missing key, "0" or any
                        // other value stores false under keys such as push_xiaomi.
                        LocalData.getInstance(ctx).SetBoolData("push_" + name, "1".equals(data.getString(name)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
