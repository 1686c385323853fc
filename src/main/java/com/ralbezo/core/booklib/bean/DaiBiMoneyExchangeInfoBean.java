/*
 * Holds restmoney, daibi and changerate as Strings plus a ShareBean as sharelink. The class itself
 * is not Serializable, even though ShareBean is, so it cannot go through Java serialization as a
 * whole.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 金币兑换信息
 */
public class DaiBiMoneyExchangeInfoBean {
    private String restmoney;
    private String daibi;
    private String changerate;
    private ShareBean sharelink;

    public String getRestmoney() {
        return restmoney;
    }

    public void setRestmoney(String restmoney) {
        this.restmoney = restmoney;
    }

    public String getDaibi() {
        return daibi;
    }

    public void setDaibi(String daibi) {
        this.daibi = daibi;
    }

    public String getChangerate() {
        return changerate;
    }

    public void setChangerate(String changerate) {
        this.changerate = changerate;
    }

    public ShareBean getSharelink() {
        return sharelink;
    }

    public void setSharelink(ShareBean sharelink) {
        this.sharelink = sharelink;
    }
}
