/*
 * Removes one ActivityStateRegistry from the static MainActivity.registries collection when it
 * runs.
 */
package com.app.vodioapp.ui.activities;

import com.app.vodioapp.ui.events.ActivityStateRegistry;

/**
 * Runs after a screen has been destroyed and drops it from MainActivity's list of registries.
 */
final class RegistryCheckTask implements Runnable
{
	private ActivityStateRegistry	registry;

	RegistryCheckTask(ActivityStateRegistry registry)
	{
		this.registry = registry;
	}

	@Override
	public void run()
	{
		// Only this exact registry object is removed; if it is no longer in the collection,
		// nothing changes.
		MainActivity.registries.remove(registry);
	}
}
