package s4;

/** Stand-in for Crashlytics' session reporting coordinator (obfuscated name): b is its report store. */
public final class i0_2 {
    public final x4.g_2 b;

    public i0_2(x4.g_2 reportStore) {
        this.b = reportStore;
    }
}
