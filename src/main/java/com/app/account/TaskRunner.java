/*
 * Every instance shares one static pool of four threads named data-layer, so creating more
 * TaskRunners adds no threads. run wraps the work and the callback in a TaskWork and queues it.
 */
package com.app.account;

import com.app.common.ResultCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs work on the data layer's background threads and gives the outcome to a ResultCallback on the main thread.
 */
public final class TaskRunner implements ThreadFactory {
	private static final ExecutorService executor = Executors.newFixedThreadPool( 4, new TaskRunner() );

	public final void run( Callable work, ResultCallback callback ) {
		executor.execute( new TaskWork( work, callback ) );
	}

	@Override
	public final Thread newThread( Runnable runnable ) {
		Thread thread = new Thread( runnable, "data-layer" );
		// Daemon threads do not keep the process's JVM running on their own.
		thread.setDaemon( true );
		return thread;
	}
}
