/*
 * Serializable holder for four share strings: title, description, image and URL.
 * DaiBiMoneyExchangeInfoBean and InviteIndexBean both carry one as sharelink.
 */
package com.ralbezo.core.booklib.bean;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareBean implements Serializable {
    private String sharetitle;
    private String sharedesc;
    private String shareimage;
    /**
     * Each field is null until set, so a sharer checks shareurl before using it.
     */
    private String shareurl;

    public String getSharetitle() {
        return sharetitle;
    }

    public void setSharetitle(String sharetitle) {
        this.sharetitle = sharetitle;
    }

    public String getSharedesc() {
        return sharedesc;
    }

    public void setSharedesc(String sharedesc) {
        this.sharedesc = sharedesc;
    }

    public String getShareimage() {
        return shareimage;
    }

    public void setShareimage(String shareimage) {
        this.shareimage = shareimage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
