/*
 * Holds one weight per ad platform as text, matching the gdt and csj slots in AdCode; callers
 * parse them.
 */
package com.ralbezo.core.booklib.bean.ad;

/**
 * 各广告平台的权重，合计100
 */
public class AdProviderInfo {
    private String gdt;
    private String csj;

    public String getGdt() {
        return gdt;
    }

    public void setGdt(String gdt) {
        this.gdt = gdt;
    }

    public String getCsj() {
        return csj;
    }

    public void setCsj(String csj) {
        this.csj = csj;
    }
}
