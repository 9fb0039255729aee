/*
 * Must be called before any code reads the settings, since user.home is changed for the whole JVM.
 */
package fileHandling;

import java.io.File;
import java.io.IOException;

import org.junit.rules.TemporaryFolder;

/**
 * Test helper: points user.home at a temporary folder and stores WorkingFolder there through
 * writeProperties, so that no test names the settings folder.
 */
public class TestSettings {

    public static File workingFolder(TemporaryFolder tmp) throws IOException {
        System.setProperty("user.home", tmp.newFolder("home").getPath());
        File work = tmp.newFolder("work");
        writeProperties write = new writeProperties();
        // prop is set directly, then writeBlast saves it, storing WorkingFolder together with a
        // BlastExecutable of blastp.
        write.prop.setProperty("WorkingFolder", work.getPath());
        write.writeBlast("blastp");
        return work;
    }
}
