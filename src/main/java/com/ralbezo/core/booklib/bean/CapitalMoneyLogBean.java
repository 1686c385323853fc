/*
 * Holds six String fields for one log row with plain accessors; nothing here parses or validates
 * them.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 资金明细的一行
 */
public class CapitalMoneyLogBean {
    private String changereason;
    /**
     * logtime is text, so ordering rows by it compares characters, which matches time order only
     * if the format sorts that way.
     */
    private String logtime;
    /**
     * A caller that totals rows must parse each changemoney first; as Strings "1.5" and "0.5"
     * concatenate to "1.50.5".
     */
    private String changemoney;
    private String moneyname;
    private String datatype;
    private String moneystatus;

    public String getChangereason() {
        return changereason;
    }

    public void setChangereason(String changereason) {
        this.changereason = changereason;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getChangemoney() {
        return changemoney;
    }

    public void setChangemoney(String changemoney) {
        this.changemoney = changemoney;
    }

    public String getMoneyname() {
        return moneyname;
    }

    public void setMoneyname(String moneyname) {
        this.moneyname = moneyname;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getMoneystatus() {
        return moneystatus;
    }

    public void setMoneystatus(String moneystatus) {
        this.moneystatus = moneystatus;
    }
}
