package com.fernandocejas.frodo.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Frodo's annotation (not served): marks an Observable for logging. No weaving runs
 * here, so it has no effect.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RxLogObservable {
    Scope value() default Scope.EVERYTHING;

    enum Scope { EVERYTHING }
}
