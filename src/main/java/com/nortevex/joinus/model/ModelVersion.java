/*
 * Holds app version details in one serializable object: the version code and its display text, the
 * update notes, the download and splash URLs, and whether a forced update applies. The constructor
 * sets all seven fields, and each accessor reads or replaces one of them without any check.
 */
package com.nortevex.joinus.model;

import java.io.Serializable;

public class ModelVersion implements Serializable {


    private static final long serialVersionUID = 2123946317932392119L;
    /**
     * versionCount is a String, while forceedVersionCount is an int. Comparing them means parsing
     * versionCount first; for example, "12" must become 12.
     */
    private String versionCount; // 版本code
    private String versionText; // 版本号
    private String versionUpdateText; // 版本更新内容
    private String versionUrl; // 版本下载地址
    private String splashUrl; // 闪屏
    /**
     * isForced is an int rather than a boolean, so any integer can be stored. Nothing in the class
     * limits the value.
     */
    private int isForced; // 是否开启强制更新
    private int forceedVersionCount; // 强制更新的版本号

    public ModelVersion(String versionCount, String versionText, String versionUpdateText, String versionUrl, String splashUrl, int isForced, int forceedVersionCount) {
        this.versionCount = versionCount;
        this.versionText = versionText;
        this.versionUpdateText = versionUpdateText;
        this.versionUrl = versionUrl;
        this.splashUrl = splashUrl;
        this.isForced = isForced;
        this.forceedVersionCount = forceedVersionCount;
    }

    public String getVersionCount() {
        return versionCount;
    }

    public void setVersionCount(String versionCount) {
        this.versionCount = versionCount;
    }

    public String getVersionText() {
        return versionText;
    }

    public void setVersionText(String versionText) {
        this.versionText = versionText;
    }

    public String getVersionUpdateText() {
        return versionUpdateText;
    }

    public void setVersionUpdateText(String versionUpdateText) {
        this.versionUpdateText = versionUpdateText;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    public String getSplashUrl() {
        return splashUrl;
    }

    public void setSplashUrl(String splashUrl) {
        this.splashUrl = splashUrl;
    }

    public int getIsForced() {
        return isForced;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public int getForceedVersionCount() {
        return forceedVersionCount;
    }

    public void setForceedVersionCount(int forceedVersionCount) {
        this.forceedVersionCount = forceedVersionCount;
    }

    /**
     * A static accessor for the serialization constant, which serialization reads directly.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
