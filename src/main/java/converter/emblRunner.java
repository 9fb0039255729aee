package converter;

import fileHandling.tempProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * This class is used to convert {@code embl} files into {@code gbk 
 * files}.
 * 
 *
 */
public class emblRunner {
    
    /**
     * It converts an {@code embl} file into a {@code gbk} file.
     * 
     * @param queryPath It stores the {@code embl} file's absolute path.
     * @return the {@code gbk} file's absolute path.
     * @throws FileNotFoundException If the {@code embl} file is not found.
     * @throws IOException If there is an IO Error
     */
    public String getGBK(String queryPath) throws FileNotFoundException, IOException {
        // Reads the EMBL file in three phases: header lines until the first feature, feature lines
        // until "SQ", then sequence lines until "//".
        File file = new File(queryPath);
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        tempProperties tmp = new tempProperties();
        String gbkFile = tmp.getGbkFile(queryPath).replaceAll(".embl", "");
        file = new File(gbkFile);
        FileWriter fw = new FileWriter (file);
        String stringLine = "";
        boolean cds_info = false;
        boolean sequence = false;
        int size = 1;
        while ((stringLine = br.readLine()) != null) {
            // The first CDS line ends the header phase even when no "FT   source" line came before
            // it.
            if (!cds_info & stringLine.startsWith("FT   CDS")) {
                cds_info = true;
            }
            if (!cds_info) {
                if (stringLine.startsWith("ID")){
                    // From "ID   AB1; SV 1; linear; DNA; STD; PRO; 5000 BP." this keeps "AB1". The
                    // next line keeps "5000", the text after the last "; " up to the first space.
                    String genomeNumber = stringLine.replaceAll("ID   ", "").replaceAll(";.+", "");
                    String totalGenomeSize = stringLine.replaceAll(".+; ", "").replaceAll(" .+", "");
                    fw.write("LOCUS       " + genomeNumber + "             " + totalGenomeSize + " bp    DNA     circular\n");
                }
                if (stringLine.startsWith("DE   ")){
                    fw.write("  ORGANISM  " + stringLine.replaceAll(",.+", "").replaceAll("DE   ", "").concat("\n"));
                }
                if (stringLine.startsWith("FH   Key             Location/Qualifiers")){
                    fw.write("FEATURES             Location/Qualifiers\n");
                }
                if (stringLine.startsWith("FT   source")){
                    cds_info = true;
                    fw.write(stringLine.replaceFirst("FT", "  ").concat("\n"));
                }
                continue;
            }
            if (cds_info & !sequence) {
                if (stringLine.startsWith("FT")){
                    if (stringLine.startsWith("FT   CDS") | stringLine.startsWith("FT   gene")){
                        // Angle brackets are removed only from CDS and gene lines; other feature
                        // lines are copied as they are.
                        stringLine = stringLine.replace(">", "").replace("<", "");
                    }
                    // Putting two spaces in place of the "FT" tag keeps the other columns where
                    // they were.
                    fw.write(stringLine.replaceFirst("FT", "  ").concat("\n"));
                } else if (stringLine.startsWith("SQ")){
                    sequence = true;
                    fw.write("ORIGIN      " + "\n");
                }
                continue;
            }

            // "//" ends the record. Later lines are ignored, and no newline is written after it.
            if (stringLine.startsWith("//")) {
                fw.write(stringLine);
                break;
            }

            if (sequence) {
                // Each sequence line must be at least 70 characters long, or substring throws.
                // Columns 5 to 69 hold six blocks of ten bases, so a full line has 60.
                if (stringLine.substring(5, 70).replaceAll(" ", "").length() == 60){
                    String spacer = getSpacer(Integer.toString(size).length());
                    fw.write(spacer+ size + " " + stringLine.substring(5, 70).concat("\n"));
                    // size becomes the position of the first base on the next line: 1, 61, 121 and
                    // so on.
                    size = size + 60;
                } else {
                    // The last, shorter line also starts with the position of its first base.
                    String spacer = getSpacer(Integer.toString(size).length());
                    fw.write(spacer+ size + " " + stringLine.substring(5, 70).concat("\n"));
                }
            }
        }
        br.close();
        fw.close();
        return gbkFile;
    }
    
    /**
     * This allows to add the spacer to the {@code gbk} file.
     * 
     * @param size It stores the number of digits of the sequence position.
     * @return a string with the spacer.
     */
    public String getSpacer(int size) {
        // Pads a number with the given digit count to nine characters, so "61" gets seven spaces.
        // A count outside 1 to 9 gives an empty string.
        String spacer = "";
        if (size == 1){
            spacer = "        ";
        } else if( size == 2){
            spacer = "       ";
        } else if( size == 3){
            spacer = "      ";
        } else if( size == 4){
            spacer = "     ";
        } else if( size == 5){
            spacer = "    ";
        } else if( size == 6){
            spacer = "   ";
        } else if( size == 7){
            spacer = "  ";
        } else if( size == 8){
            spacer = " ";
        } else if( size == 9){
            spacer = "";
        }
        return spacer;
    }

}
