/*
 * Holds no fields or behaviour; callers pick one value to pass on.
 */
package com.app.common;

/**
 * Length of the "time ago" texts made by AppUtils.timeAgo.
 */
public enum TimeFormat {
	LONG,
	SHORT
}
