package com.crashlytics.android;

/**
 * Stand-in for Crashlytics (not served, a crash-reporting service): the kit handed to Fabric.
 */
public class Crashlytics {

    public static class Builder {
        public Builder disabled(boolean disabled) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
