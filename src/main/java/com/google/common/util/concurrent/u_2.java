/*
 * Implements a RunnableFuture whose value comes from a wrapped Callable. The factory methods wrap
 * either a Callable or a Runnable with a fixed result (through Executors.callable) into an inner
 * a_2 task held in h. run hands control to that task, whose b and a callbacks pass a value or a
 * throwable back to this future's A and B, and whose d reports this future's isDone. h is cleared
 * after run and in m, so the callable is dropped after either.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

/**
 * Future that computes its value by running a wrapped callable.
 */
class u_2<V> extends f_2.a_2<V> implements RunnableFuture<V> {
    /**
     * Volatile so that a write to h in run or m is seen by threads that later read it in run or x.
     */
    private volatile m_2<?> h;

    static <V> u_2<V> E(Runnable runnable, V result) {
        return new u_2<>(Executors.callable(runnable, result));
    }

    static <V> u_2<V> F(Callable<V> callable) {
        return new u_2<>(callable);
    }

    @Override
    protected void m() {
        super.m();
        // The task's c() is called only when D() holds, but h is set to null either way.
        if (D()) {
            m_2<?> localTask = this.h;
            if (localTask != null) {
                localTask.c();
            }
        }
        this.h = null;
    }

    @Override
    protected String x() {
        m_2<?> localTask = this.h;
        if (localTask != null) {
            String valueOf = String.valueOf(localTask);
            // 7 is the length of "task=[" plus "]", so the builder is sized exactly to the result.
            int length = valueOf.length() + 7;
            StringBuilder sb = new StringBuilder(length);
            sb.append("task=[");
            sb.append(valueOf);
            sb.append("]");
            return sb.toString();
        }
        return super.x();
    }

    u_2(Callable<V> callable) {
        this.h = new a_2(callable);
    }

    @Override // java.util.concurrent.RunnableFuture, java.lang.Runnable
    public void run() {
        m_2<?> localTask = this.h;
        if (localTask != null) {
            localTask.run();
        }
        // Cleared after the task returns, so a later run call finds null and does nothing.
        this.h = null;
    }

    private final class a_2 extends m_2<V> {
        private final Callable<V> c;

        @Override
        void b(V result) {
            u_2.this.A(result);
        }

        @Override
        void a(Throwable error) {
            u_2.this.B(error);
        }

        @Override
        final boolean d() {
            return u_2.this.isDone();
        }

        @Override
        V e() throws Exception {
            return this.c.call();
        }

        @Override
        String f() {
            return this.c.toString();
        }

        a_2(Callable<V> callable) {
            this.c = com.google.common.base.Preconditions.checkNotNull(callable);
        }
    }
}
