/*
 * Runs the screen call graph on project DEMO from screens of two kinds and checks the printed
 * nodes and the edges from each screen to the program that uses it and on to that program's
 * callees. A second test sets the test system property and a target folder, and expects one graph
 * file per picked screen.
 */
package com.ez.graphs.callgraph.screencallgraph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Workbench;

class ScreenCallGraphAnalysisTest {

    @Test
    void screensLeadToTheProgramsUsingThemAndWhatTheyCall() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.screenCallGraph",
                "--pick", "PAYMAP,PAYADS", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // The PAYMAP pick appears with the PAYSET- prefix both in the title and as a node.
        assertTrue(printed.contains("== Screen call graph: PAYSET-PAYMAP, PAYADS [DEMO]"), printed);
        assertTrue(printed.contains("node \"PAYSET-PAYMAP\" [ScreenNode]"), printed);
        assertTrue(printed.contains("node \"PAYADS\" [AdsMapNode]"), printed);
        assertTrue(printed.contains("edge \"PAYSET-PAYMAP\" -> \"PAYMAIN\""), printed);
        assertTrue(printed.contains("edge \"PAYADS\" -> \"PAYRPT\""), printed);
        assertTrue(printed.contains("edge \"PAYTAX\" -> \"PAYROLL\""), printed);
    }

    @Test
    void inTestModeEachScreenGetsItsOwnGraphFile(@TempDir Path dir) throws Exception {
        // The property is cleared in finally so that test mode does not leak into later tests.
        System.setProperty("test", "true");
        try {
            Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.screenCallGraph",
                    "--pick", "PAYMAP,PAYADS", "--set", "selected path=" + dir, "--exit");
            wb.start();
            wb.close();
        } finally {
            System.clearProperty("test");
        }

        List<String> files;
        try (Stream<Path> list = Files.list(dir)) {
            // Sorting by file name makes files.get(1) always the same file, the second in name
            // order, which must hold PAYADS's edge.
            files = list.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList());
        }
        assertEquals(2, files.size(), files.toString());
        List<String> second = Files.readAllLines(dir.resolve(files.get(1)));
        assertTrue(second.contains("edge PAYADS -> PAYRPT"), second.toString());
    }
}
