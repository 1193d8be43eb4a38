package com.github.cylevex.clip.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Backs a {@link java.lang.reflect.Field} as a configuration property-compatible field for objects to be adapted
 * to {@link org.apache.commons.configuration.Configuration}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ClipProperty {

    /**
     * The configuration property key.
     */
    String value();
}
