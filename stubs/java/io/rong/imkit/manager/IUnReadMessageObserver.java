/*
 * Stand-in for the IM SDK (io.rong): hears the total unread count whenever it changes.
 */
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
