/*
 * Routes parceling of models through PaperParcelMapping: FROM_ORIGINAL maps a model class to its
 * Delegator, and FROM_PARCELABLE maps each wrapper class to one. Writing wraps the object. Reading
 * finds the wrapper class whose delegator is the same instance, takes its CREATOR by reflection
 * and unwraps the result.
 */
package nz.zalrilio.paperparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * Finds the wrapper of a model through PaperParcelMapping's delegators.
 */
public final class PaperParcels {

  private PaperParcels() {
  }

  @SuppressWarnings("unchecked")
  static TypedParcelable wrap(Object original) {
    // Looks up the exact runtime class, so a subclass without its own mapping throws.
    return delegator(original.getClass()).wrap(original);
  }

  @SuppressWarnings("unchecked")
  static <T> T readFromParcel(Class<T> type, Parcel in) {
    Delegator delegator = delegator(type);
    for (Map.Entry<Class, Delegator> entry : PaperParcelMapping.FROM_PARCELABLE.entrySet()) {
      // Compared by identity, so a wrapper matches only when both maps hold the same delegator
      // object.
      if (entry.getValue() == delegator) {
        return (T) delegator.unwrap((TypedParcelable) creator(entry.getKey()).createFromParcel(in));
      }
    }
    throw new IllegalArgumentException("No wrapper for " + type.getName());
  }

  @SuppressWarnings("unchecked")
  static <T> T[] newArray(Class<T> type, int size) {
    return (T[]) delegator(type).newArray(size);
  }

  private static Delegator delegator(Class type) {
    Delegator delegator = PaperParcelMapping.FROM_ORIGINAL.get(type);
    if (delegator == null) {
      throw new IllegalArgumentException("No PaperParcel mapping for " + type.getName());
    }
    return delegator;
  }

  private static Parcelable.Creator creator(Class wrapperType) {
    try {
      // get(null) reads the static field, and a missing or non-public CREATOR surfaces as
      // IllegalStateException.
      return (Parcelable.Creator) wrapperType.getField("CREATOR").get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("No CREATOR in " + wrapperType.getName(), e);
    }
  }

  /**
   * Converts between a model and its wrapper.
   */
  public interface Delegator<T, P extends TypedParcelable<T>> {
    T unwrap(P wrapper);

    P wrap(T object);

    T[] newArray(int size);
  }
}
