package unnamed;

/**
 * A simple pool of objects of a particular type.
 */
public interface ObjectPool<T> {
    /**
     * Returns an object from the pool if one is available, or {@code null} if the pool is empty.
     */
    T acquire();

    /**
     * Attempts to add the specified object to the pool, returning {@code true} if successful.
     */
    boolean release(T instance);
}
