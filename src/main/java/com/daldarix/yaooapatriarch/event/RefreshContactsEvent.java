/*
 * Declares no members, so instances differ only by object identity.
 */
package com.daldarix.yaooapatriarch.event;

public class RefreshContactsEvent {
}
