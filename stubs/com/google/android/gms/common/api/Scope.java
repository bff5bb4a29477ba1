// Stand-in for the data layer's API scope (the watch's data layer is not served).
package com.google.android.gms.common.api;

public final class Scope {
}
