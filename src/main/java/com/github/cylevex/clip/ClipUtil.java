package com.github.cylevex.clip;

import com.github.cylevex.clip.annotation.ClipProperty;

import java.lang.annotation.Annotation;

import org.apache.commons.lang.StringUtils;

/**
 * Helpful utils.
 */
public class ClipUtil {

    /**
     * Convenience method for determining the CLI/config keys of classes/objects that are decorated with {@link com.github.cylevex.clip.annotation.ClipProperty}.
     * @param klass your configuration/CLI args class
     * @param field the name of a field
     * @return the value of the {@code @ClipProperty} for the field
     * @throws RuntimeException if {@code @ClipProperty} is absent for the field.
     */
    public static String keyOf(Class<?> klass, String field) throws RuntimeException {
        // getField sees only public fields, inherited ones included. Callers pass names from
        // getFields, so NoSuchFieldException should not occur.
        try {
            for (Annotation annotation : klass.getField(field).getAnnotations()) {
                if (annotation.annotationType().equals(ClipProperty.class)) {
                    String propertyKey = ((ClipProperty) annotation).value();
                    // A blank value counts as no annotation, so the method throws instead of
                    // returning it.
                    if (StringUtils.isNotBlank(propertyKey)) {
                        return propertyKey;
                    }
                }
            }
            throw new RuntimeException("Failed to determine @CliProperty.value of " + klass.getName() + "." + field);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e); // Not really supposed to happen.
        }
    }
}
