/*
 * Lists video activities with distinct power-of-two bits, so several can be combined in one int.
 */
package com.app.account;

/**
 * What a user did with a video. Each type is one bit of Video.getActivityFlags(), and its name is both the
 * server's activity name and the id of the user's channel of those videos.
 */
public enum ActivityType {
	ACTIVITY_UNKNOWN( 0, null ),
	ACTIVITY_THUMBSUP( 1, "thumbsup" ),
	ACTIVITY_THUMBSDOWN( 2, "thumbsdown" ),
	ACTIVITY_FAVORITE( 4, "favorite" ),
	ACTIVITY_WATCHED( 8, "watched" ),
	ACTIVITY_SHARED( 16, "shared" );

	final int flag;
	final String name;

	ActivityType( int flag, String name ) {
		this.flag = flag;
		this.name = name;
	}

	public static boolean isSet( int flags, ActivityType type ) {
		// UNKNOWN has flag 0, so it is never set. For example, flags 9 (1|8) set THUMBSUP and
		// WATCHED only.
		return type.flag != 0 && ( flags & type.flag ) != 0;
	}

	/** The activity whose videos the channel lists, or null for a normal channel. */
	public static ActivityType fromId( String channelId ) {
		for( ActivityType type : values() ) {
			// Skipping the null name keeps UNKNOWN from ever matching.
			if( type.name != null && type.name.equals( channelId ) )
				return type;
		}
		return null;
	}
}
