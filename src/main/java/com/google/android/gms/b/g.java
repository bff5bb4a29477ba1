/*
 * Parcelable.Creator that rebuilds an a_2 from a Parcel by reading field headers until the end
 * position taken from b.a.
 */
package com.google.android.gms.b;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;

public final class g implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = b.a(parcel);
        int number = 0;
        byte[] bytes = null;
        String text = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header pick the field: 2 fills text, 3 fills bytes and 4
            // fills number. Any other id goes to b.b.
            switch (65535 & readInt) {
                case 2:
                    text = b.k(parcel, readInt);
                    break;
                case 3:
                    bytes = b.n(parcel, readInt);
                    break;
                case 4:
                    number = b.e(parcel, readInt);
                    break;
                default:
                    b.b(parcel, readInt);
                    break;
            }
        }
        b.t(parcel, end);
        // Fields absent from the parcel keep their defaults of null, null and 0.
        return new a_2(text, bytes, number);
    }

    @Override
    public final Object[] newArray(int size) {
        return new a_2[size];
    }
}
