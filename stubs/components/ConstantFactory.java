package components;

/**
 * Stand-in for the factory of a Firebase component whose instance is fixed: gives that instance.
 */
public final class ConstantFactory implements ComponentFactory {
    private final Object instance;

    public ConstantFactory(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object create(ComponentContainer container) {
        return instance;
    }
}
