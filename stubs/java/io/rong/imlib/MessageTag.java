/*
 * Stand-in for the IM SDK (io.rong, not served by any registry): the annotation that names a message type
 * (its object name on the wire) and says whether the server stores it and counts it as unread.
 */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Delivered to the receive listener only. */
    int NONE = 0;
    /** Kept in the conversation. */
    int ISPERSISTED = 1;
    /** Counted as unread (with ISPERSISTED). */
    int ISCOUNTED = 2;

    String value();

    int flag() default ISCOUNTED | ISPERSISTED;
}
