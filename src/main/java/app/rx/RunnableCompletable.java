/*
 * Completable that runs an Action once per subscription, then reports either completion or the
 * thrown error to the observer.
 */
package app.rx;

import disposable.Disposable;
import disposable.Disposables;

import exceptions.Exceptions;

import functions.Action;

import plugins.Plugins;

import reactive.Completable;
import reactive.CompletableObserver;

public final class RunnableCompletable extends Completable {
    final Action runnable;

    public RunnableCompletable(Action runnable2) {
        this.runnable = runnable2;
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        // The empty disposable cannot stop the action; disposing only suppresses the terminal
        // signal that is checked afterward.
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            runnable.run();
        } catch (Throwable e) {
            // Fatal errors are rethrown here instead of being delivered through onError.
            Exceptions.throwIfFatal(e);
            // Once disposed, the observer no longer receives the error; it goes to the global handler.
            if (!d.isDisposed()) {
                observer.onError(e);
                return;
            } else {
                Plugins.onError(e);
                return;
            }
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
