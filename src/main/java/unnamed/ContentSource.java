package unnamed;

/**
 * A source of the app's content.
 */
public interface ContentSource {
}
