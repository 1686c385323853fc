/*
 * Fetches one chapter for batch download through the inherited request helper, parsing it as a
 * BookChapter envelope for the view.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.book.BookChapter;
import com.ralbezo.core.booklib.contract.BookChapterDownInfoContract;

/**
 * 批量下载：取一章内容
 */
public class BookChapterDownInfoPresenter extends BasePresenter<BookChapterDownInfoContract.View> {
    public void getbookchapterdowninfo(Context ctx, boolean isusekey, String params) {
        // mView is read when the lambda runs, not when request is called, so the chapter goes to
        // whichever view is attached at that moment.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<BookChapter>>() {
        }, data -> mView.onSuccessBookChapterDownInfo(data));
    }
}
