package tasks;

/**
 * Stand-in for Play services' Task: a result that comes later.
 */
public abstract class ResultTask<T> {
}
