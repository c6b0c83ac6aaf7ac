package nz.zalrilio.paperparcel;

import android.os.Parcelable;

/**
 * A generated wrapper that writes and reads one model of type T.
 */
public interface TypedParcelable<T> extends Parcelable {
}
