/*
 * Declares the view callback for one chapter fetched during batch download;
 * BookChapterDownInfoPresenter forwards the parsed BookChapter envelope here.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.book.BookChapter;

/**
 * 批量下载：取一章内容
 */
public interface BookChapterDownInfoContract {
    interface View extends BaseView {
        void onSuccessBookChapterDownInfo(BaseObjectBean<BookChapter> data);
    }
}
