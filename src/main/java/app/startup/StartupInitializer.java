/*
 * Startup step that plants a single Timber logging tree: a DebugTree when the app is debuggable, a
 * CrashlyticsLogTree otherwise.
 */
package app.startup;

import android.app.Application;

import app.fenrania.logging.CrashlyticsLogTree;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import initializer.AppInitializer;

import timber.log.Timber;

public final class StartupInitializer implements AppInitializer {

    @Override
    public boolean isEager() {
        return false;
    }

    @Override
    public Object execute(Application app, boolean isDebuggable, Continuation<? super Unit> continuation) {
        Timber.Forest forest;
        Timber.Tree tree;
        if (isDebuggable) {
            forest = Timber.Forest;
            tree = new Timber.DebugTree();
            forest.plant(tree);
        } else if(!isDebuggable) {
            forest = Timber.Forest;
            tree = new CrashlyticsLogTree();
            forest.plant(tree);
        }

        return Unit.INSTANCE;
    }

    @Override
    public boolean isDone() {
        // Relies on the interface's default completion check.
        return AppInitializer.super.isDone();
    }
}
