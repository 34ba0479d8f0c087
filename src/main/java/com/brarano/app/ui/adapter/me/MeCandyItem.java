package com.brarano.app.ui.adapter.me;

/**
 * Soco (candy) balance row.
 */
public class MeCandyItem extends MeItem {
    private String socoNum;

    public String getSocoNum() {
        return socoNum;
    }

    public void setSocoNum(String socoNum) {
        this.socoNum = socoNum;
    }
}
