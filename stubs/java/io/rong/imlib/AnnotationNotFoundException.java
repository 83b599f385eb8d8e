/*
 * Stand-in for the IM SDK (io.rong): thrown when a message type registered with RongIMClient has no @MessageTag.
 */
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
