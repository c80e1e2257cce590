package unnamed;

import java.util.HashMap;

/**
 * Map from a scene root to data kept about it.
 */
class SceneMap<K, V> extends HashMap<K, V> {
}
