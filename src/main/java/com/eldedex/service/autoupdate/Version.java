/*
 * Holds the details of one release as seven values fixed by the constructor: version code, version
 * name, release app, note, URL, time and the upgrade level flag. The class is serializable, and
 * its values are only read back through getters; nothing here checks or compares them.
 */
package com.eldedex.service.autoupdate;

import java.io.Serializable;

/**
 * 服务器上最新版本的信息（由 ResponseParser 解析得到）。
 */
public class Version implements Serializable {
    /**
     * Set explicitly so that stored serialized copies stay readable across recompiles. Changing it
     * makes previously stored instances fail to deserialize.
     */
    private static final long serialVersionUID = -1093486527391047264L;

    private final int versionCode;
    private final String versionName;
    private final String releaseApp;
    private final String releaseNote;
    private final String releaseUrl;
    private final String releaseTime;
    //升级等级标示
    private final int levelFlag;

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public Version(int versionCode, String versionName, String releaseApp, String releaseNote,
                   String releaseUrl, String releaseTime, int levelFlag) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.releaseApp = releaseApp;
        this.releaseNote = releaseNote;
        this.releaseUrl = releaseUrl;
        this.releaseTime = releaseTime;
        this.levelFlag = levelFlag;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getReleaseApp() {
        return releaseApp;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getLevelFlag() {
        return levelFlag;
    }
}
