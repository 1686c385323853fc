/*
 * Holds an update check result: an int hasUpdate flag plus version, message and URL strings. It is
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * shape and adding or removing fields changes it.
 */
package com.ralbezo.core.booklib.bean;

import java.io.Serializable;

/**
 * 版本更新信息，hasUpdate为0表示没有新版本
 */
public class AppUpdateInfo implements Serializable {
    /**
     * An int, so a bean never given a value reads 0.
     */
    private int hasUpdate;
    private String updateVersion;
    private String updateMessage;
    private String updateURL;

    public int getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }
}
