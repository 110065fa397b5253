/*
 * A Parcelable booking slot made of three public, mutable ints, so callers can build or change one
 * directly.
 */
package com.caldenex.window.bean;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DoctorTimeCreator;

/**
 * One bookable slot of a doctor: weekday 1-7 (Monday first), period 1-3 (morning, afternoon,
 * evening) and the kind of visit 1-6 (see DoctorActivity's type labels).
 */
public class DoctorTime implements Parcelable {
    public static final Parcelable.Creator CREATOR = new DoctorTimeCreator();

    public int week;
    public int period;
    public int type;

    public DoctorTime(int week, int period, int type) {
        this.week = week;
        this.period = period;
        this.type = type;
    }

    /**
     * Reads week, period and type in the same order writeToParcel writes them. Adding a field
     * means changing both methods together; otherwise values shift into the wrong fields.
     */
    public DoctorTime(Parcel in) {
        week = in.readInt();
        period = in.readInt();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(week);
        dest.writeInt(period);
        dest.writeInt(type);
    }
}
