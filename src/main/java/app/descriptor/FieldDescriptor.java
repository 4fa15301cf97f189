package app.descriptor;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/**
 * Describes a field by its name and a map of properties.
 */
public final class FieldDescriptor {
    /**
     * Name of a field.
     */
    public final String name;
    /**
     * Properties associated with a field.
     */
    public final Map<Class<?>, Object> properties;

    /**
     * Keeps the given map by reference, so equality and hash code follow any later change to it.
     */
    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Creates a FieldDescriptor with a given name and empty collection of properties.
     *
     * @param name Name of a field.
     * @return A descriptor with a given name and empty properties.
     */
    public static @NonNull
    FieldDescriptor of(@NonNull String name) {
        // The shared empty map is immutable, so a descriptor built here can never gain properties.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof FieldDescriptor)) return false;
        FieldDescriptor other = (FieldDescriptor) object;
        // Equal only when both name and property map match; a null name throws here.
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public @NonNull
    String toString() {
        // Prints only the property values, not their class keys.
        return "FieldDescriptor{" +
                "name=" + name +
                ", properties=" + properties.values() +
                '}';
    }
}
