package fileHandling;

import converter.GetPathAndFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class creates all the required temp files' path as absolute path.
 * 
 *
 */
public class tempProperties {

    /**
     * This method is responsible for getting the working folder of the user.
     * 
     * @return working directory of the user.
     * @throws IOException If there is an IO Error.
     */
    public String getDir() throws IOException {
        // The config folder depends on the OS name: APPDATA\GIPSy\ on Windows, ~/.config/GIPSy/
        // when the name contains "nix" or "inu". Any other OS leaves it empty, so
        // config.properties is looked up in the current directory.
        Properties prop = new Properties();
        String folder = "";
        if (System.getProperty("os.name").toLowerCase().contains("win")){
            folder = System.getenv("APPDATA")+"\\GIPSy\\";
        } else if(System.getProperty("os.name").toLowerCase().contains("nix")|System.getProperty("os.name").toLowerCase().contains("inu")){
            folder = System.getProperty("user.home")+"/.config/GIPSy/";
        }
        // WorkingFolder must be set in the config file. A missing or unreadable file throws.
        try (FileInputStream in = new FileInputStream(folder+"config.properties")) {
            prop.load(in);
        } catch (IOException e) {
            throw new IOException("Cannot read " + folder + "config.properties", e);
        }
        // The result always ends in a separator, so callers can append names directly. The file is
        // read again on every call, so each path method sees the current setting.
        String dirPath = prop.getProperty("WorkingFolder").concat(File.separator);

        return dirPath;
    }

    /**
     * This method is responsible for getting the input file name from the input file's absolute
     * path.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the input file name.
     * @throws IOException If there is an IO Error.
     */
    public String getName(String absolutePath) throws IOException {
        GetPathAndFile getPath = new GetPathAndFile();
        // Every file name below is built from this name, so two inputs that give the same name
        // share the same temp files.
        String fileName = getPath.getInputFileName(absolutePath);
        return fileName;
    }

    /**
     * This method creates the absolute path of the {@code temp_files} folder.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the path to {@code temp_files} folder.
     * @throws IOException If there is an IO Error.
     */
    public String getTempFolder(String absolutePath) throws IOException {
        // With WorkingFolder "/w" this gives "/w/temp_files/".
        String temp_Path = (getDir()).concat("temp_files" + File.separator);
        return temp_Path;
    }

