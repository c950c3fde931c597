/*
 * LitePal-stored pair of a display name and a file path; the public fields map to its columns.
 */
package com.zenreria.zdzq.entity;

import org.litepal.crud.LitePalSupport;

public class Record extends LitePalSupport {
    public String name;
    public String path;

    public Record(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
