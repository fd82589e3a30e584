/*
 * Builds contact lists for display. initContacts wraps the logged-in ClientUser, if there is one,
 * as the only entry. converContacts filters a given list and fills in missing nicknames from the
 * app's preferences.
 */
package com.blog.www.kamin.chat.ui.contact;

import android.text.TextUtils;

import com.blog.www.kamin.HDApplication;
import com.blog.www.kamin.chat.common.CCPAppManager;
import com.blog.www.kamin.chat.core.ClientUser;
import com.blog.www.kamin.utils.PreferencesUtils;

import java.util.ArrayList;

public class ContactLogic {

    /**
     * 本地已知的联系人：当前登录的账号
     */
    public static ArrayList<ECContacts> initContacts() {
        // Empty when no user is logged in.
        ArrayList<ECContacts> list = new ArrayList<>();
        ClientUser user = CCPAppManager.getClientUser();
        if (user != null) {
            ECContacts contact = new ECContacts();
            contact.setClientUser(user);
            list.add(contact);
        }
        return list;
    }

    /**
     * 去掉没有账号的联系人，没有昵称的从缓存的"账号+name"补上
     */
    public static ArrayList<ECContacts> converContacts(ArrayList<ECContacts> contacts) {
        ArrayList<ECContacts> list = new ArrayList<>();
        // Entries are changed in place: nicknames are filled on the same objects that go into the
        // returned list. A null contacts argument throws.
        for (ECContacts contact : contacts) {
            if (TextUtils.isEmpty(contact.getContactid())) {
                continue;
            }
            if (TextUtils.isEmpty(contact.getNickname())) {
                // The key is the contact id followed by "name". When nothing is stored, getString
                // returns null and the nickname stays empty.
                contact.setNickname(PreferencesUtils.getString(HDApplication.getInstance(), contact.getContactid() + "name"));
            }
            list.add(contact);
        }
        return list;
    }
}
