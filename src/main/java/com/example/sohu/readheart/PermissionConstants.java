/*
 * Groups permission name constants; the nested class holds one custom message permission string.
 */
package com.example.sohu.readheart;

public final class PermissionConstants {

    public static final class JPushPermission {
        public static final String MESSAGE_PERMISSION = "com.example.sohu.readheart.permission.JPUSH_MESSAGE";
    }
}
