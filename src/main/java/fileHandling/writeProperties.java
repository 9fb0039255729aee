package fileHandling;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * This class is used to edit the {@code Properties} file.
 * 
 *
 */
public class writeProperties {

    /**
     * There is one Properties object per instance. Each write loads the file into it first, so
     * keys already in the file are kept and written back with the new one.
     */
    Properties prop = new Properties();

    /**
     * This method is used to add the Blast executable location to the {@code Properties} file.
     * 
     * @param blastExecPath  It stores the path where blast executable is located.
     */
    public void writeBlast(String blastExecPath) {
        String folder = "";
        // This must match the folder rule in tempProperties.getDir, or values written here are not
        // read there.
        if (System.getProperty("os.name").toLowerCase().contains("win")){
            folder = System.getenv("APPDATA")+"\\GIPSy\\";
        } else if(System.getProperty("os.name").toLowerCase().contains("nix")|System.getProperty("os.name").toLowerCase().contains("inu")){
            folder = System.getProperty("user.home")+"/.config/GIPSy/";
        }
        
        try (FileInputStream in = new FileInputStream(folder+"config.properties")) {
            // A missing file on first run is ignored, so the first write starts with no keys.
            prop.load(in);
        } catch (IOException e) {
        }

        File file = new File(folder);
        // The folder is created before storing, since FileOutputStream does not create missing
        // parent folders.
        file.mkdirs();
        
        try (FileOutputStream out = new FileOutputStream(folder+"config.properties")) {
            prop.setProperty("BlastExecutable", blastExecPath);
            // store rewrites the whole file, not just this key.
            prop.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * This method is used to add the HMMER executable location to the {@code Properties} file.
     * 
     * @param hmmerExecPath It stores the path where HMMER executable is located.
     */
    public void writeHMMER(String hmmerExecPath) {
        String folder = "";
        if (System.getProperty("os.name").toLowerCase().contains("win")){
            folder = System.getenv("APPDATA")+"\\GIPSy\\";
        } else if(System.getProperty("os.name").toLowerCase().contains("nix")|System.getProperty("os.name").toLowerCase().contains("inu")){
            folder = System.getProperty("user.home")+"/.config/GIPSy/";
        }
        try (FileInputStream in = new FileInputStream(folder+"config.properties")) {
            prop.load(in);
        } catch (IOException e) {
        }
        File file = new File(folder);
        file.mkdirs();
        
        try (FileOutputStream out = new FileOutputStream(folder+"config.properties")) {
            // Same steps as writeBlast; only the key differs.
            prop.setProperty("HmmerExecutable", hmmerExecPath);
            prop.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * This method is used to add the Colombo executable location to the {@code Properties} file.
     * 
     * @param colomboExecPath It stores the path where Colombo executable is located.
     */
    public void writeColombo(String colomboExecPath) {
        String folder = "";
        if (System.getProperty("os.name").toLowerCase().contains("win")){
            folder = System.getenv("APPDATA")+"\\GIPSy\\";
        } else if(System.getProperty("os.name").toLowerCase().contains("nix")|System.getProperty("os.name").toLowerCase().contains("inu")){
            folder = System.getProperty("user.home")+"/.config/GIPSy/";
        }
        try (FileInputStream in = new FileInputStream(folder+"config.properties")) {
            prop.load(in);
        } catch (IOException e) {
        }
        File file = new File(folder);
        file.mkdirs();
        try (FileOutputStream out = new FileOutputStream(folder+"config.properties")) {
            // Same steps as writeBlast; only the key differs.
            prop.setProperty("ColomboExecutable", colomboExecPath);
            prop.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
