package com.brarano.app.logic.camera;

import android.graphics.Bitmap;

import java.io.Serializable;

/** A contact read from the phone's address book; pinyin is the upper-case spelling of the name used for sections. */
public class Contact implements Serializable {
    private String name;
    private String phoneNo;
    private transient Bitmap photo;
    public String pinyin;

    public Contact(String name, String phoneNo, Bitmap photo, String pinyin) {
        this.name = name;
        this.phoneNo = phoneNo;
        this.photo = photo;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public Bitmap getPhoto() {
        return photo;
    }
}
