/*
 * Declares the view callback for book details; BookInfoPresenter passes it the parsed BookInfo
 * envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookInfo;

/**
 * 书籍详情
 */
public interface BookInfoContract {
    interface View extends BaseView {
        void onSuccessBookInfo(BaseObjectBean<BookInfo> data);
    }
}
