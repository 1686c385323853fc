/*
 * Declares the callback that receives the batch-download chapter selection; BookDownDataPresenter
 * delivers the parsed BookDownDataBean envelope to it.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.BookDownDataBean;

/**
 * 批量下载：取要下载的章节
 */
public interface BookDownDataContract {
    interface View extends BaseView {
        void onSuccessBookDownData(BaseObjectBean<BookDownDataBean> data);
    }
}
