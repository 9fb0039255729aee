package converter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class parses the hits after performing a transposase HMM or tRNA HMM.
 * 
 *
 */
public class hmmParser {
    
    /**
     * This method accepts the result of a transposase search and parses it into a tab-separated list.
     * 
     * @param trpPath the absolute path of the result.
     * @param listPath the absolute path of the list file.
     * @return the parsed result.
     * @throws FileNotFoundException If the file is not found.
     * @throws IOException If there is an IO Error.
     */
    public String transpoParser(String trpPath, String listPath) throws FileNotFoundException, IOException {
        // If the first line already starts with "#Parsed File", the rest is copied under a new
        // header, so parsing a parsed file gives the same text. The file must have at least one
        // line.
        File file = new File(trpPath);
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        String stringLine = br.readLine();
        String result = "#Parsed File\n";
        if (stringLine.startsWith("#Parsed File")) {
            while ((stringLine = br.readLine()) != null) {
                result = result.concat(stringLine).concat("\n");
            }
        } else {
            br.close();
            file = new File(listPath);
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            ArrayList<String> tags = new ArrayList();
            ArrayList<String> hits = new ArrayList();
            while ((stringLine = br.readLine()) != null) {
                // Only the first space-separated field of each list line is kept. Every entry
                // starts as "No Hits Found", and the output keeps list order.
                String[] line = stringLine.split(" ");
                tags.add(line[0]);
                hits.add("No Hits Found\n");
            }

            br.close();
            file = new File(trpPath);
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            boolean header = true;
            while ((stringLine = br.readLine()) != null) {
                // Only the leading run of '#' lines is copied.
                if (header){
                    if (stringLine.startsWith("#")){
                        result = result.concat(stringLine).concat("\n");
                    } else {
                        header = false;
                    }
                }
                if (stringLine.startsWith(">>")) {
                    String[] line = stringLine.split(" ");
                    // The second field of a ">>" line must appear in the list, or indexOf gives -1
                    // and set throws. A repeated hit sets the same entry again.
                    int i = tags.indexOf(line[1]);
                    hits.set(i, "Transposase\n");
                }
            }
            for (int c = 0; c < tags.size(); c++) {
                result = result.concat(tags.get(c)).concat("\t").concat(hits.get(c));
            }
        }
        br.close();
        return result;
    }
    
    /**
     * This method accepts the result of a tRNA search and parses it into a tab-separated list.
     * 
     * @param trnaPath the absolute path of the result.
     * @return the parsed result.
     * @throws FileNotFoundException If the file is not found.
     * @throws IOException If there is an IO Error.
     */
    public String trnaParser(String trnaPath) throws FileNotFoundException, IOException {
        File file = new File(trnaPath);
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        String stringLine = br.readLine();
        String result = "#Parsed File\n";
        boolean data = false;
        int i = 1;
        String location = "Forward";
        if (stringLine.startsWith("#Parsed File")) {
            while ((stringLine = br.readLine()) != null) {
                result = result.concat(stringLine).concat("\n");
            }
        } else {
        while ((stringLine = br.readLine()) != null) {
            if(!data && stringLine.startsWith(">>")){
                // The two lines after ">>" are skipped before rows are read.
                stringLine = br.readLine();
                stringLine = br.readLine();
                data = true;
            } else if (data && stringLine.isEmpty()){
                // The first empty line after a block marks every later row as Reverse.
                data = false;
                location = "Reverse";
            } else if (data && stringLine.startsWith(" ")) {
               
                // The leading space makes the first token empty. Fields 13 and 14 are then taken
                // as start and end.
                String[] tempdata = stringLine.split("(\\s)+");
                int size = Integer.parseInt(tempdata[14]) - Integer.parseInt(tempdata[13]);
                // A span of 60 or more counts as tRNA, a shorter one as Broken-tRNA; 1000 to 1072
                // gives 72, so tRNA. Rows are numbered from 1 across both strands.
                if (size >= 60) {
                    result = result.concat(i + "\t" + "tRNA" + "\t" + tempdata[13]+ "\t" + tempdata[14]
                        + "\t" + location + "\n");
                } else {
                    result = result.concat(i+ "\t" + "Broken-tRNA" + "\t" + tempdata[13]+ "\t" + tempdata[14]
                        + "\t" + location + "\n");
                }
                i++;
            } 
        }
    }
        br.close();
        return result;
    }
    
}
