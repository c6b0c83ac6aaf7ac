package ds.gendalf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Gendalf's annotation (not served): names the preferences class generated from an
 * interface. The generated AppPrefs is committed, so nothing processes it.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface PrefsConfig {
    String value();
}
