/*
 * Common view of topics and bundles; the TopicItems built by DataLoader.parseBundle serve as
 * these, with the channels parsed from the server.
 */
package com.app.account;

import com.app.common.ResultCallback;

import java.util.List;

/**
 * A topic or bundle: a named, coloured group of channels (startup topics carry no channels).
 */
public interface BundleItem {
	String getId();
	String getName();
	int getColor();
	int getImageType();
	BundleType getType();
	List getChannels();
	boolean loadImage( ResultCallback bitmapCallback );
}
