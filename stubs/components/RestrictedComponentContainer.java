package components;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Firebase's component runtime as a component's factory sees it: gives the instance
 * of the single-value component of an interface, or the instances of all set components of it,
 * in the order the components were given, each made by its factory.
 */
public final class RestrictedComponentContainer implements ComponentContainer {
    private final List<Component<?>> components;

    public RestrictedComponentContainer(List<Component<?>> components) {
        this.components = components;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> anInterface) {
        for (Component<?> component : components) {
            if (component.anInterface == anInterface && component.type == 0) {
                return (T) component.factory.create(this);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> Set<T> setOf(Class<T> anInterface) {
        Set<T> instances = new LinkedHashSet<>();
        for (Component<?> component : components) {
            if (component.anInterface == anInterface && component.type == 1) {
                instances.add((T) component.factory.create(this));
            }
        }
        return instances;
    }
}
