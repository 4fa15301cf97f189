/*
 * Creates a LibraryVersion from a fixed library name and a version that the given extractor reads
 * from the container's Context.
 */
package app.library;

import android.content.Context;

import components.ComponentContainer;
import components.ComponentFactory;
import components.RestrictedComponentContainer;

public final class LibraryVersionFactory implements ComponentFactory {
  public final LibraryVersionComponents.VersionExtractor versionExtractor;
  public final String libraryName;

  public LibraryVersionFactory(String str, LibraryVersionComponents.VersionExtractor versionExtractor) {
    this.libraryName = str;
    this.versionExtractor = versionExtractor;
  }

  @Override
  public final Object create(ComponentContainer container) {

    String name = this.libraryName;
    // An extractor that returns null makes the LibraryVersion constructor throw
    // NullPointerException.
    String version = this.versionExtractor.extract(((RestrictedComponentContainer) container).get(Context.class));
    return new LibraryVersion(name, version);
  }
}
