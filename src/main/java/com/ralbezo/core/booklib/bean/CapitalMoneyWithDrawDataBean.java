/*
 * Groups restmoney, withdrawcodeurl and minmoney as Strings with a nested AlipayBindInfo, all
 * behind plain accessors.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 提现页数据
 */
public class CapitalMoneyWithDrawDataBean {
    private String restmoney;
    private String withdrawcodeurl;
    /**
     * The nested bean is null until set, so readers check it before calling its getters.
     */
    private AlipayBindInfo alipaybindinfo;
    /**
     * Any numeric comparison of restmoney with minmoney needs both parsed; compared as Strings "9"
     * ranks above "10".
     */
    private String minmoney;

    public String getRestmoney() {
        return restmoney;
    }

    public void setRestmoney(String restmoney) {
        this.restmoney = restmoney;
    }

    public String getWithdrawcodeurl() {
        return withdrawcodeurl;
    }

    public void setWithdrawcodeurl(String withdrawcodeurl) {
        this.withdrawcodeurl = withdrawcodeurl;
    }

    public AlipayBindInfo getAlipaybindinfo() {
        return alipaybindinfo;
    }

    public void setAlipaybindinfo(AlipayBindInfo alipaybindinfo) {
        this.alipaybindinfo = alipaybindinfo;
    }

    public String getMinmoney() {
        return minmoney;
    }

    public void setMinmoney(String minmoney) {
        this.minmoney = minmoney;
    }
}
