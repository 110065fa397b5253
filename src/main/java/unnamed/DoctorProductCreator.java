/*
 * Parcelable.Creator that rebuilds DoctorProductClone objects from a Parcel and makes arrays for
 * them. The untyped interface methods forward to the typed ones, so the results are
 * DoctorProductClone instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldenex.window.bean.DoctorProductClone;

public final class DoctorProductCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readProduct(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newProductArray(size);
    }

    public DoctorProductClone[] newProductArray(int size) {
        return new DoctorProductClone[size];
    }

    public DoctorProductClone readProduct(Parcel input) {
        DoctorProductClone result = new DoctorProductClone(input, null);
        return result;
    }
}
