package com.github.cylevex.clip;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.ParameterDescription;
import com.beust.jcommander.internal.Nullable;

import java.lang.reflect.Field;
import java.util.ResourceBundle;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.SystemConfiguration;

/**
 * An extension to {@link com.beust.jcommander.JCommander} that uses some adaption (read: reflection/annotation magic)
 * of another configuration library to obtain JCommander's values from (as a "default value").
 */
public class ClipCommander extends JCommander {

    private final Configuration configuration;

    public ClipCommander(Configuration configuration) {
        super();
        this.configuration = configuration;
    }

    public ClipCommander(Object object, Configuration configuration) {
        super(object);
        this.configuration = configuration;
    }

    public ClipCommander(Object object, Configuration configuration, @Nullable ResourceBundle bundle) {
        super(object, bundle);
        this.configuration = configuration;
    }

    /**
     * Configuration must be assigned before parse, because the overridden parse reads it. The
     * implicit no-argument super constructor has already run by this point.
     */
    public ClipCommander(Object object, Configuration configuration, ResourceBundle bundle, String... args) {
        this.configuration = configuration;
        addObject(object);
        setDescriptionsBundle(bundle);
        parse(args);
    }

    public ClipCommander(Object object, Configuration configuration, String... args) {
        this.configuration = configuration;
        addObject(object);
        parse(args);
    }

    public ClipCommander() {
        this(new SystemConfiguration());
    }

    public ClipCommander(Object object) {
        this(object, new SystemConfiguration());
    }

    public ClipCommander(Object object, @Nullable ResourceBundle bundle) {
        this(object, new SystemConfiguration(), bundle);
    }

    public ClipCommander(Object object, ResourceBundle bundle, String... args) {
        this(object, new SystemConfiguration(), bundle, args);
    }

    public ClipCommander(Object object, String... args) {
        this(object, new SystemConfiguration(), args);
    }

    /**
     * Command-line values are applied first. Configuration then fills only what the command line
     * left unset.
     */
    @Override
    public void parse(String... args) {
        super.parse(args);
        applyConfigurationToObjects();
    }

    @Override
    public void parseWithoutValidation(String... args) {
        super.parseWithoutValidation(args);
        applyConfigurationToObjects();
    }

    private void applyConfigurationToObjects() {
        for (Object o : getObjects()) {
            applyConfigurationToObject(o);
        }
    }

    private void applyConfigurationToObject(Object o) {
        Class<?> klass = o.getClass();

        // Only public fields, inherited ones included, are considered.
        for (Field field : klass.getFields()) {
            try { // Any field might be decorated with @ClipProperty.
                String propertyKey = ClipUtil.keyOf(klass, field.getName());
                // A field is filled when it is null, or when it is a primitive that the command
                // line did not assign and the configuration holds a non-null value. Setting null
                // into a primitive would throw.
                if (null == field.get(o) // Don't clobber anything that a jcommander already set.
                        || (field.getType().isPrimitive() && !isAssigned(o, field) // Primitives are never null.
                                && null != configuration.getProperty(propertyKey))) {
                    field.set(o, configuration.getProperty(propertyKey));
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (IllegalArgumentException e) {
                throw e; // The configured value doesn't fit the field's type.
            } catch (RuntimeException e) {
                // Skip fields without ClipProperty keys. This is fine.
            }
        }
    }

    /**
     * Matches a parameter by owning instance and field name. A field with no JCommander parameter
     * counts as unassigned, so configuration may fill it.
     */
    private boolean isAssigned(Object o, Field field) {
        for (ParameterDescription description : getParameters()) {
            if (o == description.getObject() && field.getName().equals(description.getParameterized().getName())) {
                return description.isAssigned();
            }
        }
        return false;
    }
}
