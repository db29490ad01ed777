/*
 * Stand-in for the host's file service (not available): fetches a file; here the file is read from
 * the local file system. A relative path is taken from the repository's folder, as the projects'
 * relative locations are (the service's root).
 */
package com.ibm.ad.oauth2.fileservice;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ibm.ad.oauth2.model.HttpResponseConsumer;

public class FileAuthUtils {

    /** The file's content (never null); a missing file throws FileNotFoundException. */
    public static HttpResponseConsumer getFileContent(String path) throws IOException {
        Path file = EZSourceConnection.getFolder().toPath().resolve(Paths.get(path));
        if (!Files.isRegularFile(file)) {
            throw new FileNotFoundException(path);
        }
        return new HttpResponseConsumer(new String(Files.readAllBytes(file)));
    }
}
