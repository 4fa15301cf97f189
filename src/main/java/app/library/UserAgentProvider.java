/*
 * Publishes a user-agent string made of name/version pairs. The component versions are formatted
 * once at construction, and the shared registry's current versions are appended on each call.
 */
package app.library;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class UserAgentProvider implements UserAgentPublisher {
    public final String userAgent;
    public final DelegatingWrapper holder;

    public UserAgentProvider(Set<LibraryVersionInfo> libraryVersions, DelegatingWrapper holder) {
        this.userAgent = toUserAgentString(libraryVersions);
        this.holder = holder;
    }

    /**
     * For example, a/1 and b/2 give "a/1 b/2", while an empty set gives an empty string; the order
     * follows the set's iterator.
     */
    public static String toUserAgentString(Set<LibraryVersionInfo> versions) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<LibraryVersionInfo> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersionInfo info = iterator.next();
            stringBuilder.append(info.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(info.getVersion());
            if (iterator.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getUserAgent() {
        // When the registry has entries, the result gains a space and those entries, for example
        // "a/1 b/2 c/3".
        if (holder.getLibraryVersions().isEmpty()) {
            return userAgent;
        }
        return userAgent + " " + toUserAgentString(holder.getLibraryVersions());
    }
}
