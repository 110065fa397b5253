/*
 * Rebuilds WaveView.SavedState objects from a parcel for the Parcelable framework. The
 * Object-typed overrides delegate to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.caldenex.customView.wave.WaveView;

/**
 * Parcelable creator for {@link WaveView.SavedState}.
 */
public final class WaveViewSavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) { return readSavedState(source); }
    /**
     * Passes null as the constructor's second argument.
     */
    public WaveView.SavedState readSavedState(Parcel source) { return new WaveView.SavedState(source, null); }
    @Override
    public Object[] newArray(int size) { return newSavedStateArray(size); }
    /**
     * The new array holds size entries, all null.
     */
    public WaveView.SavedState[] newSavedStateArray(int size) { return new WaveView.SavedState[size]; }
}
