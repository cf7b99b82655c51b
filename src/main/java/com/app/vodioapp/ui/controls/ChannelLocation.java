/*
 * Records which side of a cross-fade is showing, starting from an unknown state.
 */
package com.app.vodioapp.ui.controls;

/**
 * Which side of the header's cross-fade is shown: the page on the left, the one on the right, or
 * not known yet.
 */
enum ChannelLocation {
    LocationNone,
    LocationLeft,
    LocationRight
}
