/*
 * Holds one detail record: a String code and message wrapping a FriendDetailBean, which joins a
 * follow flag, a BaseBean header and an ArrayList of ReplyBaseBean entries. Each reply may carry a
 * ParentReplyBean with its own username, content and reply_time. Reads go through getList(), then
 * getBase() or getReplyList(), then the leaf getter; every reference field is null until set, so
 * each step can yield null. Getters return stored references rather than copies, so editing the
 * returned reply list edits this object.
 */
package com.blog.www.kamin.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class FriendDetailInfo {

    private String code;
    private String message;
    private FriendDetailBean list;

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

    public FriendDetailBean getList() {
        return list;
    }

    public void setList(FriendDetailBean list) {
        this.list = list;
    }

    /**
     * Not Serializable, unlike the reply classes it holds, so only individual replies, not this
     * whole bean, can go through Java serialization.
     */
    public static class FriendDetailBean {

        /**
         * A primitive boolean, so it reads false when never set, and a missing value cannot be
         * told apart from an explicit false.
         */
        private boolean isAttend;
        private BaseBean base;
        /**
         * Typed as ArrayList rather than List, so setReplyList accepts only an ArrayList or a
         * subclass of it.
         */
        private ArrayList<ReplyBaseBean> replyList;

        public boolean isIsAttend() {
            return isAttend;
        }

        public void setIsAttend(boolean isAttend) {
            this.isAttend = isAttend;
        }

        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public ArrayList<ReplyBaseBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(ArrayList<ReplyBaseBean> replyList) {
            this.replyList = replyList;
        }

        /**
         * Header of the record; view and reply are Strings, so they must be parsed before any
         * arithmetic.
         */
        public static class BaseBean {

            private String id;
            private String user_id;
            private String title;
            private String view;
            private String reply;
            private String username;
            private String level_title;
            private String create_time;
            private String face_pic;
            private String location;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getView() {
                return view;
            }

            public void setView(String view) {
                this.view = view;
            }

            public String getReply() {
                return reply;
            }

            public void setReply(String reply) {
                this.reply = reply;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getLevel_title() {
                return level_title;
            }

            public void setLevel_title(String level_title) {
                this.level_title = level_title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getFace_pic() {
                return face_pic;
            }

            public void setFace_pic(String face_pic) {
                this.face_pic = face_pic;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }
        }

        /**
         * Implements Serializable without a serialVersionUID, so the JVM computes one from the
         * class shape, and adding, removing or retyping a field makes earlier serialized forms
         * unreadable. parent_reply is itself Serializable, so a reply and its parent serialize as
         * one graph.
         */
        public static class ReplyBaseBean implements Serializable {

            /**
             * Upper-case ID with getID/setID, unlike the lower-case id fields of the other beans
             * here.
             */
            private String ID;
            private String content;
            private String face_pic;
            private String username;
            private String level_title;
            /**
             * An int, unlike the String create_time fields elsewhere, so it reads 0 when unset and
             * is limited to the int range.
             */
            private int reply_time;
            /**
             * Null until set, so readers must check it before calling its getters.
             */
            private ParentReplyBean parent_reply;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getFace_pic() {
                return face_pic;
            }

            public void setFace_pic(String face_pic) {
                this.face_pic = face_pic;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getLevel_title() {
                return level_title;
            }

            public void setLevel_title(String level_title) {
                this.level_title = level_title;
            }

            public int getReply_time() {
                return reply_time;
            }

            public void setReply_time(int reply_time) {
                this.reply_time = reply_time;
            }

            public ParentReplyBean getParent_reply() {
                return parent_reply;
            }

            public void setParent_reply(ParentReplyBean parent_reply) {
                this.parent_reply = parent_reply;
            }

            /**
             * Carries only username, content and reply_time, fewer fields than ReplyBaseBean. It
             * too is Serializable with no declared serialVersionUID, so changing its fields also
             * breaks earlier serialized forms.
             */
            public static class ParentReplyBean implements Serializable {

                private String username;
                private String content;
                /**
                 * Also an int, so it reads 0 when unset.
                 */
                private int reply_time;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getReply_time() {
                    return reply_time;
                }

                public void setReply_time(int reply_time) {
                    this.reply_time = reply_time;
                }
            }
        }
    }
}
