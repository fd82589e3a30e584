/*
 * Models a response envelope (code and message) whose payload, MyListBean, carries an InfoBean and
 * two String button flags. Only InfoBean implements Parcelable: its Parcel constructor reads
 * eleven Strings in exactly the order writeToParcel writes them, and CREATOR lets Android rebuild
 * it from a Parcel. The bean can therefore go into an Intent or Bundle by itself, while myInfo and
 * MyListBean implement neither Parcelable nor Serializable.
 */
package com.blog.www.kamin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class myInfo {

    private String code;
    private String message;
    private MyListBean list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MyListBean getList() {
        return list;
    }

    public void setList(MyListBean list) {
        this.list = list;
    }

    public static class MyListBean {

        private InfoBean info;
        /**
         * Strings rather than booleans, so callers compare text, and both stay null until set.
         */
        private String showFriendBtn;
        private String attendBtn;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public String getShowFriendBtn() {
            return showFriendBtn;
        }

        public void setShowFriendBtn(String showFriendBtn) {
            this.showFriendBtn = showFriendBtn;
        }

        public String getAttendBtn() {
            return attendBtn;
        }

        public void setAttendBtn(String attendBtn) {
            this.attendBtn = attendBtn;
        }

        /**
         * The only constructor is protected and takes a Parcel. Outside this package and
         * subclasses, an instance is therefore obtained through CREATOR.createFromParcel rather
         * than with new.
         */
        public static class InfoBean implements Parcelable {

            private String id;
            private String username;
            private String face_pic;
            private String invite_code;
            private String total_score;
            private String user_level;
            private String level_title;
            private String user_credit;
            private String realname_auth;
            /**
             * Unlike the int small_change in MoneyInfo.MoneyListBean, this one is a String, so it
             * must be parsed before any numeric comparison.
             */
            private String small_change;
            private String voip_id;


            /**
             * The read order must mirror writeToParcel exactly, from id first to voip_id last. A
             * new field has to be inserted at the same position in both methods; otherwise every
             * later field shifts, e.g. username would receive face_pic's value. readString gives
             * back null for a String written as null, so unset fields survive the round trip.
             */
            protected InfoBean(Parcel in) {
                id = in.readString();
                username = in.readString();
                face_pic = in.readString();
                invite_code = in.readString();
                total_score = in.readString();
                user_level = in.readString();
                level_title = in.readString();
                user_credit = in.readString();
                realname_auth = in.readString();
                small_change = in.readString();
                voip_id = in.readString();
            }

            /**
             * Android looks up a public static field named CREATOR when unparcelling. Renaming it
             * or making it non-static makes reading an InfoBean from a Parcel fail with
             * BadParcelableException.
             */
            public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
                @Override
                public InfoBean createFromParcel(Parcel in) {
                    return new InfoBean(in);
                }

                @Override
                public InfoBean[] newArray(int size) {
                    // Only allocates an array of the requested size filled with nulls, which
                    // Android uses when reading typed arrays of InfoBean.
                    return new InfoBean[size];
                }
            };

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getFace_pic() {
                return face_pic;
            }

            public void setFace_pic(String face_pic) {
                this.face_pic = face_pic;
            }

            public String getInvite_code() {
                return invite_code;
            }

            public void setInvite_code(String invite_code) {
                this.invite_code = invite_code;
            }

            public String getTotal_score() {
                return total_score;
            }

            public void setTotal_score(String total_score) {
                this.total_score = total_score;
            }

            public String getUser_level() {
                return user_level;
            }

            public void setUser_level(String user_level) {
                this.user_level = user_level;
            }

            public String getLevel_title() {
                return level_title;
            }

            public void setLevel_title(String level_title) {
                this.level_title = level_title;
            }

            public String getUser_credit() {
                return user_credit;
            }

            public void setUser_credit(String user_credit) {
                this.user_credit = user_credit;
            }

            public String getRealname_auth() {
                return realname_auth;
            }

            public void setRealname_auth(String realname_auth) {
                this.realname_auth = realname_auth;
            }

            public String getSmall_change() {
                return small_change;
            }

            public void setSmall_change(String small_change) {
                this.small_change = small_change;
            }

            public String getVoip_id() {
                return voip_id;
            }

            public void setVoip_id(String voip_id) {
                this.voip_id = voip_id;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field holds a file descriptor, the only case that calls for
                // CONTENTS_FILE_DESCRIPTOR.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // The flags argument i is not consulted. Every field is written as a String, nulls
                // included, in the fixed order the Parcel constructor reads.
                parcel.writeString(id);
                parcel.writeString(username);
                parcel.writeString(face_pic);
                parcel.writeString(invite_code);
                parcel.writeString(total_score);
                parcel.writeString(user_level);
                parcel.writeString(level_title);
                parcel.writeString(user_credit);
                parcel.writeString(realname_auth);
                parcel.writeString(small_change);
                parcel.writeString(voip_id);
            }
        }
    }
}
