/*
 * Static helpers over plain file paths: one creates a directory and any missing parents, one
 * appends UTF-8 text to a file, and one reads a whole file back as UTF-8 text.
 */
package ku.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class KuFile {
    public static void mkdir(String path) {
        new File(path).mkdirs();
    }

    /**
     * Appends the text, creating the file when it is missing.
     */
    public static void writeAllText(String path, String text) throws IOException {
        Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    public static String readAllText(String path) throws IOException {
        // Reads every byte at once and decodes it as UTF-8, the same encoding writeAllText uses.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
