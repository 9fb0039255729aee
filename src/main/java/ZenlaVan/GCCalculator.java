package ZenlaVan;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.biojava3.core.sequence.DNASequence;

/**
 * Computes the G+C content of a genome and of each gene, then labels each gene HIGH, LOW or NORMAL
 * against the genome mean plus or minus sens standard deviations.
 */
public class GCCalculator {

    /**
     * Reads ffnFile for the genome totals and fnaFile as multi-FASTA for per-gene values. Writes
     * gccFile as '#' header lines followed by one tab-separated line per gene.
     */
    public void runGCCalculator(String ffnFile, String fnaFile, Double sens, String gccFile) throws FileNotFoundException, IOException {

        File file;
        FileReader filereader;
        BufferedReader buffer;

        file = new File(ffnFile);
        filereader = new FileReader(file);
        buffer = new BufferedReader(filereader);

        ArrayList<String> dnaSeq = new ArrayList<String>();
        String stringLine;
        while ((stringLine = buffer.readLine()) != null) {
            dnaSeq.add(stringLine);
        }
        buffer.close();

        // Only the first line is dropped, so every later line, headers included, counts toward the
        // genome totals. An empty file makes remove(0) throw IndexOutOfBoundsException.
        dnaSeq.remove(0);//removes the first line without sequence (Contig Info)

        //from the list of attached genes, the GC count and the size of the genom are calculated
        GCCalculator gcCalc = new GCCalculator();
        // Index 0 holds the GC count and index 1 the total length, both as Integer; they are read
        // back through toString.
        ArrayList genomeInfo = gcCalc.getGenomGC(dnaSeq);

        double gcTotal = Double.parseDouble(genomeInfo.get(0).toString());
        double genomeSize = Double.parseDouble(genomeInfo.get(1).toString());
        // Fraction in double arithmetic, e.g. 520 / 1000 = 0.52; a zero-length genome gives NaN.
        double meanGenomeGC = gcTotal / genomeSize;

        file = new File(fnaFile);
        filereader = new FileReader(file);
        buffer = new BufferedReader(filereader);
        String geneSeq = "";
        dnaSeq = new ArrayList<String>();
        ArrayList<String> dnaLocusTag = new ArrayList<String>();

        String comparison = ">";

        // Any line containing '>' closes the gene collected so far. The tag is the header up to
        // its first space, with '>' removed, e.g. ">g1 abc" gives "g1".
        while ((stringLine = buffer.readLine()) != null) {
            if (stringLine.contains(comparison)) {
                dnaLocusTag.add(stringLine.replaceAll(" .+", "").replace(">", ""));
                dnaSeq.add(geneSeq);
                geneSeq = "";
            } else {
                geneSeq = geneSeq.concat(stringLine);
            }
        }
        buffer.close();
        // The last gene has no following header, so it is added here.
        dnaSeq.add(geneSeq);
        // Drops the empty text collected before the first header, so dnaSeq and dnaLocusTag stay
        // index-aligned.
        dnaSeq.remove(0);

        // gcCalc is new, so its accumulating list starts empty here.
        ArrayList eachGC = gcCalc.getGeneGCContent(dnaSeq);

        double sumdev = 0.0;
        double gc = 0.0;
        double counter = 0.0;

        meanGenomeGC = meanGenomeGC * 100;
        // Percent rounded up to 3 decimals, e.g. 52.34561 becomes 52.346.
        meanGenomeGC = gcCalc.Roundnumber(meanGenomeGC, 3, 0);

        // Variance of the gene percentages around the genome mean, not around the mean of the
        // genes. Each squared deviation is rounded up to 3 decimals and the running sum is rounded
        // half-up to 3 decimals. Example: gene 50.0, mean 52.346 gives 2.346, squared 5.503716,
        // kept as 5.504.
        for (int i = 0; i < eachGC.size(); i++) {

            gc = Double.parseDouble(eachGC.get(i).toString());
            gc = gc * 100;
            gc = gcCalc.Roundnumber(gc, 3, 0);
            gc = Math.abs(gc - meanGenomeGC);
            gc = gc * gc;
            gc = gcCalc.Roundnumber(gc, 3, 0);
            sumdev = sumdev + gc;
            sumdev = sumdev * 1000;
            sumdev = Math.round(sumdev);
            sumdev = sumdev / 1000;
            counter++;
        }
        // With no genes, counter is 0 and this gives NaN.
        sumdev = sumdev / counter;
        double stDev = Math.sqrt(sumdev);
        // sens scales the SD, e.g. SD 4 with sens 1.5 puts the limits at mean ± 6.
        stDev = sens * stDev;

        double refLow = meanGenomeGC - stDev;
        double refHigh = meanGenomeGC + stDev;

        file = new File(gccFile);
        FileWriter fw = new FileWriter(file);
        BufferedWriter bw = new BufferedWriter(fw);

        // gcTotal and genomeSize are doubles here, so they print as e.g. "520.0".
        bw.write("#Total G+C content: " + gcTotal+"\n#Genome Size: " + genomeSize + "\n#GC percent: " + meanGenomeGC + "\n");
        bw.write("#The reference values using " + sens + " SD are : lower limit (" + refLow + ") and upper limit (" + refHigh + ")\n#\n");
        ArrayList<String> result = gcCalc.getResult(dnaLocusTag, eachGC, refLow, refHigh);

        for (String line : result) {
            bw.write(line);
        }

        bw.close();
    }

