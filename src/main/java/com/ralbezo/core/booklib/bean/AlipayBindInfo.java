/*
 * Holds three String fields, alipayaccount, bankuser and bindpara, behind plain getters and
 * setters; CapitalMoneyWithDrawDataBean carries one as alipaybindinfo.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 绑定的支付宝账号
 */
public class AlipayBindInfo {
    /**
     * Every field starts null until set.
     */
    private String alipayaccount;
    private String bankuser;
    private String bindpara;

    public String getAlipayaccount() {
        return alipayaccount;
    }

    public void setAlipayaccount(String alipayaccount) {
        this.alipayaccount = alipayaccount;
    }

    public String getBankuser() {
        return bankuser;
    }

    public void setBankuser(String bankuser) {
        this.bankuser = bankuser;
    }

    public String getBindpara() {
        return bindpara;
    }

    public void setBindpara(String bindpara) {
        this.bindpara = bindpara;
    }
}
