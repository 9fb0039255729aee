package predictor;

import fileHandling.tempProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class Plasticity {
    public ArrayList<String> plasticity_step1(String queryPath,String subjPath,ArrayList<String> mergedFile) throws IOException {
        tempProperties Temp = new tempProperties();
        HashMap<String, String> Hash_query = new HashMap<String,String>();
        HashMap<String, String> Hash_subj = new HashMap<String,String>();
        ArrayList<String> positions = new ArrayList<String>();

        ArrayList<String> Query_faa = openFaa(Temp.getFaaFile(queryPath));
        for (int i = 0; i<Query_faa.size(); i++) {
            String[] Query_faa_info = Query_faa.get(i).split(" ");
            String lt = Query_faa_info[0];
            // Field 2 of an .faa header holds "begin:end". For example, "100:250" gives cdsb "100"
            // and cdse "250".
            String cdsb = Query_faa_info[2].replaceAll(":.+", "");
            String cdse = Query_faa_info[2].replaceAll(".+:", "");
            Hash_query.put(lt, cdsb.concat("\t"+cdse));
        }

        ArrayList<String> Subj_faa = openFaa(Temp.getFaaFile(subjPath));
        for (int i = 0; i<Subj_faa.size(); i++) {
            String[] Subj_faa_info = Subj_faa.get(i).split(" ");
            String lt = Subj_faa_info[0];
            String cdsb = Subj_faa_info[2].replaceAll(":.+", "");
            String cdse = Subj_faa_info[2].replaceAll(".+:", "");
            Hash_subj.put(lt, cdsb.concat("\t" + cdse));
        }

        ArrayList<String> rBlast_tab = opentab(Temp.getrBlaststabfile(queryPath,subjPath));
        for (int i = 0; i<rBlast_tab.size(); i++) {
            String[] tab_info = rBlast_tab.get(i).split("\t");
            String subjlt = tab_info[0];
            // Only the first word of the query column is the lt. Rows reading "No Hits Found" are
            // skipped below.
            String querylt = tab_info[1].replaceAll(" .+", "");
            if (tab_info[1].matches("No Hits Found")) {
            }
            else{
                // Row layout from here on: subject lt, subject begin, subject end, query lt, query
                // begin, query end.
                positions.add(subjlt+"\t"+Hash_subj.get(subjlt)+"\t"+querylt+"\t"+Hash_query.get(querylt));
            }
        }

        // The coordinate lookups are not used after this point.
        Hash_query = null;
        Hash_subj = null;

        //Get the hash to get the unique genes and sort them
        HashMap<String, String> Hash_beg = new HashMap<String,String>();
        HashMap<String, String> Hash_end = new HashMap<String,String>();
        int[] Query_starts = new int[positions.size()];
        for (int i = 0; i<positions.size(); i++) {
            if (positions.get(i) != null) {
                String[] position_info = positions.get(i).split("\t");
                // Rows are keyed by query start. If two rows share a start, the later row
                // overwrites the earlier one. Their sorted start then appears twice, and both
                // copies print the same row.
                String key = position_info[4];
                String Position_beg = position_info[0]+"\t"+position_info[1]+"\t"+position_info[2]+"\t"+position_info[3];
                Hash_beg.put(key, Position_beg);
                Hash_end.put(key, position_info[5]);
                Query_starts[i] = Integer.parseInt(key);
            }
        }

        Arrays.sort(Query_starts);

        positions = new ArrayList<String>();

        for (int i : Query_starts) {
            String key = Integer.toString(i);
            if (key != null) {
                positions.add(Hash_beg.get(key) + "\t" + key + "\t" + Hash_end.get(key));
            }
        }

        //Now finaly, positionbeg1st and positionbeg2nd variables are going to create a range.
        //Set the beg and end to positions arrays to use for the comparison.
        //Taking the beggining  of each query gene -1500 and +1500 to create a range.
        int[] positionbeg1st = new int[positions.size()];
        int[] positionbeg2nd = new int[positions.size()];
        int[] positionend = new int[positions.size()];
        for (int i = 0; i<positions.size(); i++) {
            String [] position_info = positions.get(i).split("\t");
            // Window around each query start. For example, a start of 10000 gives 8500 to 11500.
            positionbeg1st[i] = Integer.parseInt(position_info[4]) - 1500;
            positionbeg2nd[i] = Integer.parseInt(position_info[4]) + 1500;
            positionend[i] = Integer.parseInt(position_info[5]);
        }

        int c = 0;
        int i = 0;
        int j = 1;
        ArrayList<String> indel1 = new ArrayList<String>();
        String ltbeg = "";
        String ltend = "";
        int locationbeg = 0;
        int locationend = 0;
        int size = positions.size();
        // Groups runs of consecutive query genes (sorted by start) where gene i ends strictly
        // inside the ±1500 window of the next gene j = i + 1. c always equals i here. Each pass
        // adds one record of query lt at the start of the run, query lt at the end, smallest start
        // and largest end. A lone gene gives a record whose two lts are equal.
        while (i < size && j != size){
            String [] position_info = positions.get(c).split("\t");
            ltbeg = position_info[3];
            ltend = position_info[3];
            locationbeg = Integer.parseInt(position_info[4]);
            locationend = Integer.parseInt(position_info[5]);
            //As soon as this condition is not fulfilled we go to the next gene or if we are at the last gene we got to else
            if (positionend[i] > positionbeg1st[j] & positionend[i] < positionbeg2nd[j]) {
                //The maximum gap size is -+1500
                while (positionend[i] > positionbeg1st[j] && positionend[i] < positionbeg2nd[j]) {
                    c++;
                    position_info = positions.get(c).split("\t");
                    if (locationbeg > Integer.parseInt(position_info[4])) {
                        locationbeg = Integer.parseInt(position_info[4]);
                    }
                    if (locationend < Integer.parseInt(position_info[5])) {
                        locationend = Integer.parseInt(position_info[5]);
                    }
                    ltend = position_info[3];
                    i++;
                    j++;
                    if (j == size) {
                        break;
                    }
                }
            //Go to the next if not into the range
            }else
                if (j == size) {
                    break;
                } else {
                    c++;
                    i++;
                    j++;
                }
                // The else branch also reaches here, so genes that join no run are recorded too.
                // They are removed by the same-lt check below.
                indel1.add(ltbeg + "\t" + ltend + "\t" + locationbeg + "\t" + locationend);
        }


        ArrayList<String> indel2 = new ArrayList<String>();
        //getting rid of lt that start and end at the same gene
        for (String item : indel1) {
            String[] info = item.split("\t");
            // Drops records whose first lt starts with the last lt, which includes runs of a
            // single gene.
            if (info[0].startsWith(info[1])) {
            }
            //In case that the end location is bigger than the beginning location
            else {if (Integer.parseInt(info[3]) > Integer.parseInt(info[2])) {
                indel2.add(info[0] + "-" + info[1] + "\t" + info[2] + "\t" + info[3]);
            }
            //Otherwise the lts and the locations are swapped
            else{
                indel2.add(info[1] + "-" + info[0] + "\t" + info[3] + "\t" + info[2]);
            }
            }
        }

        ArrayList<String> res = new ArrayList<String>();
        // Each indel header ">lt1-lt2 beg end" is followed by every position row whose query start
        // lies in [beg, end], inclusive.
        for(String item : indel2) {
            String[] indel = item.split("\t");
            //First indel is printed, just one time
            res.add(">"+item);
            //Now I get the positions of the indel from the file that include query and subject genes
            //with the file that contains all the LTs of the indel.
            for(String item2 : positions) {
                String[] position = item2.split("\t");
                if(Integer.parseInt(position[4])>=Integer.parseInt(indel[1])
                        && Integer.parseInt(position[4])<=Integer.parseInt(indel[2])){
                    res.add(item2);
                }
            }
        }

        return res;
    }
    public ArrayList<String> plasticity_step2(ArrayList<String> indel) {
        // No run from step 1 gives no cluster.
        if (indel.isEmpty()) {
            return new ArrayList<String>();
        }
        String raw_data = "";
        String order = "";

        for(int i = 0; i < indel.size(); i++){
            if(i==0){
                // Only the first line loses its ">", so splitting on ">" gives one block per
                // indel. Within a block, the header and rows are separated by "\t\t".
                raw_data = indel.get(i).replaceAll(">","").concat("\t\t");
            }else{
                raw_data = raw_data.concat(indel.get(i).concat("\t\t"));
            }
        }

        String[] line = raw_data.split(">");

        //Position sort within the sample
        for(String item : line){
            String[] line1 = item.split("\t\t");
            // Element 0 of each block is the header, so there is one start fewer than elements.
            int[] subjstarts = new int[line1.length-1];
            String temp = "";
            HashMap<String, String> beg = new HashMap<String,String>();
            HashMap<String, String> end = new HashMap<String,String>();
            int c = 0;
            for(int i = 0; i < line1.length; i++){
                if(i==0){
                    temp = line1[i];
                }else{
                    String[] line2 = line1[i].split("\t");
                    // Rows are re-sorted by subject start. A shared subject start keeps only the
                    // last row.
                    String key = line2[1];
                    beg.put(key,line2[0]);
                    String temp2 = line2[2]+"\t"+line2[3]+"\t"+line2[4]+"\t"+line2[5];
                    end.put(key,temp2);
                    subjstarts[c]= Integer.parseInt(key);
                    c++;
                }
            }

            Arrays.sort(subjstarts);

            // Each block is rewritten with a leading ">", so splitting order on ">" yields an
            // empty first element. That is why the loop below starts at 1.
            order = order.concat(">"+temp+"\t\t");
            for (int subjstart : subjstarts)
                order = order.concat(beg.get(Integer.toString(subjstart))+"\t"+subjstart+"\t"+end.get(Integer.toString(subjstart))+"\t\t");

        }

        //Block 1. This block gives the real plasticity in the sample but it needs the scv.
        //Now starts the while loop to go iterarting in every query gene of this sample looking if they match
        //Comparison of the start and end position of every query gene
        String out = "";
        line = order.split(">");
        int size = line.length;
        for(int i = 1; i < size; i++){
            String item = line[i];
            String[] line2 = item.split("\t\t");

            int[] subjstarts = new int[line2.length-1];
            String temp = "";
            // Index 0 is left unused, so the array indexes match line2, whose element 0 is the
            // header.
            int[] posbeg1st = new int[line2.length];
            int[] posbeg2nd = new int[line2.length];
            int[] posend = new int[line2.length];

            int j = 1;
            for(int i2 = 0; i2 < line2.length; i2++){
                if(i2==0){
                    temp = line2[i2];

                }else{
                    String[] line3 = line2[i2].split("\t");

                    posend[j] = Integer.parseInt(line3[2]);
                    // Window of ±3000 around the subject start. For example, 20000 gives 17000 to
                    // 23000.
                    posbeg1st[j] = Integer.parseInt(line3[1])-3000;
                    posbeg2nd[j] = Integer.parseInt(line3[1])+3000;
                    j++;
                }
            }

            int p = 1;
            j = 1;
            int v = 2;
            int columns = line2.length;
            // Same grouping as step 1, but on subject coordinates with a ±3000 window. v stays j +
            // 1, and p, j index rows of line2 (0 is the header). begin and end are subject lts.
            // Only runs spanning more than 3000 bases are written.
            while (p<columns && v!=columns){
                String [] line4 = line2[p].split("\t");

                String begin = line4[0];
                String end = line4[0];
                int locationbeg = Integer.parseInt(line4[1]);
                int locationend = Integer.parseInt(line4[2]);

                if (posend[j] > posbeg1st[v] & posend[j] < posbeg2nd[v]){
                    while (posend[j] > posbeg1st[v] && posend[j] < posbeg2nd[v]) {
                        p++;
                        line4 = line2[p].split("\t");
                        if (locationbeg > Integer.parseInt(line4[1])) {
                            locationbeg = Integer.parseInt(line4[1]);
                        }
                        if (locationend < Integer.parseInt(line4[2])) {
                            locationend = Integer.parseInt(line4[2]);
                        }
                        end = line4[0];
                        j++;
                        v++;
                        if (v == columns){
                            break;
                        }
                    }
                }else{
                    p++;
                    j++;
                    v++;
                    if (v == columns){
                        break;
                    }
                }

                int length_region = locationend-locationbeg;
                if (length_region > 3000) {
                    //the temp contains the query gene and this gene matched several LTs in the subject. The LT position is needed to sort
                    out = out.concat(">"+temp+"\t"+begin+ "\t" +end+"\t"+locationbeg+"\t"+locationend+"\t\t");

                }
        }

        }
        //Create a file that contains >indel and each subsequent line the cds and prot that belong to this indel.
        line = out.split(">");
        out = "";
        //Removing the indels that start and end at the same LT
        for(int i = 1; i < line.length; i++){
            String item = line[i];
            String[] line2 = item.split("\t");

            // Field 3 is the first subject lt and field 4 the last, after the three header fields.
            // The lt is used as a regular expression here, so equal lts are dropped.
            if(line2[3].matches(line2[4])){

            }
            else{
                out = out.concat(">"+item);
            }
        }

        //scv methods///////////////////////////////////////////////////////////////////////////////////
        //out is the previous file with unique >indels
        String[] file1 = out.split(">");

            //raw data is the fileprev
            String[] file2 = raw_data.split(">");

            out = "";

        //file1 is newfile at the first step. it contain for every lt of this sample, the genes that belong to this sample
        for (String item1 : file1) {
            line = item1.split("\t");

            //contains all the indels with LT=query and its genes from all samples.
            for (String item2 : file2) {
                String[] line2 = item2.split("\t\t");
                String temp = line2[0];

                //Compare if files contain the same query that match different lt
                String [] comp = temp.split("\t");

                    // Matches the reduced indel name against the raw block header from step 1.
                    if (comp[0].matches(line[0])) {

                    //go over all the genes that belong to this query lt
                    for(int j = 1 ; j < line2.length; j++){
                        String [] line3 = line2[j].split("\t");

                        // Keeps the raw rows of the same indel whose subject start and end lie
                        // inside the region found above (fields 5 and 6).
                        if (Integer.parseInt(line3[1]) >= Integer.parseInt(line[5]) && Integer.parseInt(line3[2]) <= Integer.parseInt(line[6])){
                            out = out.concat(line2[j]+"\t\t");

                            //out contains all the cds query and subj that match to the query lt that we are tracking in the indel at this point. We are going to traverse all the samples without mixing different lt
                        }

                    }
                }
            }

        }

        //At this moment we have all the cds or proteins that compose the indel and belong to samples that contains this cluster
        //We have all of this genes together but dont know or track to which sample they belong to.
        //we are going to sort according to the location of every cluster.
            // No region longer than 3000 bases gives no cluster.
            if (out.isEmpty()) {
                return new ArrayList<String>();
            }
            file1 = out.split("\t\t");
            // One row may be collected for several indels, so a HashSet removes duplicates. That
            // loses the order, which is why the rows are sorted again by query start below.
            file1 = new HashSet<String>(Arrays.asList(file1)).toArray(new String[0]);
            order = "";
            int[] querystarts = new int[file1.length];

            String temp = "";
            HashMap<String, String> beg = new HashMap<String,String>();
            HashMap<String, String> end = new HashMap<String,String>();
            for(int i = 0; i < file1.length; i++){
                line = file1[i].split("\t");
                // Key is the query start, so rows sharing a query start collapse to the last one
                // stored.
                String key = line[4];
                temp = line[0]+"\t"+line[1]+"\t"+line[2]+"\t"+line[3];
                beg.put(key,temp);
                end.put(key,line[5]);
                querystarts[i] = Integer.parseInt(key);
            }

            Arrays.sort(querystarts);

            for (int querystart : querystarts)
                order = order.concat(beg.get(Integer.toString(querystart))+"\t"+querystart+"\t"+end.get(Integer.toString(querystart))+"\t\t");


        //now order is sorted by the start position in column 4
            int cc = 0;
            file1 = order.split("\t\t");
            int[] positionend = new int[file1.length];
            int[] positionbeg1st = new int[file1.length];
            int[] positionbeg2nd = new int[file1.length];


            for(int i = 0; i < file1.length; i++) {
                String item = file1[i];
                String[] line3 = item.split("\t");

                positionend[i] = Integer.parseInt(line3[5]);
                // Third grouping, back on query coordinates, over every collected row. Window is
                // start ±1500.
                positionbeg1st[i] = Integer.parseInt(line3[4]) - 1500;
                positionbeg2nd[i] = Integer.parseInt(line3[4]) + 1500;
            }

        int c = 0;
        cc = 1;
        int p =0;
        file1 = order.split("\t\t");

        String indel1 = "";
        // c is the current row and cc = c + 1 the row whose window is tested. p tracks the row
        // being read and stays equal to c.
        while (c < file1.length && cc!=file1.length) {
            String [] line4 = file1[p].split("\t");
            String ltbegin = line4[3];
            String ltend = line4[3];
            int locationbeg = Integer.parseInt(line4[4]);
            int locationend = Integer.parseInt(line4[5]);

            //This is the condition for this cluster (indel). If it is not fulfilled then we go to the next gene.
            if (positionend[c] > positionbeg1st[cc] & positionend[c] < positionbeg2nd[cc]) {

                //In this loop we iterate between the genes whose positions are less than 1500 apart
                while (positionend[c] > positionbeg1st[cc] && positionend[c] < positionbeg2nd[cc]) {
                    p++;
                    line4 = file1[p].split("\t");

                    if (locationbeg > Integer.parseInt(line4[4])) {
                        locationbeg = Integer.parseInt(line4[4]);
                    }
                    if (locationend < Integer.parseInt(line4[5])) {
                        locationend = Integer.parseInt(line4[5]);
                    }
                    ltend = line4[3];
                    c++;
                    cc++;
                    if (cc == file1.length) {
                        break;
                    }
                }
            }

            else{
                    p++;
                    c++;
                    cc++;
                if (cc == file1.length) {
                    break;
                }
            }
            indel1 = indel1.concat(ltbegin + "\t" + ltend + "\t" + locationbeg + "\t" + locationend + "\t\t");
        }

        String indel2 = "";
        file1 = indel1.split("\t\t");
        for(String item : file1) {
            line = item.split("\t");

            // Records whose two lts match are a single gene and are skipped. In the swapped branch
            // only the lt names change order, not the coordinates.
            if(!line[0].matches(line[1])) {

                if (Integer.parseInt(line[3]) > Integer.parseInt(line[2])) {
                    indel2 = indel2.concat(line[0] + "-" + line[1] + "\t" + line[2] + "\t" + line[3] + "\t\t");
                } else {
                    indel2 = indel2.concat(line[1] + "-" + line[0] + "\t" + line[2] + "\t" + line[3] + "\t\t");
                }
            }
        }

        ArrayList<String> clusters = new ArrayList<String>();
        file1 = indel2.split("\t\t");
        // Pairs each indel record with the next one. Each cluster runs from the end of record i
        // (field 2) to the start of record i + 1 (field 1). For example, "a-b 1000 9000" then "c-d
        // 12000 20000" gives "Cluster number 1 = 9000 12000". The loop stops before the last
        // record, which has no successor, so a single record gives no cluster.
        for(int i = 0; i < file1.length - 1; i++) {
            cc = i+1;
            String[] position1 = file1[i].split("\t");
            String[] position2 = file1[cc].split("\t");

            clusters.add("Cluster number "+cc+" = "+"\t"+position1[2] + "\t" + position2[1]);

        }

        return(clusters);

    }
    //Method to open file
    public ArrayList<String> openFaa(String filePath) throws FileNotFoundException, IOException {
        File file = new File(filePath);

        //open the file and add to the aarraylist to send to the next step
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        String stringLine;
        ArrayList<String> result = new ArrayList<String>();
        while ((stringLine = br.readLine()) != null) {
            //remove the > so we get lt and the size of the string replacing not interest characters
            if (stringLine.startsWith(">")){
                stringLine = stringLine.replaceAll(">", "");
                result.add(stringLine);
            }
        }
        br.close();
        return result;
    }
    //Method to open file
    public ArrayList<String> opentab(String filePath) throws FileNotFoundException, IOException {
        File file = new File(filePath);

        //open the file and add to the aarraylist to send to the next step
        FileReader fr = new FileReader(file);
        BufferedReader br = new BufferedReader(fr);
        String stringLine;
        ArrayList<String> result = new ArrayList<String>();
        while ((stringLine = br.readLine()) != null) {
            result.add(stringLine);
        }
        br.close();
        return result;
    }

}
