/*
 * Predicate over videos: accept returns true for a video that may be shown.
 */
package com.app.account;

/**
 * Decides which videos may be shown.
 */
public interface ContentFilter {
	boolean accept( Video video );
}
