/*
 * Feeds hmmParser small hmmsearch reports written to a temporary folder. transpoParser must give
 * every gene of the list one row, with the query name on a hit and No Hits Found otherwise,
 * keeping the report's leading # lines. It must return a file already marked #Parsed File
 * unchanged. trnaParser must number domain rows in order across the forward genome block and the
 * reverse-complement block.
 */
package converter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class hmmParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes text to a file in the temporary folder and returns its path.
     */
    String write(String name, String text) throws Exception {
        File file = new File(tmp.getRoot(), name);
        Files.writeString(file.toPath(), text);
        return file.getPath();
    }

    @Test
    public void transpoParserReportsEveryListGeneAndKeepsAParsedFile() throws Exception {
        String list = write("q.list", "T_0001 F 5:58 alpha\nT_0002 R 66:119 beta\nT_0004 F 178:231 gamma\n");
        // Only T_0002 is named after a >> line, so it alone is reported with the query
        // Transposase.
        String trp = write("q.faa.trp.out.txt", "# hmmsearch :: search profile(s) against a sequence database\n"
                + "# query HMM file:                  transposase.hmm\n"
                + "Query:       Transposase  [M=120]\n"
                + ">> T_0002  beta\n"
                + "   #    score  bias  c-Evalue  i-Evalue\n");
        String parsed = "#Parsed File\n# hmmsearch :: search profile(s) against a sequence database\n"
                + "# query HMM file:                  transposase.hmm\n"
                + "T_0001\tNo Hits Found\nT_0002\tTransposase\nT_0004\tNo Hits Found\n";

        assertEquals(parsed, new hmmParser().transpoParser(trp, list));
        assertEquals(parsed, new hmmParser().transpoParser(write("parsed.txt", parsed), list));
    }

    @Test
    public void trnaParserNumbersRowsAcrossBothStrands() throws Exception {
        String head = "   #    score  bias  c-Evalue  i-Evalue hmmfrom  hmm to    alifrom  ali to    envfrom  env to     acc\n"
                + " ---   ------ ----- --------- --------- ------- -------    ------- -------    ------- -------    ----\n";
        String trna = write("q.trna.out", "# hmmsearch :: search profile(s) against a sequence database\n"
                + ">> genome\n" + head
                + "   1 !   50.2   0.1   1.2e-15   2.4e-12       1      72 [.    1000    1072 ..    1000    1072 .. 0.98\n"
                + "   2 !   20.1   0.1   1.2e-05   2.4e-02      10      50 ..    5000    5040 ..    5000    5040 .. 0.90\n"
                + "\n>> genome.rco\n" + head
                + "   1 !   48.0   0.1   1.2e-14   2.4e-11       1      72 [.     300     370 ..     300     370 .. 0.97\n");

        // Row 2, the partial match, is expected as Broken-tRNA, and the genome.rco row as Reverse,
        // numbered 3 after the two forward rows.
        assertEquals("#Parsed File\n1\ttRNA\t1000\t1072\tForward\n2\tBroken-tRNA\t5000\t5040\tForward\n"
                + "3\ttRNA\t300\t370\tReverse\n", new hmmParser().trnaParser(trna));
    }
}
