/*
 * Round-trips the sample: GbkRunner writes an EMBL file, emblRunner converts it back to GenBank
 * beside it, and reading that GenBank again must give the same genome sequence.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fileHandling.TestSettings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class emblRunnerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void getGBKKeepsTheShortLastLineAndTheGenome() throws Exception {
        File temp = new File(TestSettings.workingFolder(tmp), "temp_files");
        // getList is what leaves sample.embl in temp_files for the conversion below.
        new GbkRunner().getList(new File("example/sample.gbk").getAbsolutePath());
        List<String> genome = Files.readAllLines(new File(temp, "sample.ffn").toPath());

        String gbk = new emblRunner().getGBK(new File(temp, "sample.embl").getPath());

        assertEquals(new File(temp, "sample.gbk").getPath(), gbk);
        List<String> lines = Files.readAllLines(Paths.get(gbk));
        assertTrue(lines.get(0).matches("LOCUS +SAMPLE1 +400 bp .*"));
        assertTrue(lines.contains("     CDS             complement(66..119)"));
        // The 400-base genome ends in a 40-base line starting at 361, second from last; trailing
        // blanks are stripped before comparing.
        assertEquals("      361 ttaattatgt gacgggaagc atggtctcca tgtcatcagc", lines.get(lines.size() - 2).stripTrailing());
        new GbkRunner().getList(gbk);
        List<String> readBack = Files.readAllLines(new File(temp, "sample.ffn").toPath());
        // The header lines may differ; only the sequence lines must match.
        assertEquals(genome.subList(1, genome.size()), readBack.subList(1, readBack.size()));
    }
}
