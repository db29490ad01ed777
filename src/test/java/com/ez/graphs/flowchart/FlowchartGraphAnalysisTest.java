/*
 * Runs the program flowchart on project DEMO and checks the printed graph built from a program's
 * IR file: statement nodes with their source link and layout attributes, and edges for GO TO jumps
 * and fall through. Further tests cover an SCL program chosen under its assembler program, a
 * program without an IR file (a dialog and a single "No results" node), export in test mode, which
 * writes a file only for programs that have a flowchart, and a redraw that keeps nodes the user
 * moved.
 */
package com.ez.graphs.flowchart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.action.ActionContributionItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.tomsawyer.graphicaldrawing.TSENode;

import host.Workbench;

class FlowchartGraphAnalysisTest {

    @Test
    void thePickedProgramShowsTheFlowchartOfItsIrFile() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.flowchart", "--pick", "PAYROLL",
                "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // The title puts the project in parentheses, unlike the call graphs' square brackets.
        assertTrue(printed.contains("== Flowchart: PAYROLL (DEMO)\ngraph 1 (main): 34 nodes, 38 edges\n"), printed);
        // Each statement node links to its source and keeps the full statement text under
        // TAG_VISIBLE_ONLY_GRAPHINVENTORY, while the node text is just the keyword.
        assertTrue(printed.contains("  node \"IF\" [] {GOTOSOURCE=true, RESOURCE_TYPE_INTEGER=IfStatement, "
                + "TAG_VISIBLE_ONLY_GRAPHINVENTORY=IF WS-A > 0, layoutCenterX=0.0, layoutCenterY=-420.0}\n"), printed);
        for (String node : new String[] {"MAIN-SECTION", "CHECK-PARA", "PERFORM 3 TIMES", "PERFORM UNTIL WS-I > 5",
                "EVALUATE WS-A", "WHEN 1", "OTHER", "DISPLAY 'OTHER'", "END-LABEL."}) {
            assertTrue(printed.contains("  node \"" + node + "\" [] {GOTOSOURCE=true"), node);
        }
        // The GO TO jump is drawn with its own edge style value, unlike plain fall through edges
        // such as the next one.
        assertTrue(printed.contains("  edge \"GO TO END-LABEL.\" -> \"END-LABEL.\" {Edge_Style=3}\n"), printed);
        assertTrue(printed.contains("  edge \"DISPLAY 'CHECK'.\" -> \"END-SECTION\"\n"), printed);
    }

    @Test
    void anSclProgramChosenBelowItsAssemblerShowsTheFlowchartOfItsAncestorsIrFile() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.flowchart", "--input",
                "program:PAYASM", "--pick", "PAYSCL", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // The title names the assembler program and the SCL program joined by a colon, and the
        // graph comes from the assembler's IR file.
        assertTrue(printed.contains("== Flowchart: PAYASM:PAYSCL (DEMO)\ngraph 1 (main): 4 nodes, 3 edges\n"), printed);
        assertTrue(printed.contains("  edge \"LA    1,PAYSCL\" -> \"BR    14\"\n"), printed);
    }

    @Test
    void aProgramWithoutIrFileGetsTheFileNotFoundMessageAndNoFlowchart() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.flowchart", "--input",
                "program:PAYSLIP", "--exit");
        wb.start();
        wb.close();

        String printed = wb.printed();
        // The missing IR file is reported in a dialog titled Program flowchart.
        assertTrue(printed.contains("dialog \"Program flowchart\": The program's flowchart file was not found.\n"),
                printed);
        assertTrue(printed.contains("graph 1 (main): 1 nodes, 0 edges\n  node \"No results\" []\n"), printed);
    }

    @Test
    void anExportWritesNoFileForAProgramWithoutIrFile(@TempDir Path dir) throws Exception {
        // In test mode the export writes one text file per picked program into the selected path;
        // the property is cleared in finally.
        System.setProperty("test", "true");
        try {
            Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.flowchart", "--pick",
                    "PAYROLL,PAYSLIP", "--set", "selected path=" + dir, "--exit");
            wb.start();
            wb.close();
        } finally {
            System.clearProperty("test");
        }

        assertTrue(Files.exists(dir.resolve("PAYROLL.txt")));
        // PAYSLIP has no IR file, so no file is written for it.
        assertFalse(Files.exists(dir.resolve("PAYSLIP.txt")));
    }

    @Test
    void aRedrawLeavesTheNodesWhereTheUserMovedThem() throws Exception {
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.flowchart", "--input",
                "program:PAYROLL", "--exit");
        GraphAnalysisJob job = (GraphAnalysisJob) wb.start();
        try {
            TSENode node = null;
            for (Object n : job.getGraphModel().getGraph().nodes()) {
                // Keeps the last node with that text.
                node = "MOVE 1 TO WS-A.".equals(((TSENode) n).getText()) ? (TSENode) n : node;
            }
            // Moves the node by hand, then runs the toolbar's Redraw action.
            node.setCenterX(500);
            for (Object item : job.getToolBarItems()) {
                if (item instanceof ActionContributionItem
                        && "Redraw".equals(((ActionContributionItem) item).getAction().getText())) {
                    ((ActionContributionItem) item).getAction().run();
                }
            }
            // The node keeps the x position it was moved to.
            assertEquals(500, node.getCenterX());
        } finally {
            wb.close();
        }
    }
}
