/*
 * Only the runtime class's own declared fields are handled, by reflection, where Icepick uses
 * generated helper classes; values other than Boolean, ArrayList and Parcelable are stored as
 * Serializable.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Stand-in for Icepick (not served): saves the target's @State fields into a Bundle and restores
 * them from it, by reflection.
 */
public final class Icepick {

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(State.class)) {
                continue;
            }
            String key = key(target, field);
            Object value = get(field, target);
            if (value instanceof Boolean) {
                state.putBoolean(key, (Boolean) value);
            } else if (value instanceof ArrayList) {
                state.putParcelableArrayList(key, (ArrayList<? extends Parcelable>) value);
            } else if (value instanceof Parcelable) {
                state.putParcelable(key, (Parcelable) value);
            } else {
                state.putSerializable(key, (Serializable) value);
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        state.setClassLoader(target.getClass().getClassLoader());
        for (Field field : target.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(State.class) && state.containsKey(key(target, field))) {
                try {
                    field.setAccessible(true);
                    field.set(target, state.get(key(target, field)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static String key(Object target, Field field) {
        return target.getClass().getName() + "." + field.getName();
    }

    private static Object get(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
