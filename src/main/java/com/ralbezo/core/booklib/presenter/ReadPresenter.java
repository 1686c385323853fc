/*
 * Fetches one chapter's content for the reading page. A null or empty signed query is rejected at
 * once with an IllegalArgumentException to the view; otherwise the inherited request call parses
 * the reply and passes it to onSuccess.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.book.BookChapter;
import com.ralbezo.core.booklib.contract.ReadContract;

/**
 * 阅读页：取章节内容
 */
public class ReadPresenter extends BasePresenter<ReadContract.View> {
    /**
     * params为空时（畅读期间没有签名参数）无法请求，报错给界面
     */
    public void getbookchapterinfo(Context ctx, boolean isusekey, String bookid, String params) {
        if (params == null || params.isEmpty()) {
            // When no view is attached the error is dropped, but the method still returns without
            // sending anything.
            if (isViewAttached()) {
                mView.onError(new IllegalArgumentException("no signed request for book " + bookid));
            }
            return;
        }
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<BookChapter>>() {
        }, data -> mView.onSuccess(data));
    }
}
