/*
 * Checks that Faa2Files splits the job's protein FASTA into one file per record, named by the tag
 * before the first space of its header. It must return the paths in input order. A tag that would
 * lead out of the faa folder must raise an IOException before anything is written.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fileHandling.TestSettings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Faa2FilesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void faaParserWritesOneFileAProteinAndRefusesTagsOutsideTheFolder() throws Exception {
        File work = TestSettings.workingFolder(tmp);
        File faa = new File(work, "temp_files/q.faa");
        faa.getParentFile().mkdirs();
        new File(work, "faa").mkdirs();
        Files.writeString(faa.toPath(), ">T_0001 F 5:58 alpha\nMRA\n>T_0002 R 66:119 beta\nMYN\n>T_0003\nMKV\n");

        // a header without a description still names the file by its tag alone
        assertEquals(Arrays.asList(work + "/faa/T_0001.faa", work + "/faa/T_0002.faa", work + "/faa/T_0003.faa"),
                new Faa2Files().faaParser("/in/q.gbk"));
        // Each file keeps the record's whole header and its sequence, every line ending in a
        // newline.
        assertEquals(">T_0002 R 66:119 beta\nMYN\n", Files.readString(new File(work, "faa/T_0002.faa").toPath()));

        // A tag of ../x would put the file one level above faa, in the working folder itself.
        Files.writeString(faa.toPath(), ">../x outside\nMK\n");
        try {
            new Faa2Files().faaParser("/in/q.gbk");
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage().startsWith("Invalid locus tag"));
        }
        // Nothing was written at that place outside the folder.
        assertFalse(new File(work, "x.faa").exists());
    }
}
