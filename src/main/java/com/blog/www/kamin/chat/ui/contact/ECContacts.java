/*
 * Plain holder for one contact's IM account id and display name. It is filled either one field at
 * a time or copied from a ClientUser.
 */
package com.blog.www.kamin.chat.ui.contact;

import com.blog.www.kamin.chat.core.ClientUser;

/**
 * 联系人：IM账号和昵称
 */
public class ECContacts {

    private String contactid;
    private String nickname;

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Overwrites both fields with the user's id and user name; user must not be null.
     */
    public void setClientUser(ClientUser user) {
        contactid = user.getUserId();
        nickname = user.getUserName();
    }
}
