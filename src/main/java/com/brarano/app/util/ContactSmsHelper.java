package com.brarano.app.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.camera.Contact;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Reads the phone's contacts (name, number, photo) and invites a contact by SMS. */
public class ContactSmsHelper {
    private static List<Contact> contactList;

    /**
     * The address book's phone contacts, sorted by the pinyin of their names; read once, when the READ_CONTACTS
     * permission is granted (empty until then).
     */
    public static synchronized List<Contact> getContactList() {
        if (contactList == null) {
            Context context = MeowApp.getAppContext();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                return new ArrayList<>();
            }
            contactList = loadContacts(context);
        }
        return contactList;
    }

    private static List<Contact> loadContacts(Context context) {
        List<Contact> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_ID},
                null, null, null);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null || number.trim().length() == 0) {
                    continue;
                }
                String name = cursor.getString(0);
                if (name == null) {
                    name = number;
                }
                Bitmap photo = null;
                if (cursor.getLong(3) > 0) {
                    Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(2));
                    InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                    if (in != null) {
                        photo = BitmapFactory.decodeStream(in);
                    }
                }
                list.add(new Contact(name, number, photo, toPinyin(name)));
            }
        } finally {
            cursor.close();
        }
        Collections.sort(list, new Comparator<Contact>() {
            @Override
            public int compare(Contact a, Contact b) {
                return a.pinyin.compareTo(b.pinyin);
            }
        });
        return list;
    }

    private static String toPinyin(String name) {
        try {
            String pinyin = PinyinUtil.toInitials(name.toUpperCase());
            return pinyin.length() > 0 ? pinyin : "#";
        } catch (Exception e) {
            return "#";
        }
    }

    /** Opens the SMS app with the text addressed to the number. */
    public static void sendSms(String phoneNo, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNo));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MeowApp.getAppContext().startActivity(intent);
    }
}
