// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.relauncher;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

public class FileListHelper {
    public static File[] sortFileList(File dir, FilenameFilter filter) {
        File[] files = filter == null ? dir.listFiles() : dir.listFiles(filter);
        if (files == null)
            return new File[0];
        Arrays.sort(files);
        return files;
    }
}
