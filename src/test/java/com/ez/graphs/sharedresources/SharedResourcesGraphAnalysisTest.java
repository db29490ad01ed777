/*
 * Tests the shared-resources analysis in two ways. It runs end to end through the host Workbench
 * over projects DEMO, BILLING and LEDGER, and it also drives SharedResourcesGraphModel directly
 * with one hand-built resource shared by projects P1 and P2. The end-to-end tests read the graph
 * as the sources of the edges into each viewable node. They check folding of a resource type into
 * one folder node at the shResFoldPreference threshold and run the Expand and Collapse entries of
 * the right-click menu. The direct tests check the input the model attaches to a resource node
 * under "APPLICABLE_INPUT" plus a project name. resource and load build the model's inputs, while
 * node, run and users find nodes, run menu entries and read edges.
 */
package com.ez.graphs.sharedresources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ActionContributionItem;
import org.junit.jupiter.api.Test;

import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.model.ProgramInputNoGUI;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.mouseHook.EZMouseTool;
import com.ez.workspace.model.segments.EZSourceAdabasIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import host.Workbench;

class SharedResourcesGraphAnalysisTest {

    /**
     * Three projects, the analysis id, and five resource types picked as one comma-separated
     * value. Tests copy this array before changing it.
     */
    private static final String[] RUN = {"--project", "DEMO", "--project", "BILLING", "--project", "LEDGER",
        "--analysis", "com.ez.graphs.sharedResources", "--pick", "SQL Table,Program,File,COBOL Include,Dataset",
        "--exit"};

    @Test
    void eachSharedResourceIsLinkedToTheProjectsUsingIt() throws Exception {
        Workbench wb = new Workbench(RUN);
        SharedResourcesGraphJob job = (SharedResourcesGraphJob) wb.start();
        // The workbench is closed straight after start, and the graph is read afterwards.
        wb.close();

        // users returns a TreeMap, which Map equality compares by entries, so the key order of
        // Map.of does not matter.
        assertEquals(Map.of("CUSTOMER", "[BILLING, DEMO]", "ORDERS", "[BILLING, DEMO, LEDGER]",
                "INVOICE", "[BILLING, LEDGER]", "DATEUTIL", "[BILLING, DEMO, LEDGER]", "CUSTIN", "[BILLING, DEMO]",
                "CUSTREC", "[DEMO, LEDGER]", "PROD.CUSTOMER.MASTER", "[BILLING, DEMO, LEDGER]"),
                users(job.getGraphModel().getGraph()));
        // Ten nodes are the seven resources above plus three, matching the three projects given.
        assertEquals(10, job.getGraphModel().getGraph().numberOfNodes());
    }

    @Test
    void aTypeReachingTheFoldThresholdIsOneFolderThatExpandsAndCollapses() throws Exception {
        List<String> args = new ArrayList<String>(List.of(RUN));
        // The preference pair is added after --exit, at the end of the copied arguments.
        args.addAll(List.of("--pref", "shResFoldPreference=3"));
        Workbench wb = new Workbench(args.toArray(new String[0]));
        SharedResourcesGraphJob job = (SharedResourcesGraphJob) wb.start();
        try {
            TSEGraph graph = job.getGraphModel().getGraph();
            EZMouseTool mouse = (EZMouseTool) job.getCanvas().getToolManager().getTool("mouse");
            TSENode folder = node(graph, "SQL Table");
            // With threshold 3, the three SQL tables CUSTOMER, INVOICE and ORDERS reach it and
            // become the one "SQL Table" node. The other resources stay single, and the list is
            // alphabetical because users is a TreeMap.
            assertEquals(List.of("CUSTIN", "CUSTREC", "DATEUTIL", "PROD.CUSTOMER.MASTER", "SQL Table"), viewableResources(graph));
            // The folder's users are the union of its members' users: [BILLING, DEMO], [BILLING,
            // DEMO, LEDGER] and [BILLING, LEDGER] give [BILLING, DEMO, LEDGER].
            assertEquals("[BILLING, DEMO, LEDGER]", users(graph).get("SQL Table"));

            // The entry's label carries the member count, and expanding removes the folder node
            // from the graph.
            run(mouse.rightClick(folder), "Expand (3 nodes)");
            assertFalse(graph.nodes().contains(folder));
            assertEquals(List.of("CUSTIN", "CUSTOMER", "CUSTREC", "DATEUTIL", "INVOICE", "ORDERS", "PROD.CUSTOMER.MASTER"),
                    viewableResources(graph));

            // A member's menu offers collapsing by its type name, which brings the folder back in
            // place of the three tables.
            run(mouse.rightClick(node(graph, "ORDERS")), "Collapse SQL Table");
            assertEquals(List.of("CUSTIN", "CUSTREC", "DATEUTIL", "PROD.CUSTOMER.MASTER", "SQL Table"), viewableResources(graph));
        } finally {
            wb.close();
        }
    }

