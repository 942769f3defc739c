package com.allenliu.versionchecklib.v2.builder;

/**
 * Part of the CheckVersionLib stand-in (see AllenVersionChecker): what the update dialog shows.
 */
public class UIData {
    String title;
    String content;
    String downloadUrl;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }
}
