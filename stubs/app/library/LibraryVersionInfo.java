package app.library;

/**
 * Stand-in for Firebase platform info's LibraryVersion: a library's name and version.
 */
public abstract class LibraryVersionInfo {

    public abstract String getLibraryName();

    public abstract String getVersion();
}
