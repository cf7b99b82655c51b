package com.app.vodioapp.ui.lifecycle;

import com.app.common.TouchBlockable;

/**
 * An activity whose touch handling MainActivity can block and allow while it is the active one.
 */
public interface LifecycleAware extends TouchBlockable {
}
