/*
 * Persists one note through LitePal: an image reference, the text, a time string, the last-save
 * timestamp and a numeric category. LitePalSupport supplies save and query, and each field becomes
 * a column.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 记事：type 0..3 = 日记 / 习惯 / 饮食 / 异常，edittime 为最后保存时间。
 */
public class NoteModel extends LitePalSupport {
    /**
     * There is no setter because LitePal fills this in when the record is saved, so it reads 0
     * until the first save.
     */
    private long id;
    private String img;
    private String content;
    private String perfectTime;
    private long edittime;
    private int type;

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPerfectTime() {
        return perfectTime;
    }

    public void setPerfectTime(String perfectTime) {
        this.perfectTime = perfectTime;
    }

    public void setEdittime(long edittime) {
        this.edittime = edittime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
