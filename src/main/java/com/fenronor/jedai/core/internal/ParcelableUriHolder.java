/*
 * Carries an enabled flag and an optional Uri across a Parcel, defaulting to false and null.
 * writeToParcel writes one byte and then the Uri, and the Parcel constructor must read them back
 * in that same order.
 */
package com.fenronor.jedai.core.internal;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableUriHolder implements Parcelable {

    private boolean enabled = false;
    private Uri uri = null;

    public ParcelableUriHolder() {}

    protected ParcelableUriHolder(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written by writeToParcel.
        enabled = in.readByte() != 0;
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<ParcelableUriHolder> CREATOR = new Creator<ParcelableUriHolder>() {
        @Override
        public ParcelableUriHolder createFromParcel(Parcel in) {
            return new ParcelableUriHolder(in);
        }

        @Override
        public ParcelableUriHolder[] newArray(int size) {
            return new ParcelableUriHolder[size];
        }
    };

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeParcelable(uri, flags);
    }
}
