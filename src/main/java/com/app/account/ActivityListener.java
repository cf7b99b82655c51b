/*
 * Callback interface for a change to one activity flag of one video.
 */
package com.app.account;

/**
 * Told when an activity flag (like, dislike, watch later, watched, shared) of a video changes.
 */
public interface ActivityListener {
	void onActivityChanged( Video video, ActivityType type, boolean on );
}
