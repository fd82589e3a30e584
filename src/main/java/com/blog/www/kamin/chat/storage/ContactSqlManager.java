/*
 * Stores and lists chat contacts in the contacts table of the current account's database.
 * insertContact upserts by contact_id. getContacts returns every row as an ECContacts with only id
 * and nickname, and ContactsCache.load builds its map from that list.
 */
package com.blog.www.kamin.chat.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blog.www.kamin.chat.ui.contact.ECContacts;

import java.util.ArrayList;

public class ContactSqlManager {

    /**
     * Each contact is saved with sex 0. A row already present for an id is replaced, so any
     * earlier sex value is overwritten.
     */
    public static void insertContacts(ArrayList<ECContacts> contacts) {
        for (ECContacts contact : contacts) {
            insertContact(contact, 0);
        }
    }

    /**
     * 保存联系人，已有则覆盖
     */
    public static void insertContact(ECContacts contact, int sex) {
        ContentValues values = new ContentValues();
        values.put("contact_id", contact.getContactid());
        values.put("nickname", contact.getNickname());
        values.put("sex", sex);
        // CONFLICT_REPLACE acts on the contact_id primary key, so saving the same id twice leaves
        // a single row holding the latest values.
        ChatSQLiteHelper.getDatabase().insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static ArrayList<ECContacts> getContacts() {
        ArrayList<ECContacts> list = new ArrayList<>();
        // sex is not selected, so the returned contacts carry only id and nickname.
        Cursor cursor = ChatSQLiteHelper.getDatabase().query("contacts", new String[]{"contact_id", "nickname"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ECContacts contact = new ECContacts();
            contact.setContactid(cursor.getString(0));
            contact.setNickname(cursor.getString(1));
            list.add(contact);
        }
        cursor.close();
        return list;
    }
}
