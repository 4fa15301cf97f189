package f4;

/** Stand-in for Play services' task Continuation (obfuscated name): c runs when the task is done. */
public interface a_2 {
    Object c(h_2 task) throws Exception;
}
