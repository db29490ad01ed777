/*
 * Launches graph analyses on DEMO with nodes selected through --node and checks the property rows
 * printed for each node. select builds the argument list, runs and closes a launcher, and returns
 * everything it printed. assertShows requires the given lines to appear consecutively in that
 * text. There is one test for each graph kind: mainframe, program flow, dataset flow, Sapiens and
 * screen call graph.
 */
package com.ez.graphs.properties.sections;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import host.Workbench;

/** Graph nodes selected from the launcher (--node) show the sections registered for them. */
class GraphNodeSectionsTest {

    /** Runs the analysis from the launcher on DEMO, selecting the nodes; what it printed. */
    private static String select(String analysis, List<String> options, String... nodes) throws Exception {
        // The project and analysis come first, then the caller's options, then one --node pair per
        // node in the given order, and --exit is always appended last.
        List<String> args = new ArrayList<String>(List.of("--project", "DEMO", "--analysis", analysis));
        args.addAll(options);
        for (String node : nodes) {
            args.addAll(List.of("--node", node));
        }
        args.add("--exit");
        Workbench wb = new Workbench(args.toArray(new String[0]));
        wb.start();
        wb.close();
        return wb.printed();
    }

    private static void assertShows(String printed, String... lines) {
        // Joining with "\n" and adding a final "\n" requires the lines to appear consecutively,
        // each ending at a line break; for example ("a", "b") searches for "a\nb\n". The start of
        // the first line is not anchored, so it may also match the end of a longer line.
        String block = String.join("\n", lines) + "\n";
        // On failure the message shows the expected block followed by the whole printed output.
        assertTrue(printed.contains(block), block + " in\n" + printed);
    }

    @Test
    void mainframeSystemNodesShowTheirSections() throws Exception {
        String printed = select("com.ez.graphs.mainframe", List.of(), "System SYSA", "System SYSB", "Sysplex PLEX1",
                "2964 0A1B", "CICSA", "(ADABAS)", "DASD (2)", "QMA", "DB2 DB2A", "LPAR1");
        assertShows(printed, "properties of \"System SYSA\":", "  tab Properties", "    System name: SYSA", "    CPU id: 0A1B");
        // A second node of the same type with other values shows that each section prints its own
        // node's values and keeps none from the previous one.
        assertShows(printed, "properties of \"System SYSB\":", "  tab Properties", "    System name: SYSB", "    CPU id: 0C2D");
        assertShows(printed, "    Sysplex name: PLEX1", "    CPC name: CPC1", "    [Systems]", "    SYSA");
        assertShows(printed, "    CPU id: 0A1B", "    CPU model: 2964", "    Number of CPUs: 4", "    Active engines: 3",
                "    CPC name: CPC1", "    [CPU number | Status]");
        for (String status : List.of("0 | Active", "1 | Active (zIIP)", "2 | Active (zAAP)", "3 | Inactive")) {
            // Each CPU status row is checked as its own block, so the order of the four rows is
            // not fixed.
            assertShows(printed, "    " + status);
        }
        assertShows(printed, "    CICS name: CICSA", "    [Lists]", "    LISTA", "    [CSD files]", "    CICSA.DFHCSD");
        assertShows(printed, "    [Adabas databases]", "    ADA1");
        assertShows(printed, "    Disk type: DASD", "    Number of disks: 2");
        assertShows(printed, "    Queue manager: QMA", "    System: SYSA", "    Subsystem: MQA1",
                "    Dead letter queue: QMA.DLQ");
        // In the nested table the database row has an empty tables column, and each table row
        // after it has an empty database column.
        assertShows(printed, "    [Database | Tables]", "    PAYDB | ", "       | EMP", "       | DEPT");
        // The LPAR1 properties header is followed directly by its menu header, so no tab or row is
        // printed for it.
        assertShows(printed, "properties of \"LPAR1\":", "menu of \"LPAR1\":");
    }

