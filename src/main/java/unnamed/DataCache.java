package unnamed;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

/**
 * Lists keyed by an integer type. A type registered with a Gson Type is also kept as a JSON file
 * in the directory that the supplier gives; a type registered without one lives in memory only.
 */
class DataCache {
    private final Supplier<File> directory;
    private final HashMap<Integer, Type> types = new HashMap<>();
    private final HashMap<Integer, Integer> maxSizes = new HashMap<>();
    private final HashMap<Integer, ArrayList<Object>> lists = new HashMap<>();
    private final Gson gson = new Gson();

    DataCache(Supplier<File> directory) {
        this.directory = directory;
    }

    /**
     * Registered with no Gson Type, the list lives in memory only. getFile gives null for it, and
     * invalidate and reload never drop it.
     */
    synchronized void register(int type) {
        types.put(type, null);
    }

    /**
     * The list is kept as a JSON file with no size cap.
     */
    synchronized void register(int type, Type gsonType) {
        types.put(type, gsonType);
    }

    /**
     * The list of this type keeps at most max items; the ones past it are dropped from the end.
     */
    synchronized void register(int type, Type gsonType, int max) {
        types.put(type, gsonType);
        maxSizes.put(type, max);
    }

    synchronized boolean contains(int type) {
        // A memory copy counts even if its file was never written or has since gone.
        if (lists.containsKey(type)) {
            return true;
        }
        File file = getFile(type);
        return file != null && file.exists();
    }

    /**
     * The memory copy, else the list read from its file. Null for an unknown type or when
     * nothing was saved.
     */
    synchronized ArrayList<?> load(int type) {
        if (!types.containsKey(type)) {
            return null;
        }
        // The memory copy always wins; the file is read only when there is none.
        ArrayList<Object> list = lists.get(type);
        File file = getFile(type);
        if (list == null && file != null && file.exists()) {
            try (Reader reader = new FileReader(file)) {
                list = gson.fromJson(reader, types.get(type));
                // A null result, as Gson gives for an empty file, is not kept, so the file is
                // tried again on the next load.
                if (list != null) {
                    lists.put(type, list);
                }
            } catch (Exception ex) {
                // A read or parse failure leaves list null, so the caller gets null.
                ex.printStackTrace();
            }
        }
        return list;
    }

    synchronized void put(int type, ArrayList<?> items) {
        if (types.containsKey(type)) {
            // The list is copied, so later changes to the caller's list do not reach the cache.
            // Null stores an empty list.
            lists.put(type, items != null ? new ArrayList<>(items) : new ArrayList<>());
            save(type);
        }
    }

    synchronized boolean putItem(int type, Object item) {
        ArrayList<?> list = load(type);
        // Index size() appends at the end, or at 0 when nothing is stored.
        return putItemAt(type, list != null ? list.size() : 0, item);
    }

    synchronized boolean putItemAt(int type, int index, Object item) {
        if (!types.containsKey(type) || item == null) {
            return false;
        }
        // load returns the very list kept in lists, so adding to it changes the memory copy.
        ArrayList<Object> list = (ArrayList<Object>) load(type);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(type, list);
        }
        // The index is clamped: 7 on a 3-item list appends at 3, and -1 inserts at 0.
        list.add(Math.max(0, Math.min(index, list.size())), item);
        save(type);
        return true;
    }

    /**
     * Drops the memory copy, so the next load reads the file again.
     */
    synchronized void invalidate(int type) {
        // Memory-only types are skipped because there is no file to read them back from.
        if (types.get(type) != null) {
            lists.remove(type);
        }
    }

    /**
     * Removes both copies. Unlike invalidate, this also clears memory-only types.
     */
    synchronized void evict(int type) {
        lists.remove(type);
        File file = getFile(type);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Drops every memory copy of a type that has a file.
     */
    synchronized void reload() {
        for (Integer type : types.keySet()) {
            invalidate(type);
        }
    }

    /**
     * Memory-only lists are lost here, since they have no file.
     */
    synchronized void release() {
        lists.clear();
    }

    private void save(int type) {
        ArrayList<Object> list = lists.get(type);
        Integer max = maxSizes.get(type);
        // Trimmed before writing, so memory and file hold the same capped list. With max 20, items
        // 20 to 22 of 23 are dropped.
        if (max != null && list.size() > max) {
            list.subList(max, list.size()).clear();
        }
        // The directory is asked for on each save. A null directory skips the file but keeps the
        // memory copy.
        File dir = types.get(type) != null ? directory.get() : null;
        if (dir != null) {
            FileUtils.writeFile(dir.getAbsolutePath(), fileName(type), gson.toJson(list, types.get(type)));
        }
    }

    private File getFile(int type) {
        File dir = types.get(type) != null ? directory.get() : null;
        return dir != null ? new File(dir, fileName(type)) : null;
    }

    private static String fileName(int type) {
        return "list_" + type + ".json";
    }
}
