/*
 * Parcelable.Creator that rebuilds an h from a Parcel from a long and an a_2 array read through
 * a_2.CREATOR.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;

public final class i implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b.a(parcel);
        long value = 0;
        a_2[] items = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header select the field: 2 sets value, 3 sets items, and
            // other ids go to b.b. Unread fields stay 0 and null.
            switch (65535 & readInt) {
                case 2:
                    value = b.f(parcel, readInt);
                    break;
                case 3:
                    items = b.b(parcel, readInt, a_2.CREATOR);
                    break;
                default:
                    b.b(parcel, readInt);
                    break;
            }
        }
        b.t(parcel, end);
        return new h(value, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new h[size];
    }
}
