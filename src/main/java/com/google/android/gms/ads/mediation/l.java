/*
 * Interface for a type that exposes an akh through getVideoController.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.akh;

public interface l {
        akh getVideoController();
    }
