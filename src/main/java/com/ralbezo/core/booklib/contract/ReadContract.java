/*
 * Declares the reading-page callback that receives one chapter as a BookChapter envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.book.BookChapter;

/**
 * 阅读页：取章节内容
 */
public interface ReadContract {
    interface View extends BaseView {
        void onSuccess(BaseObjectBean<BookChapter> data);
    }
}
