/*
 * Checks that each writeProperties setter saves its tool path under its own key in
 * config.properties below user.home. Keys saved by earlier instances must not be dropped.
 * tempProperties must report the stored working folder with a trailing separator.
 */
package fileHandling;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class writePropertiesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void eachToolPathIsStoredUnderItsKeyAndEarlierKeysAreKept() throws Exception {
        File work = TestSettings.workingFolder(tmp);

        new writeProperties().writeHMMER("/opt/hmmer/bin");
        new writeProperties().writeColombo("/opt/colombo");
        new writeProperties().writeBlast("/opt/blast/bin");

        // The settings file is found by walking the temporary home, so the test does not depend on
        // the folder's name.
        Path config = Files.walk(Paths.get(System.getProperty("user.home")))
                .filter(p -> p.endsWith("config.properties")).findFirst().get();
        Properties prop = new Properties();
        prop.load(new FileInputStream(config.toFile()));
        assertEquals("/opt/blast/bin", prop.getProperty("BlastExecutable"));
        assertEquals("/opt/hmmer/bin", prop.getProperty("HmmerExecutable"));
        assertEquals("/opt/colombo", prop.getProperty("ColomboExecutable"));
        assertEquals(work.getPath() + File.separator, new tempProperties().getDir());
    }
}
