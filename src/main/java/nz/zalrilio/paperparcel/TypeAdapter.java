/*
 * Declares a two-way conversion between a value of type T and an Android Parcel.
 */
package nz.zalrilio.paperparcel;

import android.os.Parcel;

import org.jetbrains.annotations.NotNull;

public interface TypeAdapter<T> {
  @NotNull T readFromParcel(@NotNull Parcel in);

  void writeToParcel(@NotNull T value, @NotNull Parcel dest, int flags);
}
