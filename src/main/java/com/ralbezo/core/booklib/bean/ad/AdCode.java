/*
 * Groups the slot configuration for two ad platforms, one AdConfigInfo each; either stays null
 * unless its setter is called.
 */
package com.ralbezo.core.booklib.bean.ad;

/**
 * 各广告平台的广告位
 */
public class AdCode {
    private AdConfigInfo gdt;
    private AdConfigInfo csj;

    public AdConfigInfo getGdt() {
        return gdt;
    }

    public void setGdt(AdConfigInfo gdt) {
        this.gdt = gdt;
    }

    public AdConfigInfo getCsj() {
        return csj;
    }

    public void setCsj(AdConfigInfo csj) {
        this.csj = csj;
    }
}
