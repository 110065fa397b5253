/*
 * Parcelable.Creator that rebuilds DoctorTime objects from a Parcel and makes DoctorTime arrays.
 * The untyped interface methods forward to the typed ones.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldenex.window.bean.DoctorTime;

public final class DoctorTimeCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readTime(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newTimeArray(size);
    }

    public DoctorTime[] newTimeArray(int size) {
        // A negative size yields an empty array instead of the NegativeArraySizeException that a
        // negative length would throw.
        return new DoctorTime[size > 0 ? size : 0];
    }

    public DoctorTime readTime(Parcel input) {
        DoctorTime result = new DoctorTime(input);
        return result;
    }
}
