/*
 * Gives ChannelItem's accessors the ChannelDetails type; the JSON object goes to ChannelItem
 * unchanged, so every detail is read by ChannelItem.
 */
package com.app.account;

import org.json.JSONObject;

/**
 * ChannelDetails read from the "channel" object of a user/get_channel answer (the second argument, "" at the only
 * caller, is not used).
 */
final class JsonChannelDetails extends ChannelItem implements ChannelDetails {
	JsonChannelDetails( JSONObject json, String unused ) {
		super( json );
	}
}
