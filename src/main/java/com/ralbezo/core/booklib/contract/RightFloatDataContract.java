/*
 * Declares the callback for right-side floating button data, delivered as a list of
 * RightFloatDataBean items inside one envelope.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.RightFloatDataBean;

import java.util.List;

/**
 * 右侧漂浮按钮数据
 */
public interface RightFloatDataContract {
    interface View extends BaseView {
        void onSuccessRightFloatData(BaseObjectBean<List<RightFloatDataBean>> data);
    }
}
