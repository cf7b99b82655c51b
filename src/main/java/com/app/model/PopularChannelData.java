/*
 * Extends the empty ChannelData interface with one getter, so this data can still be handled as
 * plain channel data.
 */
package com.app.model;

/**
 * Channel data that carries a popularity text (e.g. "12K subscribers"), shown on Add Channel cells.
 */
public interface PopularChannelData extends ChannelData {
	String getPopularity();
}
