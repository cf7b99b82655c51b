/*
 * The fixed set of bundle kinds that BundleItem.getType reports for grouping in Add Channel.
 */
package com.app.account;

/**
 * Kinds of bundles in Add Channel (from the topic_type field; PERSONAL holds the social accounts).
 */
public enum BundleType {
	BUNDLE_TYPE_NORMAL,
	BUNDLE_TYPE_MAIN_CHANNELS,
	BUNDLE_TYPE_WHATS_NEW,
	BUNDLE_TYPE_YOUR_VODIO,
	BUNDLE_TYPE_ACTIVITY,
	BUNDLE_TYPE_PERSONAL
}
