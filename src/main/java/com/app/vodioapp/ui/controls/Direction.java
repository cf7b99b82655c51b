/*
 * The two ways the player can step between videos: forward or back.
 */
package com.app.vodioapp.ui.controls;

/**
 * Direction of a switch to another video in the player.
 */
public enum Direction {
    DirectionNext,
    DirectionPrev
}
