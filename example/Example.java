/*
 * Runs the pipeline in order: GbkRunner must write the gene and genome FASTA files before
 * GCCalculator reads them, and the table is printed only after it is written. All three paths come
 * from tempProperties, keyed on the same absolute input path, so each step finds the files of the
 * one before.
 */
import ZenlaVan.GCCalculator;
import converter.GbkRunner;
import fileHandling.tempProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Converts a GenBank file into the working folder, then marks its genes HIGH, LOW or NORMAL by
 * G+C content and prints the table. Arguments: the GenBank file and the sensitivity in SD.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String gbk = new File(args[0]).getAbsolutePath();
        GbkRunner gbkRunner = new GbkRunner();
        gbkRunner.getList(gbk);
        gbkRunner.getPseudoList(gbk);

        tempProperties temp = new tempProperties();
        new GCCalculator().runGCCalculator(temp.getFfnFile(gbk), temp.getFnaFile(gbk), Double.valueOf(args[1]), temp.getGccFile(gbk));

        BufferedReader br = new BufferedReader(new FileReader(temp.getGccFile(gbk)));
        String line;
        while ((line = br.readLine()) != null) {
            System.out.println(line);
        }
        br.close();
    }

}
