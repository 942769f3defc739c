/*
 * Serializable value object for one guide page, pairing two int background and foreground sources
 * with a title and subtitle.
 */
package com.selbelia.isee.app.entity.comm;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or changing
 * fields changes it, and previously serialised instances then fail to deserialise.
 */
public class Guide implements Serializable {

    /**
     * This is the only constructor, so there is no no-arg form and every instance starts with all
     * four values supplied.
     */
    public Guide(int backgroundSrc, int foregroundSrc, String title, String subtitle) {
        this.backgroundSrc = backgroundSrc;
        this.foregroundSrc = foregroundSrc;
        this.title = title;
        this.subtitle = subtitle;
    }

    private int backgroundSrc;
    private int foregroundSrc;
    private String title;
    private String subtitle;

    public int getBackgroundSrc() {
        return backgroundSrc;
    }

    public int getForegroundSrc() {
        return foregroundSrc;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setBackgroundSrc(int backgroundSrc) {
        this.backgroundSrc = backgroundSrc;
    }

    public void setForegroundSrc(int foregroundSrc) {
        this.foregroundSrc = foregroundSrc;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
