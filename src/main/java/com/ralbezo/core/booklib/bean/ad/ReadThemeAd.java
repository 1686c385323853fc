/*
 * Maps each of four fixed reading backgrounds to its own ReadTheme slot pair.
 */
package com.ralbezo.core.booklib.bean.ad;

/**
 * 各阅读背景的广告位
 */
public class ReadThemeAd {
    /**
     * Backgrounds are separate numbered fields rather than a list, so adding a fifth needs a new
     * field with accessors, and picking one by index means branching over these four.
     */
    private ReadTheme readtheme1;
    private ReadTheme readtheme2;
    private ReadTheme readtheme3;
    private ReadTheme readtheme4;

    public ReadTheme getReadtheme1() {
        return readtheme1;
    }

    public void setReadtheme1(ReadTheme readtheme1) {
        this.readtheme1 = readtheme1;
    }

    public ReadTheme getReadtheme2() {
        return readtheme2;
    }

    public void setReadtheme2(ReadTheme readtheme2) {
        this.readtheme2 = readtheme2;
    }

    public ReadTheme getReadtheme3() {
        return readtheme3;
    }

    public void setReadtheme3(ReadTheme readtheme3) {
        this.readtheme3 = readtheme3;
    }

    public ReadTheme getReadtheme4() {
        return readtheme4;
    }

    public void setReadtheme4(ReadTheme readtheme4) {
        this.readtheme4 = readtheme4;
    }
}