    /**
     * Shared by all calls on one instance; getGeneGCContent appends to it and returns this same
     * list.
     */
    ArrayList eachGeneGCPercent = new ArrayList<Double>();

    /**
     * Classifies the GC content of each gene as high, low or normal.
     *
     * @param dnaLocusTag The list of the dna sequence locus tags, used for
     * naming.
     * @param eachGC A list containing the GC content of each gene.
     * @param refLow The lower limit of normality.
     * @param refHigh The higher limit of normality.
     *
     * @return The list containing the GC content and the normality information
     * of each genomic sequence.
     *
     */
    public ArrayList getResult(ArrayList dnaLocusTag, ArrayList eachGC, double refLow, double refHigh) {

        ArrayList<String> result = new ArrayList<>();

        for (int i = 0; i < eachGC.size(); i++) {
            Double geneGC = Double.parseDouble(eachGC.get(i).toString());
            geneGC = geneGC * 100;
            if (geneGC > refHigh) {
                result.add(dnaLocusTag.get(i).toString() + "\tHIGH\t" + eachGC.get(i).toString() + "\n");
            } else if (geneGC < (refLow)) {
                result.add(dnaLocusTag.get(i).toString() + "\tLOW\t" + eachGC.get(i).toString() + "\n");
            } else {
                result.add(dnaLocusTag.get(i).toString() + "\tNORMAL\t" + eachGC.get(i).toString() + "\n");
            }
        }
        return result;
    }

    /**
     * Calculates the GC fraction of each gene sequence.
     *
     * @param geneSequnces The gene sequences.
     * @return The GC fraction of each gene.
     */
    public ArrayList getGeneGCContent(ArrayList geneSequnces) {
        for (Object item : geneSequnces) {

            DNASequence dnaSequnce = new DNASequence(item.toString());

            int gcCon = dnaSequnce.getGCCount();
            double gcPerGene = (double) gcCon / dnaSequnce.getLength();
            eachGeneGCPercent.add(gcPerGene);
        }

        getMeanGenomGCContent();

        return eachGeneGCPercent;
    }

    private void getMeanGenomGCContent() {

        ArrayList geneList = getGeneGCContentList();
        double totalGC = 0;

        for (Object item : geneList) {
            double gene = Double.parseDouble(item.toString());
            totalGC = totalGC + gene;
        }
        double numberOfGene = geneList.size();

        double gcMeanPercentInGenom = totalGC / numberOfGene;
        getStandardDeviation(gcMeanPercentInGenom, numberOfGene);
    }

    //sums the squared deviations from the mean; the sum is not used further
    private void getStandardDeviation(double gcMean, double geneCount) {

        ArrayList geneGCPercent = getGeneGCContentList();
        double end = 0;

        for (int i = 0; i < geneGCPercent.size(); i++) {
            double geneGC = Double.parseDouble(geneGCPercent.get(i).toString());
            double temp = Math.pow(geneGC - gcMean, 2);
            end = temp + end;
        }
    }

    /**
     * To get the GC content of each gene.
     */
    private ArrayList getGeneGCContentList() {

        return eachGeneGCPercent;
    }

    /**
     * Calculates the total GC count and the total length of the sequences.
     *
     * @param genomSeq The genome sequence lines.
     * @return A list holding the GC count and the genome size.
     */
    public ArrayList getGenomGC(ArrayList genomSeq) {

        int gcCon = 0;
        int genomeSize = 0;
        int gcTotal = 0;

        for (Object item : genomSeq) {

            DNASequence dnaSequnce = new DNASequence(item.toString());
            gcCon = dnaSequnce.getGCCount();
            gcTotal = gcTotal + gcCon;
            genomeSize = genomeSize + item.toString().length();
        }

        ArrayList genomeInfo = new ArrayList<Integer>();

        genomeInfo.add(gcTotal);
        genomeInfo.add(genomeSize);

        return genomeInfo;
    }

    /**
     * casas is the number of decimals. 0 rounds up; any other value rounds down. Example: 2.34561
     * with 3 and 0 gives 2345.61, then 2346, then 2.346.
     */
    public double Roundnumber(double valor, int casas, int ceilOrFloor) { // 0-ceil, 1-floor

        double arredondado = valor;

        arredondado *= Math.pow(10, casas);

        if (ceilOrFloor == 0) {
            arredondado = Math.ceil(arredondado);
        } else {
            arredondado = Math.floor(arredondado);
        }

        arredondado /= Math.pow(10, casas);

        return arredondado;
    }
}
