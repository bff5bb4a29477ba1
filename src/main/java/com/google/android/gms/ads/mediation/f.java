/*
 * Base class with two boolean flags, a Bundle and a View field. The View-taking hooks and e have
 * empty bodies for subclasses to override, while the flag accessors are final.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.azd;

@azd
public class f {
    protected boolean a;
    protected boolean b;
    /**
     * Created per instance and returned directly by c(), so callers edit this Bundle in place.
     */
    protected Bundle c = new Bundle();
    protected View d;

    public void a(View view) {
    }

    public final void a(boolean value) {
        this.a = value;
    }

    public final boolean a() {
        return this.a;
    }

    public void b(View view) {
    }

    public final void b(boolean value) {
        this.b = value;
    }

    public final boolean b() {
        return this.b;
    }

    public final Bundle c() {
        return this.c;
    }

    public void c(View view) {
    }

    public void e() {
    }

    public View d() {
        return this.d;
    }
}
