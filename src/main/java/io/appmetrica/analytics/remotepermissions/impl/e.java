/*
 * Permission strategy with a replaceable allowed set. A permission is forbidden unless it is in
 * the current set. Set and check both lock the instance.
 */
package io.appmetrica.analytics.remotepermissions.impl;

import io.appmetrica.analytics.coreapi.internal.permission.PermissionStrategy;

import java.util.Set;

import app.base.t0_2;

public final class e implements PermissionStrategy {

    private Set<String> a = t0_2.e();

    public synchronized final void a(Set<String> permissions) {
        this.a = permissions;
    }

    @Override
    public synchronized final boolean forbidUsePermission(String str) {
        // An empty set forbids every permission.
        return !a.contains(str);
    }
}
