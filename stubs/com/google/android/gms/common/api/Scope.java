// Stand-in for the data layer's API scope (the data layer needs Google Play services).
package com.google.android.gms.common.api;

public final class Scope {
}
