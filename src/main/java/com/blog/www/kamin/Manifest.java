/*
 * Exposes three permission name strings as constants in the nested permission class, two of them
 * under this app's package namespace.
 */
package com.blog.www.kamin;

public final class Manifest {

    public static final class permission {
        public static final String INCOMING_CALL = "com.blog.www.kamin.permission.INCOMING_CALL";
        public static final String RECEIVE_MSG = "com.blog.www.kamin.permission.RECEIVE_MSG";
        public static final String kamin = "getui.permission.GetuiService.com.blog.www.kamin";
    }
}
