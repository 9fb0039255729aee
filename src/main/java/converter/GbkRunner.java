/*
 * Converts a GenBank flat file into the outputs written through WriteOutputFiles: a gene table, an
 * EMBL-style copy, the genome sequence, per-gene sequences and protein fasta files, plus a
 * separate pseudogene table. getList reads the input three times: once to learn whether any
 * /locus_tag qualifier exists, once to collect per-CDS tags, locations, products and bare
 * nucleotide lines, and once to rebuild the record as EMBL text with reformatted sequence lines.
 * Features and qualifiers are recognised only by fixed column prefixes, so the input must keep
 * standard GenBank indentation. getPseudoList runs on its own and reads the file once more. The
 * visible flag and organismName are fields filled during reading.
 */
package converter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class GbkRunner {

    /**
     * Set true for each line read in the second pass of getList and false when the input file
     * cannot be opened; read back through visible().
     */
    boolean visible;
    /**
     * Text after the first 12 columns of the last ORGANISM line seen; both methods overwrite it,
     * and getList passes it to writeDNASeq.
     */
    String organismName;
    /**
     * One writer instance is shared by getList and getPseudoList for all output files.
     */
    WriteOutputFiles writeOutputFiles = new WriteOutputFiles();

    /**
     * Nothing is written until all three passes finish; a missing file only clears visible, while
     * other read errors propagate to the caller.
     */
    public void getList(String filePath) throws IOException, InterruptedException {

        //Listen für die eingelesenen Daten
        ArrayList locusTag = new ArrayList<String>();
        ArrayList locPosition = new ArrayList<String>();
        ArrayList geneProduct = new ArrayList<String>();
        ArrayList<String> listOfAllGenInf = new ArrayList();
        ArrayList<String> dnaSequ = new ArrayList();

        //Einlesen der Datei
        try {
            File file = new File(filePath);
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String stringLine;

            //Booleans für die notwendigen Messages
            Boolean seqPrint = false;
            Boolean locExist = false;
            Boolean productExist = false;
            Boolean locus_tag = false;

            //Startzähler für die Persistenz oben angeführter Informationen und des counters des Arrays
            int i = 0;
            String organism = "  ORGANISM";
            String cds = "     CDS             ";
            String gene = "     gene            ";
            String tag = "                     /locus_tag=";
            String geneName = "                     /gene=";
            String misc = "     misc_feature    ";
            String product = "                     /product=";
            String orig = "ORIGIN";
            String pseudo = "                     /pseudo";
            String cont = "CONTIG";

            //Category Label
            ArrayList<String> embl = new ArrayList();
            //DNA Sequence
            ArrayList<String> embl2 = new ArrayList();

            /*needed to check whether the Features String has a Locus_tag String or whether a Gene Tag needs to be used*/
            while ((stringLine = bufferedReader.readLine()) != null) {
                // The first pass stops at the first /locus_tag line; the flag decides whether
                // /gene values may stand in as identifiers during the second pass.
                if (stringLine.startsWith(tag)) {
                    locus_tag = true;
                    break;
                }
            }

            // Reopening restarts reading from the top, since the first pass may have stopped
            // partway through the file.
            bufferedReader.close();
            file = new File(filePath);
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            // n is the slot in geneProduct for the current CDS; starting at -1 makes the first n++
            // land on 0.
            int n = -1;
            while ((stringLine = bufferedReader.readLine()) != null) {
                visible = true;
                //im Array speichert er den Organismus ab

                if (stringLine.startsWith(organism)) {
                    System.out.println("organism");
                    // substring(12) drops the "  ORGANISM" label and its padding, keeping the
                    // species text.
                    organismName = stringLine.substring(12);
                }

                //Start speichert die Lokatuskennung einer neuen locusTag Zeile
                if (stringLine.startsWith(tag) && !locExist) {
                    // locExist blocks further tags until the next CDS line resets it, so each CDS
                    // keeps only the first tag after it. The /locus_tag= prefix is 32 characters,
                    // so substring(33) also skips the opening quote and the replace removes the
                    // closing one: /locus_tag="b0001" gives b0001. If no product has been seen
                    // yet, a "Hypothetical protein" placeholder keeps geneProduct aligned with
                    // locusTag.
                    System.out.println("tag");
                    locExist = true;
                    //speichert Tag im Array
                    locusTag.add(stringLine.substring(33).replace("\"", ""));
                    if (!productExist) {
                        //falls product fehlt
                        geneProduct.add("Hypothetical protein");
                        n++;
                    }
                }
                //ohne locus_tag wird der Gen-Name als Kennung verwendet
                if (stringLine.startsWith(geneName) && !locExist && !locus_tag) {
                    // Used only when the first pass found no /locus_tag anywhere; substring(28)
                    // skips the 27-character /gene= prefix and its opening quote.
                    System.out.println("geneName");
                    locExist = true;

                    if (!productExist) {
                        //falls product fehlt
                        geneProduct.add("Hypothetical protein");
                        n++;
                    }
                    locusTag.add(stringLine.substring(28).replace("\"", ""));
                }

                //Start
                //Lokationsengine oberster LocusTag
                if (stringLine.startsWith(misc)) {
                    // misc_feature and gene lines set both flags, so tags, products and /pseudo
                    // qualifiers belonging to them are ignored until the next CDS line clears the
                    // flags.
                    System.out.println("misc");
                    locExist = true;
                    productExist = true;

                }

                //Start
                //Lokationsengine zweiter LocusTag
                if (stringLine.startsWith(gene)) {
                    System.out.println("gene");
                    locExist = true;
                    productExist = true;

                }

                //Start
                //besteht nur ein Gen, dann ist der counter 1
                if (stringLine.startsWith(cds) && !stringLine.contains("join")) {
                    // Only single-span CDS lines are counted; a join(...) location leaves the
                    // flags as earlier lines set them, so its qualifiers are not collected either.
                    // Each counted CDS increments i, which later bounds the output loop.
                    System.out.println("cds");
                    locExist = false;
                    productExist = false;
                    i++;
                    // Location text starts at index 20, one space before the location, so
                    // "complement(190..255)" becomes " R 190:255" and a forward "190..255" becomes
                    // " F 190:255"; the partial-end markers < and > are dropped.
                    System.out.println(i + "\t");
                    
                    //Lokation gespeichert im Array
                    if (stringLine.contains("complement")) {
                        //r-strand
                        locPosition.add(stringLine.substring(20).replace("complement(", "R ").replace("..", ":").replace(")", "").replaceAll(">", "").replaceAll("<", ""));
                        System.out.println(stringLine.substring(20).replace("complement(", "R ").replace("..", ":").replace(")", "").replaceAll(">", "").replaceAll("<", ""));
                    } else {
                        //f-strand
                        locPosition.add(" F" + stringLine.substring(20).replace("..", ":").replaceAll(">", "").replaceAll("<", ""));
                        // The echoed text uses the complement chain, so for forward lines it lacks
                        // the " F" that was stored.
                        System.out.println(stringLine.substring(20).replace("complement(", "R ").replace("..", ":").replace(")", "").replaceAll(">", "").replaceAll("<", ""));
                    }
                }
                //speichert das Gen-Produkt in einem Array
                if (stringLine.startsWith(product) && !productExist) {
                    // A product seen before the tag (locExist false) opens a new slot with n++;
                    // one seen after the tag replaces the "Hypothetical protein" placeholder
                    // already at n.
                    productExist = true;
                    if (!locExist) {
                        //falls mindestens ein Gen gefunden wurde
                        n++;
                        geneProduct.add(n, stringLine.substring(31).replace("\"", ""));
                    } else {
                        //falls ein cds vorhanden
                        geneProduct.set(n, stringLine.substring(31).replace("\"", ""));
                    }
                }

                //speichert /pseudo im Array, dann wird kein Produkt benötigt
                if (stringLine.startsWith(pseudo) && !productExist) {
                    System.out.println("pseudo");
                    productExist = true;
                    // Takes the product's place, in either order with the tag, as a product does.
                    if (!locExist) {
                        n++;
                        geneProduct.add(n, "pseudogene");
                    } else {
                        geneProduct.set(n, "pseudogene");
                    }
                }

                //Contigs werden behandelt
                if (stringLine.startsWith(cont)) {
                    // CONTIG lines are only reported; they add nothing to the collected lists.
                    System.out.println("Contig");
                }

                //Start der Dna-Quellsequenz
                if (stringLine.startsWith(orig)) {
                    System.out.println("orig");
                    // seqPrint stays set for the rest of this pass once ORIGIN is reached.
                    seqPrint = true;
                }
                //speichert die Dna-Quellsequenz im Array
                if (seqPrint) {
                    // The inner loop reads from the same reader, consuming lines until end of
                    // file, an empty line or a line containing "//"; that ending line is dropped
                    // and the outer loop resumes after it. The ORIGIN line itself is the first
                    // line handled here.
                    do {
                        //wandelt mehrdeutige Nukleotide in a, c oder g um
                        if (stringLine != null) {
                            // Only lowercase ambiguity codes are mapped, each to one base in this
                            // fixed order, so uppercase labels such as ORIGIN pass through
                            // unchanged.
                            stringLine = stringLine.replaceAll("r", "a"); //A or G
                            stringLine = stringLine.replaceAll("y", "c"); //C or T
                            stringLine = stringLine.replaceAll("s", "g"); //G or C
                            stringLine = stringLine.replaceAll("w", "a"); //A or T
                            stringLine = stringLine.replaceAll("k", "g"); //G or T
                            stringLine = stringLine.replaceAll("m", "a"); //A or C
                            stringLine = stringLine.replaceAll("b", "c"); //C or G or T
                            stringLine = stringLine.replaceAll("d", "a"); //A or G or T
                            stringLine = stringLine.replaceAll("h", "a"); //A or C or T
                            stringLine = stringLine.replaceAll("v", "a"); //A or C or G
                            stringLine = stringLine.replaceAll("n", "c"); //any
                        }

                        // The first ten columns hold the right-aligned position and a space, so
                        // substring(10) plus removing spaces leaves only bases: "        61
                        // atgcatgcat gcatgc" gives "atgcatgcatgcatgc".
                        if ((stringLine != null) && (stringLine.length() >= 10)) {
                            //beschneidet die Spaltenreihe und alle Leerzeichen
                            dnaSequ.add(stringLine.substring(10).replace(" ", ""));
                        } else if ((stringLine != null) && (stringLine.length() < 10) && (stringLine.length() > 0)) {

                            // For a non-empty line shorter than 10 characters, substring at its
                            // own length yields an empty string, so such a line adds an empty
                            // entry.
                            int rest = stringLine.length();
                            dnaSequ.add(stringLine.substring(rest).replace(" ", ""));
                        }

                    } while (((stringLine = bufferedReader.readLine()) != null) && !(stringLine.length() == 0) && !stringLine.contains("//"));
                }
            }

            //prüft ob alles so klappt wie erwartet
            for (int c = 0; c < i; c++) {
                // Joins the c-th tag, location and product into one line; each list must hold at
                // least i entries, one per counted CDS, or get(c) throws. Example: "b0001" + " F
                // 190:255" + " " + "thr leader" gives "b0001 F 190:255 thr leader".
                System.out.println(c + " " + i + " " + locusTag.get(c) + locPosition.get(c) + " " + geneProduct.get(c));
                listOfAllGenInf.add(locusTag.get(c) + "" + locPosition.get(c) + " " + geneProduct.get(c));
            }

            //LAdet der vorüber gegangenen Zeilen
            int lines = 1;

            //gesamt Position einschließlich aller Gene
            int position = 0;

            //Multiplikator der jeweiligen Gene
            int multiplier = 1;

            // Third pass, driven by two flags: header lines until the features start, feature
            // lines until ORIGIN, then sequence lines. Within one iteration the sequence branch is
            // tested before the feature branch, so the ORIGIN line that sets fasta is not itself
            // read as sequence.
            try {
                //Einlesen
                bufferedReader.close();
                file = new File(filePath);
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                //Message ob Sequencenart begonnen hat
                boolean features = false;
                //Message ob jetzt direkt die Sequenz folgt
                boolean fasta = false;
                //die Art  der organismus
                String genomeFasta = "";
                //gesamte Genominformation für die Contigs
                int genomeSize = 0;
                //gesamte Position einschließlich eines jeden Elements
                int eol = 0;
                //Abzählen des Gehalts
                int aContent = 0;
                int tContent = 0;
                int gContent = 0;
                int cContent = 0;
                int otherContent = 0;
                String ATGC = "";

                //öffnen der einzelnen Zeilen der Input-Datei
                while ((stringLine = bufferedReader.readLine()) != null) {

                    //Gen-Sequenz wird eingelesen
                    if (fasta && !stringLine.startsWith("//")) {

                        // Unlike the second pass, n is not mapped to a base here.
                        String fastaLine = stringLine.replaceAll("\\d", "");
                        fastaLine = fastaLine.replaceAll("\\s", "");

                        fastaLine = fastaLine.replaceAll("r", "a"); //A or G
                        fastaLine = fastaLine.replaceAll("y", "c"); //C or T
                        fastaLine = fastaLine.replaceAll("s", "g"); //G or C
                        fastaLine = fastaLine.replaceAll("w", "a"); //A or T
                        fastaLine = fastaLine.replaceAll("k", "g"); //G or T
                        fastaLine = fastaLine.replaceAll("m", "a"); //A or C
                        fastaLine = fastaLine.replaceAll("b", "c"); //C or G or T
                        fastaLine = fastaLine.replaceAll("d", "a"); //A or G or T
                        fastaLine = fastaLine.replaceAll("h", "a"); //A or C or T
                        fastaLine = fastaLine.replaceAll("v", "a"); //A or C or G

                        // Counting ignores case; any character other than a, t, g or c after
                        // mapping, including n, adds to otherContent.
                        for (int i1 = 0; i1 < fastaLine.length(); i1++) {
                            ATGC = fastaLine.substring(i1, i1 + 1);

                            if (ATGC.equalsIgnoreCase("a")) {
                                aContent = 1 + aContent;
                            } else if (ATGC.equalsIgnoreCase("t")) {
                                tContent = 1 + tContent;
                            } else if (ATGC.equalsIgnoreCase("g")) {
                                gContent = 1 + gContent;
                            } else if (ATGC.equalsIgnoreCase("c")) {
                                cContent = 1 + cContent;
                            } else {
                                otherContent = 1 + otherContent;
                            }
                        }

                        // Both branches build an 80-character EMBL sequence line: five spaces,
                        // ten-base blocks separated by spaces, then the running total
                        // right-aligned at the end. A full 60-base line gives 5 + 65 characters
                        // plus 10 for the padded number.
                        if (fastaLine.length() == 60) {
                            embl2.add("     ");
                            embl2.add(fastaLine.substring(0, 10).concat(" "));
                            embl2.add(fastaLine.substring(10, 20).concat(" "));
                            embl2.add(fastaLine.substring(20, 30).concat(" "));
                            embl2.add(fastaLine.substring(30, 40).concat(" "));
                            embl2.add(fastaLine.substring(40, 50).concat(" "));
                            embl2.add(fastaLine.substring(50, 60));
                            genomeSize = genomeSize + 60;
                            int decimalPlaces = Integer.toString(genomeSize).length();
                            int spaces = (10 - decimalPlaces);
                            for (int i1 = 0; i1 < spaces; i1++) {
                                embl2.add(" ");
                            }
                            embl2.add(Integer.toString(genomeSize));
                            embl2.add("\n");

                        } else {
                            embl2.add("     ");

                            // Example: a final 25-base line reaching a total of 1225 gives mult 2,
                            // restOf 5 and 75 - 22 - 5 - 4 = 44 spaces, so again 5 + 22 + 5 + 44 +
                            // 4 = 80. When mult is 0, i2 stays 0 and the remainder starts at the
                            // first base.
                            int sizeofLastLine = fastaLine.length();
                            int mult = sizeofLastLine / 10;
                            int restOf = sizeofLastLine % 10;
                            int i2 = 0;
                            genomeSize = genomeSize + sizeofLastLine;
                            for (int i1 = 0; i1 < mult; i1++) {
                                int begin = (i1 * 10);
                                i2 = begin + 10;
                                embl2.add(fastaLine.substring(begin, i2).concat(" "));
                            }
                            if (restOf > 0) {
                                embl2.add(fastaLine.substring(i2, sizeofLastLine));
                            }
                            int decimalPlaces = Integer.toString(genomeSize).length();
                            int spaces = (75 - (mult * 11) - (restOf) - decimalPlaces);
                            for (int i1 = 0; i1 < spaces; i1++) {
                                embl2.add(" ");
                            }
                            embl2.add(Integer.toString(genomeSize));

                            embl2.add("\n");
                        }
                    }

                    //Sequenzart wird eingelesen
                    if (features && !fasta) {

                        if (stringLine.startsWith("CONTIG")) {
                            System.out.println("Correcting CONTIG information for use in ColomboSIGIHMM");
                        }
                        if (stringLine.startsWith("ORIGIN")) {
                            embl.add("XX\nSQ");
                            fasta = true;
                            features = false;

                        } else if (stringLine.startsWith("BASE COUNT")) {
                            // BASE COUNT and CONTIG lines are left out of the feature text, and
                            // "//" ends the whole pass.
                            stringLine = "";
                        } else if (stringLine.startsWith("CONTIG")) {
                            System.out.println("Correcting CONTIG information for use in ColomboSIGIHMM");
                        } else if (stringLine.startsWith("//")) {
                            break;
                        } else {
                            // Replacing the first two spaces with FT turns GenBank columns into
                            // EMBL ones, so "     CDS" becomes "FT   CDS". Lines with /anticodon
                            // and those starting with seq: or aa: after the FT column are left
                            // out.
                            String emblLine = stringLine.replaceFirst("  ", "FT");
                            if (!emblLine.contains("/anticodon") && !emblLine.startsWith("FT                   seq:") && !(emblLine.startsWith("FT                   aa:"))) {
                                embl.add(emblLine + "\n");
                            }

                        }
                    }

                    //GB data1 wird eingelesen
                    if (!features && !fasta) {
                        if (stringLine.startsWith("FEATURES             Location/Qualifiers")) {
                            features = true;
                        }

                        // A gene or CDS line met before any FEATURES header starts the feature
                        // section anyway, with a placeholder ID whose totalgenomeSize token is
                        // filled in after the pass.
                        if (stringLine.startsWith(gene) | stringLine.startsWith(cds)) {
                            features = true;
                            embl.add("ID   XX000000; totalgenomeSize BP\nXX\nFT   source          1..totalgenomeSize\n");
                            embl.add(stringLine.replaceFirst("  ", "FT") + "\n");

                        }

                        if (stringLine.startsWith("LOCUS       ")) {
                            // After the 12-column LOCUS label, the first two whitespace-separated
                            // fields are taken as the record name and its length for the ID line.
                            String info = stringLine.substring(12);

                            String[] genomeInfo = info.split("[\\s]+");
                            String genomeNumber = genomeInfo[0];
                            String totalgenomeSize = genomeInfo[1];
                            embl.add("ID   " + genomeNumber + "; " + totalgenomeSize + " BP\nXX\n");
                        }
                    }
                }
                System.out.println(embl.get(0));
                // Only entry 0 is searched for the token, so it is filled only when the
                // placeholder ID came first; an ID built from LOCUS holds no token and stays as
                // is. embl must be non-empty here or get(0) throws.
                embl.set(0, embl.get(0).replaceAll("totalgenomeSize", Integer.toString(genomeSize)));
                // This follows the "XX\nSQ" entry, which has no trailing newline, so the summary
                // lands on the SQ line.
                embl.add("   Sequence " + genomeSize + " BP; " + aContent + " A; " + cContent + " C; " + gContent + " G; " + tContent + " T; " + otherContent + " other;\n");

                for (String Line : embl2) {
                    embl.add(Line);
                }

                embl.add("//");
                //Falls File nicht eingelesen werden kann
            } catch (IOException e) {
                throw e;
            }

            // The gene sequences returned by writeGeneSeq are the input of writeFAAFile, so those
            // two calls must keep this order.
            writeOutputFiles.writeList(filePath, listOfAllGenInf);

            writeOutputFiles.writeEmblFile(filePath, embl);

            writeOutputFiles.writeDNASeq(filePath, dnaSequ, organismName);

            ArrayList<String> geneSequence = writeOutputFiles.writeGeneSeq(filePath, locPosition, listOfAllGenInf, dnaSequ);
            writeOutputFiles.writeFAAFile(filePath, listOfAllGenInf, geneSequence);

            writeOutputFiles.writefaaFiles(filePath);

            bufferedReader.close();
            fileReader.close();

        } catch (FileNotFoundException e) {
            // A missing input file is not rethrown; callers learn of it only through visible().
            visible = false;

        }
    }

    /**
     * Lists gene features marked /pseudo as tag and location and passes them to writePseudoList.
     * Each gene line opens a false slot in pseudoPosition, and a /pseudo line flips the slot of
     * the latest gene, so a gene line must come before any /pseudo line.
     */
    public void getPseudoList(String filePfad) throws IOException {

        ArrayList locusTag = new ArrayList<String>();
        ArrayList<Boolean> pseudoPosition = new ArrayList();
        ArrayList<String> listOfAllPseudoGenInf = new ArrayList();
        ArrayList<String> pseudoGenPosition = new ArrayList();

        try {
            File file = new File(filePfad);
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String stringLine;

            Boolean pseudoExist = false;
            Boolean locExist = false;

            int i = 0;
            String organism = "  ORGANISM";
            String cds = "     CDS             ";
            String gene = "     gene            ";
            String tag = "                     /locus_tag=";
            String misc = "     misc_feature    ";
            String pseudo = "                     /pseudo";
            while ((stringLine = bufferedReader.readLine()) != null) {

                if (stringLine.startsWith(organism)) {
                    organismName = stringLine.substring(12);
                }

                // Only the first tag after a gene line is kept; CDS and misc_feature lines set
                // locExist, so their own tags are skipped. Index c in locusTag matches gene c only
                // when every gene line is followed by a tag.
                if (stringLine.startsWith(tag) & !locExist) {
                    locExist = true;
                    locusTag.add(stringLine.substring(33).replace("\"", ""));
                }
                if (stringLine.startsWith(misc)) {

                    locExist = true;
                }
                if (stringLine.startsWith(cds)) {

                    locExist = true;
                }
                if (stringLine.startsWith(gene)) {
                    if (stringLine.contains("complement")) {
                        // Same location format as in getList, e.g. " R 300:400", but < and > are
                        // kept here.
                        pseudoGenPosition.add(stringLine.substring(20).replace("complement(", "R ").replace("..", ":").replace(")", ""));
                    } else {
                        pseudoGenPosition.add(" F" + stringLine.substring(20).replace("..", ":"));

                    }

                    locExist = false;
                    i = i + 1;
                    pseudoPosition.add(pseudoExist);
                }

                if (stringLine.startsWith(pseudo)) {
                    // pseudoExist is reset at once, so each new gene slot starts as false.
                    pseudoExist = true;
                    int c = i - 1;
                    pseudoPosition.set(c, pseudoExist);
                    pseudoExist = false;
                }
            }

            // Only flagged genes are written, as the tag, a tab and the location, e.g. "b0002\t F
            // 337:2799".
            for (int c = 0; c < i; c++) {
                pseudoExist = pseudoPosition.get(c);

                if (pseudoExist) {
                    listOfAllPseudoGenInf.add(locusTag.get(c) + "\t" + pseudoGenPosition.get(c));

                }

            }

            writeOutputFiles.writePseudoList(filePfad, listOfAllPseudoGenInf);

            bufferedReader.close();
            fileReader.close();

        } catch (IOException ex) {
            throw ex;
        }
    }

    public boolean visible() {
        return visible;
    }

}
