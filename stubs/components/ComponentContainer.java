package components;

/**
 * Stand-in for Firebase's ComponentContainer, the type that a component factory is given;
 * RestrictedComponentContainer is the one this stand-in builds.
 */
public interface ComponentContainer {
}
