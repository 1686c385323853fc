/*
 * Declares the callback that delivers the ad configuration, an AdInfo tree of flags, weights and
 * slots.
 */
package com.ralbezo.core.booklib.contract;

import com.ralbezo.core.base.BaseView;
import com.ralbezo.core.booklib.bean.BaseObjectBean;
import com.ralbezo.core.booklib.bean.ad.AdInfo;

/**
 * 广告配置
 */
public interface ThirdAdInfoContract {
    interface View extends BaseView {
        void onSuccessThirdAdInfo(BaseObjectBean<AdInfo> data);
    }
}
