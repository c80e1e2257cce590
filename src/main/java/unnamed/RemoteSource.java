package unnamed;

/**
 * A source of remote data.
 */
public interface RemoteSource {
}
