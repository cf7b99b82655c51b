/*
 * Per-account results of a share, mapped from the server's state strings in DataLoader.
 */
package com.app.account;

/**
 * Outcome of a share for one account: done, failed for now, or the link is broken (log out and connect again).
 */
public enum AccountState {
	ACCOUNT_STATE_CONNECTED,
	ACCOUNT_STATE_TEMPORARY_FAIL,
	ACCOUNT_STATE_DISCONECTED
}
