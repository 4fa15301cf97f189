package components;

/**
 * Stand-in for Firebase's component Dependency: the interface a component needs, its type
 * (0 optional, 1 required, 2 set) and how it is injected (0 directly, 1 through a provider).
 */
public final class Dependency {
    public final Class<?> anInterface;
    public final int type;
    public final int injection;

    public Dependency(Class<?> anInterface, int type, int injection) {
        this.anInterface = anInterface;
        this.type = type;
        this.injection = injection;
    }
}
