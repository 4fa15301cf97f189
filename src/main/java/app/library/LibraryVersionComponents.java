/*
 * Builds component definitions that register a LibraryVersionInfo. The version is either fixed up
 * front or computed from the Context when the component is created.
 */
package app.library;

import android.content.Context;

import components.Component;
import components.ConstantFactory;
import components.Dependency;

public class LibraryVersionComponents {

    public static Component<?> createLibraryComponent(String libraryName, String version) {
      LibraryVersion libraryVersion = new LibraryVersion(libraryName, version);
      Component.Builder builder = Component.builder(LibraryVersionInfo.class);
      builder.type = 1;
      builder.factory = new ConstantFactory(libraryVersion);
      return builder.build();
    }

    /**
     * Declares the Context dependency so the container can pass a Context to
     * LibraryVersionFactory; the extractor runs only at creation time.
     */
    public static Component<?> createContextComponent(String libraryName, VersionExtractor<Context> extractor) {
      Component.Builder builder = Component.builder(LibraryVersionInfo.class);
      builder.type = 1;
      builder.add(new Dependency(Context.class, 1, 0));
      builder.factory = new LibraryVersionFactory(libraryName, extractor);
      return builder.build();
    }

  public interface VersionExtractor<T> {
    String extract(T context);
  }
}
