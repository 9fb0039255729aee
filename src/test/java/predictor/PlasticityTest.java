/*
 * Checks Plasticity's two steps on hand-made protein FASTA files and a hit table. Step 1 groups
 * matched query genes into runs, each a header of first and last tag with start and end, then one
 * subject and query row per gene. Step 2 turns the gap between two such runs into a numbered
 * cluster.
 */
package predictor;

import static org.junit.Assert.assertEquals;

import fileHandling.TestSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlasticityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void twoRunsOfMatchedGenesGiveTheClusterBetweenThem() throws Exception {
        File temp = new File(TestSettings.workingFolder(tmp), "temp_files");
        temp.mkdirs();
        // Q_0004 and Q_0005 stand only in the query, between the two runs
        Files.writeString(new File(temp, "query.faa").toPath(), ">Q_0001 F 1000:1900 a\nMK\n>Q_0002 F 2500:3400 b\nMK\n"
                + ">Q_0003 F 4000:4900 c\nMK\n>Q_0004 F 8000:8900 d\nMK\n>Q_0005 F 12000:12900 e\nMK\n"
                + ">Q_0006 F 20000:20900 f\nMK\n>Q_0007 F 21500:22400 g\nMK\n>Q_0008 R 23000:23900 h\nMK\n");
        Files.writeString(new File(temp, "subject.faa").toPath(), ">S_0001 F 500:1400 a\nMK\n>S_0002 F 2000:2900 b\nMK\n"
                + ">S_0003 F 3500:4400 c\nMK\n>S_0004 F 6000:6900 f\nMK\n>S_0005 F 7500:8400 g\nMK\n"
                + ">S_0006 R 9000:9900 h\nMK\n>S_0007 F 11000:11900 x\nMK\n");
        // S_0007 has no hit and is left out of both runs.
        Files.writeString(new File(temp, "subject-vs-query.out.tab").toPath(), "S_0001\tQ_0001\nS_0002\tQ_0002\n"
                + "S_0003\tQ_0003\nS_0004\tQ_0006\nS_0005\tQ_0007\nS_0006\tQ_0008\nS_0007\tNo Hits Found\n");
        Plasticity plasticity = new Plasticity();

        ArrayList<String> runs = plasticity.plasticity_step1("/in/query.gbk", "/in/subject.gbk", new ArrayList<String>());

        assertEquals(Arrays.asList(">Q_0001-Q_0003\t1000\t4900",
                "S_0001\t500\t1400\tQ_0001\t1000\t1900", "S_0002\t2000\t2900\tQ_0002\t2500\t3400",
                "S_0003\t3500\t4400\tQ_0003\t4000\t4900",
                ">Q_0006-Q_0008\t20000\t23900",
                "S_0004\t6000\t6900\tQ_0006\t20000\t20900", "S_0005\t7500\t8400\tQ_0007\t21500\t22400",
                "S_0006\t9000\t9900\tQ_0008\t23000\t23900"), runs);
        // The cluster spans from the end of the first run, 4900, to the start of the second,
        // 20000.
        assertEquals(Arrays.asList("Cluster number 1 = \t4900\t20000"), plasticity.plasticity_step2(runs));
    }

    @Test
    public void fewerThanTwoRegionsGiveNoCluster() {
        Plasticity plasticity = new Plasticity();
        String run = ">Q_0001-Q_0003\t1000\t4900";
        String row1 = "S_0001\t500\t1400\tQ_0001\t1000\t1900";
        String row2 = "S_0002\t2000\t2900\tQ_0002\t2500\t3400";
        // With row3 the subject span grows from 500..2900 to 500..4400, more than 3000 bases, so
        // the run counts as a region; a cluster still needs a second one.
        String row3 = "S_0003\t3500\t4400\tQ_0003\t4000\t4900";

        // no run from step 1
        assertEquals(Arrays.asList(), plasticity.plasticity_step2(new ArrayList<String>()));
        // a run whose subject genes span no more than 3000 bases
        assertEquals(Arrays.asList(), plasticity.plasticity_step2(new ArrayList<String>(Arrays.asList(run, row1, row2))));
        // one region, with nothing after it to close a cluster
        assertEquals(Arrays.asList(), plasticity.plasticity_step2(new ArrayList<String>(Arrays.asList(run, row1, row2, row3))));
    }
}
