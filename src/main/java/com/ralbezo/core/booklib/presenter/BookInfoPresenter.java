/*
 * Requests book details and forwards the parsed BookInfo envelope to the attached view's callback.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookInfo;
import com.ralbezo.core.booklib.contract.BookInfoContract;

/**
 * 书籍详情
 */
public class BookInfoPresenter extends BasePresenter<BookInfoContract.View> {
    public void getbookinfo(Context ctx, boolean isusekey, String params) {
        // The lambda reads mView when it fires, so it reaches the view attached at that time.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<BookInfo>>() {
        }, data -> mView.onSuccessBookInfo(data));
    }
}