    @Test
    void withFoldThresholdZeroAPickedTypeWithNothingSharedIsAnEmptyFolder() throws Exception {
        List<String> args = new ArrayList<String>(List.of(RUN));
        // Picks SQL Table and IMS Database in place of the five types. Threshold 0 makes a folder
        // of every picked type, even one with no shared resource, whose folded count is then 0.
        args.set(args.indexOf("--pick") + 1, "SQL Table,IMS Database");
        args.addAll(List.of("--pref", "shResFoldPreference=0"));
        Workbench wb = new Workbench(args.toArray(new String[0]));
        SharedResourcesGraphJob job = (SharedResourcesGraphJob) wb.start();
        wb.close();

        TSEGraph graph = job.getGraphModel().getGraph();
        assertEquals(0, node(graph, "IMS Database").getAttributeValue(SharedResourcesGraphModel.COUNT_NODES_FOLDED));
        assertEquals(3, node(graph, "SQL Table").getAttributeValue(SharedResourcesGraphModel.COUNT_NODES_FOLDED));
    }

    @Test
    void assemblerCsectAndEntryProgramsAreNamedWithoutTheirProgramButAFortranOneKeepsItsName() {
        // Each pair is a type and the program name expected: 15 and 16 give only the part after
        // the colon, while 17 keeps the whole name.
        for (String[] t : new String[][] {{"15", "CSECT1"}, {"16", "CSECT1"}, {"17", "PAYASM:CSECT1"}}) {
            // The per-project value joins fields with ##EZSRC##: a leading number is added below
            // (9 for P1, 10 for P2), then t[0], two empty fields and the text null.
            String info = "##EZSRC##" + t[0] + "##EZSRC####EZSRC####EZSRC##null";
            // Each pass loads a new model, so the three cases do not share state.
            TSENode node = node(load(5, resource("PAYASM:CSECT1", 5, "P1", "9" + info, "P2", "10" + info)), "PAYASM:CSECT1");
            EZObjectType input = (EZObjectType) node.getAttributeValue("APPLICABLE_INPUTP1");
            // t[0] is the failure message, naming the case that failed.
            assertEquals(t[1], input.getEntID().getSegment(EZSourceProgramIDSg.class).getProgramName(), t[0]);
        }
    }

    @Test
    void eachProjectKeepsItsOwnAdabasFileNumber() {
        // The name joins file and database with ##EZSRC##, and the node shows them as "EMPFILE
        // (ADADB)". P1 gets 11 and P2 gets 12.
        ProgramInputNoGUI file = resource("EMPFILE##EZSRC##ADADB", 56, "P1", "11", "P2", "12");
        TSENode node = node(load(56, file), "EMPFILE (ADADB)");

        // Each project's segment must carry its own number, 11 for P1 and 12 for P2, not one
        // shared value.
        for (String[] p : new String[][] {{"P1", "11"}, {"P2", "12"}}) {
            EZSourceAdabasIDSg expected = new EZSourceAdabasIDSg("EMPFILE (ADADB)");
            expected.setNumber(Integer.valueOf(p[1]));
            expected.setFileName("EMPFILE");
            expected.setDbName("ADADB");
            EZObjectType input = (EZObjectType) node.getAttributeValue("APPLICABLE_INPUT" + p[0]);
            assertEquals(expected, input.getEntID().getSegment(EZSourceAdabasIDSg.class));
        }
    }

