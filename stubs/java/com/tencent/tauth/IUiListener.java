// Stand-in for the QQ open SDK (not served by a registry): the result callback of a QQ call.
package com.tencent.tauth;

/** QQ操作结果回调，在主线程调用 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
