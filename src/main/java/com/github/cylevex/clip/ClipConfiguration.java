package com.github.cylevex.clip;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.configuration.AbstractConfiguration;

/**
 * Adapts your object with {@code @ClipProperty}-annotated fields to Apache's
 * {@link org.apache.commons.configuration.Configuration}.
 */
public class ClipConfiguration extends AbstractConfiguration {

    private final Object clipObject;

    /** Configuration "keys" to fields */
    private final Map<String, Field> propertyKeysToFields;

    public ClipConfiguration(Object clipObject) {
        this.clipObject = clipObject;
        propertyKeysToFields = new HashMap<String, Field>();

        Class<?> klass = clipObject.getClass();
        for (Field field : klass.getFields()) {
            try { // Any field might be decorated with @ClipProperty.
                propertyKeysToFields.put(ClipUtil.keyOf(klass, field.getName()), field);
            } catch (RuntimeException e) {
                // Skip fields without ClipProperty keys. This is fine.
            }
        }
    }

    /**
     * Properties are backed by the fields of the adapted object, so mutation is not supported.
     *
     * @param key a {@code @ClipProperty} key of a field in the object being made into a Configuration
     * @param value the value to set
     */
    @Override
    protected void addPropertyDirect(String key, Object value) {
        throw new UnsupportedOperationException("ClipConfiguration cannot mutate its property set.");
    }

    /**
     * Empty when every mapped field is currently null. The loop stops at the first non-null one.
     */
    @Override
    public boolean isEmpty() {
        boolean isEmpty = true;
        Iterator<String> it = propertyKeysToFields.keySet().iterator();
        while (isEmpty && it.hasNext()) {
            isEmpty = null == getProperty(it.next());
        }
        return isEmpty;
    }

    /**
     * A key whose field is currently null counts as absent.
     */
    @Override
    public boolean containsKey(String key) {
        return propertyKeysToFields.containsKey(key) && null != getProperty(key);
    }

    /**
     * Returns keys to non-null properties.
     */
    @Override
    public Iterator<String> getKeys() {
        // Keys are collected into a snapshot, so the iterator reflects field values only at call
        // time.
        List<String> setKeys = new ArrayList<String>(propertyKeysToFields.size());
        for (String key : propertyKeysToFields.keySet()) {
            if (null != getProperty(key)) {
                setKeys.add(key);
            }
        }
        return setKeys.iterator();
    }

    /**
     * Reads the field live, so later changes to the adapted object show up here.
     */
    @Override
    public Object getProperty(String key) {
        Field field = propertyKeysToFields.get(key);
        if (null == field) { // Unknown keys have no value.
            return null;
        }
        try {
            return field.get(clipObject);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
