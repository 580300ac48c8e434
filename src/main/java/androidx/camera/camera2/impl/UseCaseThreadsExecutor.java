/*
 * Executor that wraps every command in an ActionRunnable of kind 7 together with the thread
 * holder, then submits it to the holder's sequential executor delegate.
 */
package androidx.camera.camera2.impl;

import java.util.concurrent.Executor;

import app.callbacks.ActionRunnable;

public final class UseCaseThreadsExecutor implements Executor {
    public final UseCaseThreads threads;

    public UseCaseThreadsExecutor(UseCaseThreads threads) {
        this.threads = threads;
    }

    @Override
    public final void execute(Runnable command) {
        UseCaseThreads threads = this.threads;
        // A new wrapper is created for each command, and execute returns as soon as the delegate's
        // execute returns.
        Executor delegate = (Executor) LibraryMembers.field(UseCaseThreads.class, threads, "sequentialExecutorDelegate");
        delegate.execute(new ActionRunnable(7, threads, command));
    }
}