    /**
     * This method creates the absolute path of the {@code embl} file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code embl} file.
     * @throws IOException If there is an IO Error.
     */
    public String getEmblFile(String absolutePath) throws IOException {
        // With WorkingFolder "/w" and input name "q" this gives "/w/temp_files/q.embl". The
        // sibling methods below differ only in the suffix.
        String embl_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".embl");
        return embl_Path;
    }

    /**
     * This method creates the absolute path of the {@code gbk} file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code gbk} file.
     * @throws IOException If there is an IO Error.
     */
    public String getGbkFile(String absolutePath) throws IOException {
        // Gives "/w/temp_files/q.gbk" for the same example.
        String gbk_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".gbk");
        return gbk_Path;
    }

    /**
     * This method creates the absolute path of the {@code faa} file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code faa} file.
     * @throws IOException If there is an IO Error.
     */
    public String getFaaFile(String absolutePath) throws IOException {
        String faa_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".faa");
        return faa_Path;
    }

    /**
     * This method creates the absolute path of the {@code transposase} result file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code transposase} result file.
     * @throws IOException If there is an IO Error.
     */
    public String getTrpFile(String absolutePath) throws IOException {
        // The suffix extends the faa name, so the transposase output sits beside "q.faa" as
        // "q.faa.trp.out.txt".
        String trp_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath))
                .concat(".faa.trp.out.txt");
        return trp_Path;
    }

    /**
     * This method creates the absolute path of the {@code faa} folder.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the path to {@code faa} folder.
     * @throws IOException If there is an IO Error.
     */
    public String getFaaFolder(String absolutePath) throws IOException {
        // The faa folder is directly under the working folder, not under temp_files. The blast
        // folder below is nested inside it: "/w/faa/blast/".
        String faa_Path = getDir().concat("faa" + File.separator);
        return faa_Path;
    }

    /**
     * This method creates the absolute path of the {@code blast} folder.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the path to {@code blast} folder.
     * @throws IOException If there is an IO Error.
     */
    public String getBlastFolder(String absolutePath) throws IOException {
        String blast_Path = getDir().concat("faa" + File.separator + "blast" + File.separator);
        return blast_Path;
    }

    /**
     * This method creates the absolute path of the fna file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the fna file.
     * @throws IOException If there is an IO Error.
     */
    public String getFnaFile(String absolutePath) throws IOException {
        String fna_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".fna");
        return fna_Path;
    }

    /**
     * This method creates the absolute path of the ffn file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the ffn file.
     * @throws IOException If there is an IO Error.
     */
    public String getFfnFile(String absolutePath) throws IOException {
        String ffn_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".ffn");
        return ffn_Path;
    }

    /**
     * This method creates the absolute path of the reverse ffn file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the reverse ffn file.
     * @throws IOException If there is an IO Error.
     */
    public String getrevFfnFile(String absolutePath) throws IOException {
        // The reverse file keeps the ffn name and adds ".rco": "q.ffn.rco".
        String ffn_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".ffn.rco");
        return ffn_Path;
    }

    /**
     * This method creates the absolute path of the {@code blast} output file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @param DB It stores the name of the database.
     * @return the absolute path of the {@code blast} output file.
     * @throws IOException If there is an IO Error.
     */
    public String getTabFile(String absolutePath, String DB) throws IOException {
        // Uses "--vs--" with two dashes, unlike the single "-vs-" in the reverse Blast and result
        // names: "/w/temp_files/q--vs--D.tab". Readers of this file must use the same form.
        String tab_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat("--vs--")
                .concat(DB).concat(".tab");
        return tab_Path;
    }

    /**
     * This method creates the absolute path of the {@code gcc} file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code gcc} file.
     * @throws IOException If there is an IO Error.
     */
    public String getGccFile(String absolutePath) throws IOException {
        String gcc_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".gcc");
        return gcc_Path;
    }

    /**
     * This method creates the absolute path of the {@code gff} file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code gff} file.
     * @throws IOException If there is an IO Error.
     */
    public String getGffFile(String absolutePath) throws IOException {
        String gff_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".gff");
        return gff_Path;
    }

    /**
     * This method creates the absolute path of the {@code list} file.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code list} file.
     * @throws IOException If there is an IO Error.
     */
    public String getListFile(String absolutePath) throws IOException {
        String list_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath)).concat(".list");
        return list_Path;
    }

    /**
     * This method creates the absolute path of the results folder.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the results folder.
     * @throws IOException If there is an IO Error.
     */
    public String getResultsFolder(String absolutePath) throws IOException {
        String results_Path = getDir().concat("results" + File.separator);
        return results_Path;
    }

    /**
     * This method creates the absolute path of the {@code hmm} database of tRNA.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code hmm} database of tRNA.
     * @throws IOException If there is an IO Error.
     */
    public String gettRNADB(String absolutePath) throws IOException {
        // Database files live in the DB folder under the working folder, shared by all inputs.
        String tRNADB_Path = getDir().concat("DB" + File.separator + "trna.hmm");
        return tRNADB_Path;
    }

    /**
     * This method creates the absolute path of the {@code fasta} database of virulence proteins.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code fasta} database of virulence proteins.
     * @throws IOException If there is an IO Error.
     */
    public String getvirulenceDB(String absolutePath) throws IOException {
        String virulenceDB_Path = getDir().concat("DB" + File.separator + "virulenceDB.protein.fasta");
        return virulenceDB_Path;
    }

    /**
     * This method creates the absolute path of the {@code hmm} database of transposase.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code hmm} database of transposase.
     * @throws IOException If there is an IO Error.
     */
    public String gettransposaseDB(String absolutePath) throws IOException {
        String transposaseDB_Path = getDir().concat("DB" + File.separator + "transposase.hmm");
        return transposaseDB_Path;
    }

    /**
     * This method creates the absolute path of the {@code trna} result file path.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the path of {@code trna} result file path.
     * @throws IOException If there is an IO Error.
     */
    public String gettRNAFile(String absolutePath) throws IOException {
        String tRNA_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath))
                .concat(".trna.out");
        return tRNA_Path;
    }

    /**
     * This method creates the absolute path of the reverse {@code trna} result file path.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the path of reverse {@code trna} result file path.
     * @throws IOException If there is an IO Error.
     */
    public String getrevtRNAFile(String absolutePath) throws IOException {
        // Here ".rco" comes before ".trna.out", giving "q.rco.trna.out", while the reverse ffn
        // name puts it last.
        String revtRNA_Path = getDir().concat("temp_files" + File.separator).concat(getName(absolutePath))
                .concat(".rco.trna.out");
        return revtRNA_Path;
    }

    /**
     * This method creates the absolute path of the {@code DB} folder.
     * 
     * @param absolutePath It stores the absolute path of input sequence.
     * @return the absolute path of the {@code DB} folder.
     * @throws IOException If there is an IO Error.
     */
    public String getDBFolder(String absolutePath) throws IOException {
        String DB_Path = getDir().concat("DB" + File.separator);
        return DB_Path;
    }

    /**
     * This method creates the absolute path of the query file after Reverse {@code Blast} search.
     * 
     * @param queryPath  It stores the specific query path.
     * @param subjPath  It stores the specific subject path.
     * @return the absolute path of the query file after Reverse {@code Blast} search.
     * @throws IOException If there is an IO Error.
     */
    public String getrBlastqfile(String queryPath, String subjPath) throws IOException {
        // The query name comes first: "q-vs-s.out".
        String rBlastq_Path = getDir().concat("temp_files" + File.separator).concat(getName(queryPath)).concat("-vs-")
                .concat(getName(subjPath).concat(".out"));
        return rBlastq_Path;
    }

    /**
     * This method creates the absolute path of the subject file after Reverse {@code Blast} search.
     * 
     * @param queryPath  It stores the specific query path.
     * @param subjPath  It stores the specific subject path.
     * @return the absolute path of the subject file after Reverse {@code Blast} search.
     * @throws IOException If there is an IO Error.
     */
    public String getrBlastsfile(String queryPath, String subjPath) throws IOException {
        // Subject and query swap places: "s-vs-q.out".
        String rBlasts_Path = getDir().concat("temp_files" + File.separator).concat(getName(subjPath)).concat("-vs-")
                .concat(getName(queryPath).concat(".out"));
        return rBlasts_Path;
    }

    /**
     * This method creates the absolute path of rblast_tab file.
     * 
     * @param queryPath It stores the specific query path.
     * @param subjPath It stores the specific subject path.
     * @return the absolute path of rblast_tab file.
     * @throws IOException If there is an IO Error.
     */
    public String getrBlaststabfile(String queryPath, String subjPath) throws IOException {
        // Same stem as the subject file, with ".tab" added: "s-vs-q.out.tab".
        String rBlaststab_Path = getDir().concat("temp_files" + File.separator).concat(getName(subjPath)).concat("-vs-")
                .concat(getName(queryPath).concat(".out.tab"));
        return rBlaststab_Path;
    }

    /**
     * This method creates the absolute path of the result file.
     * 
     * @param queryPath  It stores the specific query path.
     * @param DB         It stores the name of the database.
     * @return the path of the results file.
     * @throws IOException If there is an IO Error.
     */
    public String getResultFile(String queryPath, String DB) throws IOException {
        // Goes to the results folder, not temp_files: "/w/results/q-vs-D.Putative_Islands.txt".
        String results_Path = getResultsFolder(queryPath).concat(getName(queryPath)+"-vs-"+DB+".Putative_Islands.txt");
        return results_Path;
    }

    /**
     * This method creates the absolute path of the result tab.
     * 
     * @param queryPath It stores the specific query path.
     * @param DB It stores the name of the database.
     * @return the path of the results tab.
     * @throws IOException If there is an IO Error.
     */
    public String getResultTabFile(String queryPath, String DB) throws IOException {
        // Shares the stem of the result file: "/w/results/q-vs-D.tab". This differs from the
        // "--vs--" name that getTabFile builds in temp_files.
        String results_Path = getResultsFolder(queryPath).concat(getName(queryPath) + "-vs-"
                + DB + ".tab");
        return results_Path;
    }
}