    @Test
    void aProgramOfNoKnownTypeInALaterProjectGetsNoInputAndLeavesTheFirstOne() {
        // P1 gives a nonzero second field and a source path, while P2 gives 0 and the text null.
        ProgramInputNoGUI program = resource("DATEUTIL", 5, "P1", "7##EZSRC##1##EZSRC####EZSRC####EZSRC##P1/DATEUTIL.cbl",
                "P2", "8##EZSRC##0##EZSRC####EZSRC####EZSRC##null");
        TSENode node = node(load(5, program), "DATEUTIL");

        EZObjectType first = (EZObjectType) node.getAttributeValue("APPLICABLE_INPUTP1");
        assertEquals("P1", first.getEntID().getSegment(EZSourceProjectIDSg.class).getProjectName());
        // P2 gets no input attribute at all, while P1's input still names project P1.
        assertNull(node.getAttributeValue("APPLICABLE_INPUTP2"));
    }

    /** The model's graph of one shared resource of projects P1 and P2. */
    private static TSEGraph load(int type, ProgramInputNoGUI resource) {
        // A new AnalysisGraphManager on every call keeps one test's graph out of another's.
        SharedResourcesGraphModel model = new SharedResourcesGraphModel(new AnalysisGraphManager());
        List<EZSourceProjectInputType> projects = new ArrayList<EZSourceProjectInputType>();
        // One project input per application name of the resource, with a null location, in the
        // order added.
        for (String name : resource.getApplications()) {
            projects.add(Workbench.projectInput(new ProjectInfo(name, null)));
        }
        model.setInputProjects(projects);
        model.setSharedResources(Map.of(type, List.of(resource)));
        model.loadGraph(new NullProgressMonitor());
        return model.getGraph();
    }

    private static ProgramInputNoGUI resource(String name, int type, String... projectAndInfo) {
        ProgramInputNoGUI resource = new ProgramInputNoGUI(name, type);
        // The arguments come in pairs of project name and value. Each name goes both into the
        // applications and into a pair with its value.
        for (int i = 0; i < projectAndInfo.length; i += 2) {
            resource.getApplications().add(projectAndInfo[i]);
            resource.getResDbIdInPrj().add(new Pair<String, String>(projectAndInfo[i], projectAndInfo[i + 1]));
        }
        return resource;
    }

    /** Each node other than a project, with the sorted names of the projects linked to it. */
    private static Map<String, String> users(TSEGraph graph) {
        // TreeMap and TreeSet keep both the node names and the project names sorted, and TreeSet's
        // toString gives text such as "[BILLING, DEMO]".
        Map<String, TreeSet<String>> users = new java.util.TreeMap<String, TreeSet<String>>();
        for (Object e : graph.edges()) {
            TSEEdge edge = (TSEEdge) e;
            // Only viewable targets count, so resources hidden inside a folder drop out of the
            // result.
            if (((TSENode) edge.getTargetNode()).isViewable()) {
                users.computeIfAbsent(edge.getTargetNode().getText(), k -> new TreeSet<String>())
                        .add(edge.getSourceNode().getText());
            }
        }
        Map<String, String> text = new java.util.TreeMap<String, String>();
        users.forEach((k, v) -> text.put(k, v.toString()));
        return text;
    }

    private static List<String> viewableResources(TSEGraph graph) {
        return new ArrayList<String>(users(graph).keySet());
    }

    private static void run(List<?> menu, String label) {
        for (Object item : menu) {
            // The label must match exactly. The entry must be enabled, and a missing entry fails
            // with the whole menu in the message.
            if (item instanceof ActionContributionItem && label.equals(((ActionContributionItem) item).getAction().getText())) {
                assertTrue(((ActionContributionItem) item).getAction().isEnabled());
                ((ActionContributionItem) item).getAction().run();
                return;
            }
        }
        throw new AssertionError("no entry " + label + " in " + menu);
    }

    /**
     * Returns the first node with that text and fails the test when there is none.
     */
    private static TSENode node(TSEGraph graph, String name) {
        for (Object n : graph.nodes()) {
            if (name.equals(((TSENode) n).getText())) {
                return (TSENode) n;
            }
        }
        throw new AssertionError("no node " + name);
    }
}
