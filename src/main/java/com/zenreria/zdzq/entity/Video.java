/*
 * Persists one video entry through LitePal as three strings: title, video and image. getId exposes
 * the row id that LitePal assigns on save, and no code here sets it.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * A distribution video; Serializable so it can travel in the "video" extra.
 */
public class Video extends LitePalSupport implements Serializable {
    private long id;
    private String title;
    private String video;
    private String img;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
