/*
 * Checks the G+C table GCCalculator writes: three header lines of genome totals, then each gene
 * with its class and fraction. A gene is expected to be HIGH or LOW only when it lies more than
 * sens standard deviations from the genome mean.
 */
package ZenlaVan;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GCCalculatorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void genesAreMarkedAgainstTheGenomeMeanAndSens() throws Exception {
        File ffn = tmp.newFile("g.ffn");
        // A genome of 20 bases with 10 G or C, giving 50 percent; the line breaks are not counted.
        Files.writeString(ffn.toPath(), ">genome\nGCGCGCGCAT\nATATATATGC\n");
        File fna = tmp.newFile("g.fna");
        Files.writeString(fna.toPath(), ">g1 F 1:10\nGCGCGCGCAT\n>g2 F 11:20\nATATATATGC\n>g3 F 7:10\nGCAT\n");
        File gcc = new File(tmp.getRoot(), "g.gcc");
        GCCalculator gcCalculator = new GCCalculator();

        // genes at 80, 20 and 50 percent; one SD is 24.49
        gcCalculator.runGCCalculator(ffn.getPath(), fna.getPath(), 1.0, gcc.getPath());
        List<String> lines = Files.readAllLines(gcc.toPath());
        assertEquals(Arrays.asList("#Total G+C content: 10.0", "#Genome Size: 20.0", "#GC percent: 50.0"), lines.subList(0, 3));
        // The two lines after the header are not checked; g1 lies 30 above the mean, more than one
        // SD of 24.49.
        assertEquals(Arrays.asList("g1\tHIGH\t0.8", "g2\tLOW\t0.2", "g3\tNORMAL\t0.5"), lines.subList(5, 8));

        gcCalculator.runGCCalculator(ffn.getPath(), fna.getPath(), 2.0, gcc.getPath());
        lines = Files.readAllLines(gcc.toPath());
        // With sens 2 the band is 48.98 either side, so all three fall inside it.
        assertEquals(Arrays.asList("g1\tNORMAL\t0.8", "g2\tNORMAL\t0.2", "g3\tNORMAL\t0.5"), lines.subList(5, 8));
    }
}
