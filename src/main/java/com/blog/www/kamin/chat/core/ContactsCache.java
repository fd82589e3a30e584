/*
 * In-memory map from contact id to ECContacts, filled by load() from
 * ContactSqlManager.getContacts(). Both methods hold the same lock, so a lookup never sees a
 * half-rebuilt map.
 */
package com.blog.www.kamin.chat.core;

import com.blog.www.kamin.chat.storage.ContactSqlManager;
import com.blog.www.kamin.chat.ui.contact.ECContacts;

import java.util.HashMap;

/**
 * 联系人内存缓存，按账号查昵称
 */
public class ContactsCache {

    private static final ContactsCache sInstance = new ContactsCache();
    private final HashMap<String, ECContacts> mContacts = new HashMap<>();

    public static ContactsCache getInstance() {
        return sInstance;
    }

    public synchronized void load() {
        // Clearing first drops contacts removed from the table since the last load. If an id
        // repeats in the results, the later row wins.
        mContacts.clear();
        for (ECContacts contact : ContactSqlManager.getContacts()) {
            mContacts.put(contact.getContactid(), contact);
        }
    }

    public synchronized ECContacts getContact(String contactId) {
        return mContacts.get(contactId);
    }
}
