/*
 * Turns the lists GbkRunner gathers into a job's working files: a gene table, EMBL text, genome
 * FASTA, per-gene nucleotide and protein FASTA, and one protein file per gene. writeGeneSeq must
 * run before writeFAAFile, because the sequences it returns are the input there. writefaaFiles
 * reads the .faa that writeFAAFile leaves, so it must come after. The gene lists are matched by
 * index, so locations and entries must share length and order.
 */
package converter;

import fileHandling.tempProperties;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import org.biojava3.core.sequence.DNASequence;

/**
 * Writes what GbkRunner reads from a GenBank file into the working folder. The input path is the
 * first argument of each method; tempProperties names the files from it.
 */
public class WriteOutputFiles {

    /**
     * One shared helper names every output from the input path, so all files of a job land
     * together.
     */
    tempProperties temp = new tempProperties();

    //temp_files/<name>.list, one gene a line, e.g. "T_0001 F 10:99 alpha protein"
    public void writeList(String filePath, ArrayList<String> listOfAllGenInf) throws IOException {
        write(temp.getListFile(filePath), listOfAllGenInf, "\n");
    }

    //temp_files/<name>.embl, the entries carry their own line ends
    public void writeEmblFile(String filePath, ArrayList<String> embl) throws IOException {
        write(temp.getEmblFile(filePath), embl, "");
    }

    //temp_files/<name>.ffn, the whole genome as one FASTA record in lines of 60 bases
    public void writeDNASeq(String filePath, ArrayList<String> dnaSequ, String organismName) throws IOException {
        String genome = String.join("", dnaSequ);
        ArrayList<String> fasta = new ArrayList<>();
        fasta.add(">" + organismName);
        // Steps by 60 and clamps the last slice, so a 130-base genome gives lines of 60, 60 and
        // 10; an empty genome leaves only the header.
        for (int i = 0; i < genome.length(); i = i + 60) {
            fasta.add(genome.substring(i, Math.min(i + 60, genome.length())));
        }
        write(temp.getFfnFile(filePath), fasta, "\n");
    }

    /**
     * Cuts each gene out of the genome: " F 10:99" is bases 10 to 99, " R 150:230" the reverse
     * complement of bases 150 to 230. Writes them to temp_files/<name>.fna under the gene's entry
     * and returns them in the same order.
     */
    public ArrayList<String> writeGeneSeq(String filePath, ArrayList<String> locPosition, ArrayList<String> listOfAllGenInf, ArrayList<String> dnaSequ) throws IOException {
        String genome = String.join("", dnaSequ);
        ArrayList<String> geneSequence = new ArrayList<>();
        ArrayList<String> fasta = new ArrayList<>();
        for (int i = 0; i < listOfAllGenInf.size(); i++) {
            // " F 10:99" is trimmed and split on space or colon into [F, 10, 99]; the 1-based
            // inclusive range then becomes substring(9, 99).
            String[] location = locPosition.get(i).trim().split("[ :]");
            String gene = genome.substring(Integer.parseInt(location[1]) - 1, Integer.parseInt(location[2]));
            // Any strand letter other than R is kept as read.
            if (location[0].equals("R")) {
                gene = new DNASequence(gene).getReverseComplement().getSequenceAsString();
            }
            geneSequence.add(gene);
            fasta.add(">" + listOfAllGenInf.get(i) + "\n" + gene);
        }
        write(temp.getFnaFile(filePath), fasta, "\n");
        return geneSequence;
    }

    //temp_files/<name>.faa, each gene translated to protein under the same entry
    public void writeFAAFile(String filePath, ArrayList<String> listOfAllGenInf, ArrayList<String> geneSequence) throws IOException {
        ArrayList<String> fasta = new ArrayList<>();
        // Runs over the sequences, taking each header from listOfAllGenInf at the same index.
        for (int i = 0; i < geneSequence.size(); i++) {
            DNASequence gene = new DNASequence(geneSequence.get(i));
            // The DNA is transcribed to RNA before BioJava translates it to protein.
            fasta.add(">" + listOfAllGenInf.get(i) + "\n" + gene.getRNASequence().getProteinSequence().getSequenceAsString());
        }
        write(temp.getFaaFile(filePath), fasta, "\n");
    }

    //one .faa a protein in the faa folder, split from temp_files/<name>.faa by Faa2Files
    public void writefaaFiles(String filePath) throws IOException {
        // The folder is made first so the split files have a place to go.
        new File(temp.getFaaFolder(filePath)).mkdirs();
        new Faa2Files().faaParser(filePath);
    }

    //temp_files/<name>.pseudo, one pseudogene a line, e.g. "T_0003\t F 300:380"
    public void writePseudoList(String filePath, ArrayList<String> listOfAllPseudoGenInf) throws IOException {
        write(temp.getTempFolder(filePath).concat(temp.getName(filePath)).concat(".pseudo"), listOfAllPseudoGenInf, "\n");
    }

    //writes each entry followed by end, creating the folder when it is missing
    private void write(String path, ArrayList<String> entries, String end) throws IOException {
        File file = new File(path);
        // mkdirs does nothing when the folder already exists.
        file.getParentFile().mkdirs();
        // FileWriter truncates, so each call rewrites the file from the start rather than adding
        // to it.
        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
        for (String entry : entries) {
            bw.write(entry + end);
        }
        bw.close();
    }

}
