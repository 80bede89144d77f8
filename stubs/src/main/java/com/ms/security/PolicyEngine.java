package com.ms.security;

/** Stand-in for the browser JVM's policy engine: there is no browser sandbox here, so nothing to assert. */
public class PolicyEngine {
    public static void assertPermission(PermissionID permission) {
    }
}
