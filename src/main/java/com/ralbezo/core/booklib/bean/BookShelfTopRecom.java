/*
 * Serializable operation node with display text, an op and its parameter; BannerDataBean,
 * GzhDataInfo, InviteUser, SplashInfo and other beans here embed it. Being Serializable lets it
 * travel inside Serializable holders.
 */
package com.ralbezo.core.booklib.bean;

import java.io.Serializable;

/**
 * 推荐/操作节点，交给CommandHelper.HandleOp执行
 */
public class BookShelfTopRecom implements Serializable {
    private String recomText;
    private String recomOp;
    private String opPara;

    public BookShelfTopRecom() {
    }

    /**
     * Builds an op in code; recomText stays null.
     */
    public BookShelfTopRecom(String recomOp, String opPara) {
        this.recomOp = recomOp;
        this.opPara = opPara;
    }

    public String getRecomText() {
        return recomText;
    }

    public void setRecomText(String recomText) {
        this.recomText = recomText;
    }

    public String getRecomOp() {
        return recomOp;
    }

    public void setRecomOp(String recomOp) {
        this.recomOp = recomOp;
    }

    public String getOpPara() {
        return opPara;
    }

    public void setOpPara(String opPara) {
        this.opPara = opPara;
    }
}
