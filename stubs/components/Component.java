package components;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase's Component: an interface it provides, its type (0 a single value,
 * 1 an element of the interface's set), the dependencies it declares and the factory of its
 * instance.
 */
public final class Component<T> {
    public final Class<T> anInterface;
    public final int type;
    public final Set<Dependency> dependencies;
    public final ComponentFactory factory;

    private Component(Builder<T> builder) {
        this.anInterface = builder.anInterface;
        this.type = builder.type;
        this.dependencies = builder.dependencies;
        this.factory = builder.factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface);
    }

    public static final class Builder<T> {
        private final Class<T> anInterface;
        private final Set<Dependency> dependencies = new HashSet<>();
        public int type;
        public ComponentFactory factory;

        private Builder(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Component<T> build() {
            return new Component<>(this);
        }
    }
}
