/*
 * Strips folders and the last extension from a path, giving the job name on which every working
 * file is keyed.
 */
package converter;

import java.io.File;

/**
 * Gives the name of an input file, from which tempProperties builds every file name of a job.
 */
public class GetPathAndFile {

    //"/data/in/q.gbk" and "/x/q.embl" both give "q": no folders and no last extension
    public String getInputFileName(String absolutePath) {
        return new File(absolutePath).getName().replaceAll("\\.[^.]*$", "");
    }

}
