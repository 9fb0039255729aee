/*
 * Runs GbkRunner on the sample GenBank file and on small hand-written ones, then reads back what
 * it left in temp_files and the faa folder of a temporary working folder. It checks the gene
 * table, genome FASTA, per-gene nucleotide and protein FASTA, and the one-file-a-protein split. It
 * also checks the pseudogene list, and that a missing input writes nothing and turns visible()
 * false.
 */
package converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fileHandling.TestSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GbkRunnerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Resolved against the folder the tests run from, so example/sample.gbk must be reachable from
     * there.
     */
    String sample = new File("example/sample.gbk").getAbsolutePath();

    @Test
    public void getListWritesGenesGenomeAndProteins() throws Exception {
        File work = TestSettings.workingFolder(tmp);
        File temp = new File(work, "temp_files");

        new GbkRunner().getList(sample);

        assertEquals(Arrays.asList("T_0001 F 5:58 alpha protein", "T_0002 R 66:119 beta protein",
                "T_0004 F 178:231 gamma protein", "T_0005 R 240:293 delta protein",
                "T_0006 F 300:353 epsilon protein", "T_0007 R 361:396 Hypothetical protein"),
                Files.readAllLines(new File(temp, "sample.list").toPath()));
        List<String> ffn = Files.readAllLines(new File(temp, "sample.ffn").toPath());
        assertEquals(">Synthetic bacterium", ffn.get(0));
        assertEquals(400, String.join("", ffn.subList(1, ffn.size())).length());
        assertEquals("ttaattatgtgacgggaagcatggtctccatgtcatcagc", ffn.get(7));
        // bases 5 to 58, and the reverse complement of bases 66 to 119
        String fna = Files.readString(new File(temp, "sample.fna").toPath());
        assertTrue(fna.startsWith(">T_0001 F 5:58 alpha protein\natgcgggcccgggcggggcgccggtgcgccgcgcccgcgggcctgcgccgttaa\n"
                + ">T_0002 R 66:119 beta protein\natgtataatcataaaattgaaaaaaagtttttttattttattagcacagattaa\n"));
        String faa = Files.readString(new File(temp, "sample.faa").toPath());
        // T_0001's 54 bases make 18 codons, yet the expected protein has 17 residues, so the stop
        // codon adds nothing.
        assertTrue(faa.startsWith(">T_0001 F 5:58 alpha protein\nMRARAGRRCAAPAGLRR\n"
                + ">T_0002 R 66:119 beta protein\nMYNHKIEKKFFYFISTD\n"));
        // The folder is listed in no set order, so names are sorted before comparing.
        assertEquals(Arrays.asList("T_0001.faa", "T_0002.faa", "T_0004.faa", "T_0005.faa", "T_0006.faa", "T_0007.faa"),
                Arrays.asList(new File(work, "faa").list()).stream().sorted().toList());
        assertEquals(">T_0007 R 361:396 Hypothetical protein\nMTWRPCFPSHN\n",
                Files.readString(new File(work, "faa/T_0007.faa").toPath()));
    }

    @Test
    public void aPseudoCdsWithoutProductKeepsEachProductWithItsTag() throws Exception {
        File work = TestSettings.workingFolder(tmp);
        File gbk = new File(tmp.getRoot(), "p.gbk");
        String cds = "     CDS             ";
        String tag = "                     /locus_tag=";
        String pseudo = "                     /pseudo\n";
        // A_1 has its locus_tag before /pseudo and A_2 after it, and neither has a product; A_3
        // has both a tag and a product.
        Files.writeString(gbk.toPath(), "FEATURES             Location/Qualifiers\n"
                + cds + "1..9\n" + tag + "\"A_1\"\n" + pseudo
                + cds + "10..18\n" + pseudo + tag + "\"A_2\"\n"
                + cds + "19..27\n" + tag + "\"A_3\"\n                     /product=\"kinase\"\n"
                + "ORIGIN\n        1 atgaaataa atgaaataa atgaaataa\n//\n");

        new GbkRunner().getList(gbk.getPath());

        // Both pseudo entries get pseudogene whatever the order of their qualifiers, and kinase
        // stays with A_3.
        assertEquals(Arrays.asList("A_1 F 1:9 pseudogene", "A_2 F 10:18 pseudogene", "A_3 F 19:27 kinase"),
                Files.readAllLines(new File(work, "temp_files/p.list").toPath()));
    }

    @Test
    public void getPseudoListListsOnlyThePseudoGene() throws Exception {
        File work = TestSettings.workingFolder(tmp);

        new GbkRunner().getPseudoList(sample);

        // The tag, a tab, then the location with its leading space, as writePseudoList receives
        // it.
        assertEquals(Arrays.asList("T_0003\t F 128:169"),
                Files.readAllLines(new File(work, "temp_files/sample.pseudo").toPath()));
    }

    @Test
    public void aMissingInputIsNotVisibleAndWritesNothing() throws Exception {
        File work = TestSettings.workingFolder(tmp);
        GbkRunner gbkRunner = new GbkRunner();
        gbkRunner.getList(sample);
        // visible() is true after a good read, so the later false comes from the missing file, not
        // from a fresh instance.
        assertTrue(gbkRunner.visible());

        gbkRunner.getList(new File(tmp.getRoot(), "missing.gbk").getPath());

        assertFalse(gbkRunner.visible());
        assertFalse(new File(work, "temp_files/missing.list").exists());
        assertFalse(new File(work, "temp_files/missing.ffn").exists());
    }
}
