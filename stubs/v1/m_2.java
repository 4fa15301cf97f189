package v1;

/** Stand-in for DataTransport's log response value (obfuscated name): the wait before the next request. */
public final class m_2 extends s_2 {
    public final long a;

    public m_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }
}
