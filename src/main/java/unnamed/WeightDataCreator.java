/*
 * Parcelable creator for WeightData: createFromParcel hands the parcel and this creator to a
 * WeightData constructor, and newArray returns an array of nulls of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldenex.dataBase.greendao.WeightData;

public class WeightDataCreator implements Parcelable.Creator<WeightData> {

    @Override
    public WeightData createFromParcel(Parcel in) {
        return new WeightData(in, this);
    }

    @Override
    public WeightData[] newArray(int size) {
        return new WeightData[size];
    }
}
