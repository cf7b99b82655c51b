/*
 * Asks the topic screen's header text, page control and button container to be measured and laid
 * out again.
 */
package com.app.vodioapp.ui.activities;

/**
 * Runs after the topic screen's margins were changed in place and lays the changed views out
 * again.
 */
final class PageRunnable implements Runnable
{
	private SelectTopicsActivity	activity;

	PageRunnable(SelectTopicsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// Editing margin fields in place does not start a layout pass by itself, so requestLayout
		// is needed for the new margins to apply.
		activity.headerText.requestLayout();
		activity.pageControl.requestLayout();
		activity.buttonContainer.requestLayout();
	}
}
