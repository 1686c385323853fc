/*
 * Holds one invite step as four Strings: text, color, stepmoney and steptext; InviteIndexBean
 * keeps a list of them.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 邀请步骤
 */
public class StepDataInfo {
    private String text;
    /**
     * color is text; Color.parseColor throws IllegalArgumentException on a value it cannot read.
     */
    private String color;
    private String stepmoney;
    private String steptext;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStepmoney() {
        return stepmoney;
    }

    public void setStepmoney(String stepmoney) {
        this.stepmoney = stepmoney;
    }

    public String getSteptext() {
        return steptext;
    }

    public void setSteptext(String steptext) {
        this.steptext = steptext;
    }
}