    @Test
    void programFlowNodesShowTheirSections() throws Exception {
        String printed = select("com.ez.graphs.programFlow", List.of("--input", "program:PAYROLL", "--pick", "-"),
                "MAIN-PARA", "END-LABEL", "TAXCALC", "EMPLOYEE");
        assertShows(printed, "    Paragraph: MAIN-PARA", "    Ordinal number: 1", "    Exit paragraph: false",
                "    References: 0", "    Program exit: false", "    Statements: 8", "    Conditional fall through: true",
                "    Lines: 19");
        // END-LABEL is checked with values opposite to MAIN-PARA's (exit paragraph, program exit,
        // fall through), so the rows follow each paragraph's own data.
        assertShows(printed, "    Paragraph: END-LABEL", "    Ordinal number: 3", "    Exit paragraph: true",
                "    References: 1", "    Program exit: true", "    Statements: 1", "    Conditional fall through: false",
                "    Lines: 2");
        assertShows(printed, "    Path: src/TAXCALC.cbl", "    Type: COBOL");
        assertShows(printed, "    Name: EMPLOYEE", "    Type: SQL Table");
    }

    @Test
    void datasetFlowNodesShowTheirSections() throws Exception {
        String printed = select("com.ez.graphs.datasetFlow", List.of("--pick", "PROD.PAY.REPORT,-PROD.PAY.PARMLIB(RATES)",
                "--set", "directed=BACKWARD"), "PROD.PAY.REPORT", "&&PAYEXT", "REPORT", "PAYDAILY");
        // An empty member name or generation number still prints its label, followed by ": " with
        // nothing after it.
        assertShows(printed, "    Dataset name: PROD.PAY.REPORT", "    Member name: ", "    Generation number: ",
                "    Type: Dataset");
        assertShows(printed, "    Dataset name: &&PAYEXT", "    Member name: ", "    Generation number: ",
                "    Type: Temporary dataset");
        assertShows(printed, "    DD name: REPORT", "    Disposition: CATLG", "    Status: NEW", "    Dummy: false",
                "    Overridden: false");
        // The CA7 job shows a single tab whose last row, the job information, is followed directly
        // by its menu header.
        assertShows(printed, "properties of \"PAYDAILY\":", "  tab Properties", "    Name: PAYDAILY", "    Type: CA7 job",
                "    Job information: Runs daily at 18:00; its end triggers PAYREPT.", "menu of \"PAYDAILY\":");
    }

    @Test
    void sapiensNodesShowTheirSections() throws Exception {
        String printed = select("com.ez.graphs.sapiens", List.of("--pick", "SPNS.LIB - JOBSK1,Form: 10 - MAINMENU"),
                "20[CUSTFORM]", "400[VALCUST]", "10[MAINMENU] [SapiensMenuNode]");
        for (String row : List.of("Name | CUSTFORM", "Type | FORM", "Number | 20", "Block counter | 1", "Name | VALCUST",
                "Type | RULESET", "Type | MENU")) {
            // Sapiens property rows print as "label | value" table rows, not as "label: value".
            assertShows(printed, "    " + row);
        }
        // The PF key table belongs to the form and the rule table to the ruleset, and the menu
        // node prints only its options header here.
        for (String row : List.of("[PF key | Command line]", "3 | RETURN", "5 | CUSTLIST",
                "[Rule | Name | Sequence | Source line]", "1 | CHECK | 10 | IF CUST-ID = 0", "2 | CALL401 | 20 | CALL CHKADDR",
                "[Menu options]")) {
            assertShows(printed, "    " + row);
        }
    }

    @Test
    void screenNodesShowTheirSectionAlsoWithoutMapSet() throws Exception {
        String printed = select("com.ez.graphs.screenCallGraph", List.of("--pick", "PAYMAP,PAYADS"), "PAYSET-PAYMAP",
                "PAYADS");
        assertShows(printed, "    Name: PAYSET-PAYMAP", "    Type: BMS Map", "    Map set: PAYSET");
        // An ADS map without a map set still prints the Map set row, with an empty value.
        assertShows(printed, "    Name: PAYADS", "    Type: ADS Map", "    Map set: ");
    }
}
