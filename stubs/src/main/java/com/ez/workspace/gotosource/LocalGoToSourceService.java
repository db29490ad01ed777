/*
 * Stand-in for the host workspace program (not available): the go-to-source service of local
 * files: opening them reads each file (a relative path is taken from the location of the project
 * named in the file's properties, else from the repository's folder, as the file service does),
 * reports it with the line and column given in its properties and the text there to the listeners
 * (the editor the host would open) and hands the content to the callback; an unread file is
 * reported and ends in onErrorOrCancel.
 */
package com.ez.workspace.gotosource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.mainframe.model.ProjectInfo;

public class LocalGoToSourceService implements IGoToSourceService {

    /** File properties: the project whose location a relative path is taken from, the line, the column. */
    public static final String PROJECT = "project";
    public static final String LINE = "line";
    public static final String COLUMN = "column";

    private static final List<Consumer<String>> LISTENERS = new ArrayList<Consumer<String>>();
    private Map<String, Properties> files;

    public static void addListener(Consumer<String> listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(Consumer<String> listener) {
        LISTENERS.remove(listener);
    }

    /** Opens the files at their places, as the host's editors would; their content is not used. */
    public static void open(Map<String, Properties> files) {
        LocalGoToSourceService service = new LocalGoToSourceService();
        if (service.isEnableGoToSource(files)) {
            service.openSource(new ReceiveContentCallback() {
                @Override
                public void receiveContent(String path, IFile file, StringBuilder content) {
                }

                @Override
                public void onErrorOrCancel() {
                }
            }, null);
        }
    }

    @Override
    public boolean isEnableGoToSource(Map<String, Properties> files) {
        this.files = files;
        return !files.isEmpty();
    }

    @Override
    public String getQueryForVersion() {
        return null;
    }

    @Override
    public void openSource(ReceiveContentCallback callback, IProgressMonitor monitor) {
        for (Map.Entry<String, Properties> f : files.entrySet()) {
            List<String> lines;
            try {
                lines = Files.readAllLines(file(f.getKey(), f.getValue()).toPath());
            } catch (IOException e) {
                report("source " + f.getKey() + " cannot be read");
                callback.onErrorOrCancel();
                continue;
            }
            int line = Integer.parseInt(f.getValue().getProperty(LINE, "1"));
            int column = Math.max(1, Integer.parseInt(f.getValue().getProperty(COLUMN, "1")));
            String text = line >= 1 && line <= lines.size() ? lines.get(line - 1) : "";
            text = column <= text.length() ? text.substring(column - 1).stripTrailing() : "";
            report("source " + f.getKey() + ", line " + line + ", column " + column + ": " + text);
            callback.receiveContent(f.getKey(), null, new StringBuilder(String.join("\n", lines)));
        }
    }

    private static File file(String path, Properties properties) {
        File file = new File(path);
        if (file.isAbsolute()) {
            return file;
        }
        ProjectInfo project = EZSourceConnection.getProject(properties.getProperty(PROJECT, ""));
        if (project != null && new File((String) project.getInfo().get("projectLocation"), path).isFile()) {
            return new File((String) project.getInfo().get("projectLocation"), path);
        }
        return new File(EZSourceConnection.getFolder(), path);
    }

    private static void report(String text) {
        for (Consumer<String> l : new ArrayList<Consumer<String>>(LISTENERS)) {
            l.accept(text);
        }
    }
}
