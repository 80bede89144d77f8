package com.ms.security;

/** Stand-in for the browser JVM's permission ids: only the one the code asserts. */
public class PermissionID {
    public static final PermissionID NETIO = new PermissionID();
}
