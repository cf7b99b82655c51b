package com.app.account;

/**
 * An entry of a channel list: a Channel, or an AccountItem of the personal bundle.
 */
public interface Item {
}
