// Stand-in for the QQ open SDK (not served by a registry): the error a QQ call reports.
package com.tencent.tauth;

/** QQ操作失败的原因 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
