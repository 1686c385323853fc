/*
 * Requests a book's table of contents and forwards the parsed BookChapterList envelope to the
 * view.
 */
package com.ralbezo.core.booklib.presenter;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.ralbezo.core.base.BasePresenter;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.book.BookChapterList;
import com.ralbezo.core.booklib.contract.ChapterListContract;

/**
 * 章节目录
 */
public class ChapterListPresenter extends BasePresenter<ChapterListContract.View> {
    public void getbookchapterlist(Context ctx, boolean isusekey, String bookid, String params) {
        // Only params is sent to request; the lambda reaches whichever view is attached when it
        // runs.
        request(ctx, isusekey, params, new TypeReference<BaseObjectBean<BookChapterList>>() {
        }, data -> mView.onSuccessChapterList(data));
    }
}
