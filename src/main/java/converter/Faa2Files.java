package converter;

import fileHandling.tempProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Parses a multi-fasta file into its components, outputing them into separate
 * .faa files. It also creates a list of their file paths for future use, and it
 * is this list that the method returns.
 *
 */
public class Faa2Files {

    //This method parses the .faa file received as an argument
    public ArrayList<String> faaParser(String filepath) throws FileNotFoundException, IOException {

        //Creates a temporary properties, which I use to get the multi-fasta's path,
        //as well as the name of the folder I want to save the output
        tempProperties temp = new tempProperties();
        String multifaapath = temp.getFaaFile(filepath);

        //Opens file
        String orfstring = null;
        File file = new File(multifaapath);
        FileReader fileReader = new FileReader(file);
        BufferedReader bufferedReader = new BufferedReader(fileReader);

        ArrayList faa = new ArrayList<>();
        String stringLine;
        String header = ">";
        boolean first = true;

        //This does the actual parsing of the .faa file into an array
        String prot = "";
        // Any line containing '>' starts a new record; each record keeps its header and every line
        // ends in "\n".
        while ((stringLine = bufferedReader.readLine()) != null) {
            if (stringLine.contains(header)) {
                // Text before the first header is never added; it is discarded when prot is reset.
                if (!first) {
                    faa.add(prot);
                }
                prot = stringLine.concat("\n");
                first = false;
            } else {
                prot = prot.concat(stringLine).concat("\n");
            }

        }
        bufferedReader.close();
        //This adds the remaining contents of "prot", that otherwise wouldn't have been added
        faa.add(prot);

        //Finally, outputs the elements of the multi-fasta file list into separate fasta files
        ArrayList<String> paths4faafiles = new ArrayList<>();
        for (Object orf : faa) {
            orfstring = orf.toString();
            // The tag is the header line up to its first space. Example: ">g1 kinase\nMKV\n" and
            // ">g1\nMKV\n" both give "g1".
            String locusTag = orfstring.split("\n")[0].replaceAll(" .+", "").replaceAll(">", "");
            String faaFolder = temp.getFaaFolder(filepath);
            String outputFileName = faaFolder.concat(locusTag).concat(".faa");
            // Runs before the file is created. A rejected tag throws and ends the loop; files
            // already written stay.
            checkInsideFolder(faaFolder, outputFileName);
            paths4faafiles.add(outputFileName);
            // FileWriter overwrites, so a repeated tag replaces the earlier file and its path
            // appears twice in the list.
            FileWriter fw = new FileWriter(outputFileName);
            fw.write(orfstring);
            fw.close();
        }

        return paths4faafiles;
    }

    //Makes sure the output file lands in the same folder as the other .faa files
    private void checkInsideFolder(String faaFolder, String outputFileName) throws IOException {
        File expectedDir = new File(faaFolder.concat(".faa")).getCanonicalFile().getParentFile();
        File outputDir = new File(outputFileName).getCanonicalFile().getParentFile();
        if (expectedDir == null || !expectedDir.equals(outputDir)) {
            throw new IOException("Invalid locus tag for output file name: " + outputFileName);
        }
    }

}
