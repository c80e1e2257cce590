/*
 * Checks TimeFormatter.formatTime, FileUtils.writeFile and Pair equality against fixed sample
 * values. The TemporaryFolder rule gives each test a fresh directory.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void formatTimeShowsHoursOnlyWhenThereAreSomeAndDashesWhenNegative() {
        // 3,725,000 ms is 3725 s, or 1 h 2 min 5 s. 65,000 ms is 1 min 5 s, so no hour field
        // appears.
        assertEquals("1:02:05", TimeFormatter.formatTime(3_725_000));
        assertEquals("01:05", TimeFormatter.formatTime(65_000));
        assertEquals("--:--", TimeFormatter.formatTime(-1));
    }

    @Test
    public void writeFileOverwritesAndSkipsNullArgument() throws Exception {
        // The folder "sub" does not exist yet, so the first write must create it.
        File dir = new File(tmp.getRoot(), "sub");
        FileUtils.writeFile(dir.getPath(), "a.txt", "first, longer");
        // The shorter second text has to replace the whole file, leaving no tail of "first,
        // longer".
        FileUtils.writeFile(dir.getPath(), "a.txt", "second");
        assertEquals("second", new String(Files.readAllBytes(new File(dir, "a.txt").toPath()), UTF_8));
        FileUtils.writeFile(dir.getPath(), "b.txt", null);
        assertFalse(new File(dir, "b.txt").exists());
    }

    @Test
    public void pairEqualityAndHashAreNullSafe() {
        Pair<String, String> p = new Pair<>(null, "x");
        assertEquals(p, new Pair<>(null, "x"));
        assertEquals(p.hashCode(), new Pair<>(null, "x").hashCode());
        // Swapping the null and "x" between positions must give an unequal pair.
        assertNotEquals(p, new Pair<>("x", null));
        assertNotEquals(p, new Pair<>(null, null));
    }
}
