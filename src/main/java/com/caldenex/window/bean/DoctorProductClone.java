/*
 * A Parcelable with no state: writeToParcel writes nothing and the constructor reads nothing, so a
 * parcel round trip yields an empty object built by the shared DoctorProductCreator.
 */
package com.caldenex.window.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DoctorProductCreator;

/**
 * A doctor's service product passed between screens; it carries no fields of its own.
 */
public class DoctorProductClone implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DoctorProductCreator();

    public DoctorProductClone(Parcel in, Object unused) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
