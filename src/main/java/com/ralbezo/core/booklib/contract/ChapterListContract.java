/*
 * Declares the callback that receives a book's table of contents as a BookChapterList envelope
 * from ChapterListPresenter.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.book.BookChapterList;

/**
 * 章节目录
 */
public interface ChapterListContract {
    interface View extends BaseView {
        void onSuccessChapterList(BaseObjectBean<BookChapterList> data);
    }
}
