/*
 * Builds a UserAgentProvider from every registered LibraryVersionInfo plus the process-wide
 * DelegatingWrapper registry, creating that registry on first use.
 */
package app.library;

import java.util.Set;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

public final class LibraryVersionComponentFactory implements ComponentFactory {
  public static final LibraryVersionComponentFactory INSTANCE = new LibraryVersionComponentFactory();

  @Override
  public final Object create(ComponentContainer container) {
    Set libraryVersions = ((RestrictedComponentContainer) container).setOf(LibraryVersionInfo.class);
    // Lazily creates the shared registry with double-checked locking.
    DelegatingWrapper holder = DelegatingWrapper.instance;
    if (holder == null) {
      synchronized (DelegatingWrapper.class) {
        // The second read under the lock keeps concurrent first calls from creating two
        // registries.
        holder = DelegatingWrapper.instance;
        if (holder == null) {
          holder = new DelegatingWrapper(0);
          DelegatingWrapper.instance = holder;
        }
      }
    }
    // Each call returns a new provider, but all of them share the one registry.
    return new UserAgentProvider(libraryVersions, holder);
  }
}
