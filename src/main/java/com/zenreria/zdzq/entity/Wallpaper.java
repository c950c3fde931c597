/*
 * A LitePal row with two public string columns, image URL and category code.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

/**
 * 壁纸：type "1".."6" 为六类鸟的壁纸，"10" 为首页网格。
 */
public class Wallpaper extends LitePalSupport {
    public String imgurl;
    public String type;
}
