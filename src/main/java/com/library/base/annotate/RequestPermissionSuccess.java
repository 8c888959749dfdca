package com.library.base.annotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public no-argument method to run when the permissions asked for with requestCode are
 * granted. Read at runtime by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestPermissionSuccess {
    /**
     * The request code of the permission request this method answers when it is granted.
     */
    int requestCode();
}
