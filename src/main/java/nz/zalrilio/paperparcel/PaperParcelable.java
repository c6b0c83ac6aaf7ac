package nz.zalrilio.paperparcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A model that is Parcelable through its generated wrapper: writing and reading go through the
 * wrapper found in PaperParcelMapping.
 */
public interface PaperParcelable extends Parcelable {

  @Override
  default int describeContents() {
    return 0;
  }

  @Override
  default void writeToParcel(Parcel dest, int flags) {
    PaperParcels.wrap(this).writeToParcel(dest, flags);
  }

  /**
   * The CREATOR of a model: reads its wrapper and unwraps the model.
   */
  final class Creator<T> implements Parcelable.Creator<T> {
    private final Class<T> type;

    public Creator(Class<T> type) {
      this.type = type;
    }

    @Override
    public T createFromParcel(Parcel in) {
      return PaperParcels.readFromParcel(type, in);
    }

    @Override
    public T[] newArray(int size) {
      return PaperParcels.newArray(type, size);
    }
  }
}
