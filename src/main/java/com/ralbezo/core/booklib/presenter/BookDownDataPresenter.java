/*
 * Requests the chapters chosen for batch download and passes the parsed BookDownDataBean envelope
 * to the view's callback.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookDownDataBean;
import com.ralbezo.core.booklib.contract.BookDownDataContract;

/**
 * 批量下载：取要下载的章节
 */
public class BookDownDataPresenter extends BasePresenter<BookDownDataContract.View> {
    public void getbookdowndata(Context ctx, boolean isusekey, String params) {
        // The TypeReference subclass carries the generic envelope type that fastjson would
        // otherwise lose to erasure.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<BookDownDataBean>>() {
        }, data -> mView.onSuccessBookDownData(data));
    }
}
