/*
 * Runs the Sapiens graph analysis from the launcher and compares the resulting graph as sorted
 * sets of strings, so neither layout nor iteration order matters. Each node is named by the
 * component type of its "Sapiens_Node" object followed by its label. Each edge is named by its two
 * ends plus the legend entry whose colour equals the edge's "Color" attribute. The tests cover a
 * forward graph from a form, backward graphs from a table and from a ruleset, the level limit, and
 * the tab title for several inputs.
 */
package com.ez.graphs.sapiens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.ez.graphs.sapiens.model.PFActionForForm;
import com.ez.graphs.sapiens.model.RuleWithinRuleset;
import com.ez.graphs.sapiens.model.SapiensBaseNode;
import com.ez.graphs.sapiens.model.SapiensFormNode;
import com.ez.graphs.sapiens.model.SapiensMenuNode;
import com.ez.graphs.sapiens.model.SapiensRulesetNode;
import com.ez.graphs.sapiens.ui.SapiensEdgeLegendInfo;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;

import host.Workbench;

class SapiensGraphAnalysisTest {

    /**
     * The option key passed to --set as key=value to choose the graph direction.
     */
    private static final String DIRECTION = "graph direction: forward or backward or both";
    /**
     * The first item of every --pick value; the inputs follow it, separated by commas.
     */
    private static final String ROOT = "SPNS.LIB - JOBSK1";

    /** Runs the Sapiens graph from the launcher and gives its graph. */
    private static TSEGraph run(String... options) throws Exception {
        List<String> args = new ArrayList<String>(List.of("--project", "DEMO", "--analysis", "com.ez.graphs.sapiens"));
        args.addAll(List.of(options));
        args.add("--exit");
        Workbench wb = new Workbench(args.toArray(new String[0]));
        // The graph is read before finally closes the launcher and is then used by the caller
        // after close().
        try {
            SapiensGraphAnalysisJob job = (SapiensGraphAnalysisJob) wb.start();
            return job.getGraphModel().getGraph();
        } finally {
            wb.close();
        }
    }

    private static SapiensBaseNode component(TSENode node) {
        // Every node must carry a SapiensBaseNode under this attribute; a node without one makes
        // name() fail on null.
        return (SapiensBaseNode) node.getAttributeValue("Sapiens_Node");
    }

    private static String name(TSENode node) {
        // For example, a form labelled "20[CUSTFORM]" becomes "FORM 20[CUSTFORM]".
        return component(node).getComponentType().name() + " " + node.getText();
    }

    private static Set<String> nodes(TSEGraph graph) {
        return nodesWith(graph, null);
    }

    /** The nodes (type and label), those with the attribute when one is given. */
    private static Set<String> nodesWith(TSEGraph graph, String attribute) {
        // A TreeSet sorts the names, and two nodes with the same type and label collapse into one
        // entry.
        Set<String> names = new TreeSet<String>();
        for (Object n : graph.nodes()) {
            TSENode node = (TSENode) n;
            // A null attribute selects every node.
            if (attribute == null || node.hasAttribute(attribute)) {
                names.add(name(node));
            }
        }
        return names;
    }

    /** The edges: from -> to, and the kind of link (the legend entry of the edge's colour). */
    private static Set<String> edges(TSEGraph graph) {
        Set<String> edges = new TreeSet<String>();
        for (Object e : graph.edges()) {
            TSEEdge edge = (TSEEdge) e;
            // An edge whose colour matches no legend entry makes get() throw. If several entries
            // share a colour, the first in values() order names the edge.
            String kind = Stream.of(SapiensEdgeLegendInfo.values())
                    .filter(k -> k.getTSEColor().equals(edge.getAttributeValue("Color"))).findFirst().get().name();
            edges.add(name((TSENode) edge.getSourceNode()) + " -> " + name((TSENode) edge.getTargetNode()) + " "
                    + kind);
        }
        return edges;
    }

    /**
     * Returns the first node with that name, and throws an AssertionError if there is none.
     */
    private static TSENode node(TSEGraph graph, String name) {
        for (Object n : graph.nodes()) {
            if (name(((TSENode) n)).equals(name)) {
                return (TSENode) n;
            }
        }
        throw new AssertionError("no node " + name);
    }

    @Test
    void forwardFromAFormFollowsEveryMenuOptionPfKeyAndBlock() throws Exception {
        TSEGraph graph = run("--pick", ROOT + ",Form: 10 - MAINMENU");

        // Set equality requires exactly these 19 nodes, with none extra and none missing.
        assertEquals(Set.of("FORM 10[MAINMENU]", "MENU 10[MAINMENU]", "FORM 20[CUSTFORM]", "FORM 30[CUSTLIST]",
                "FORM 40[ORDFORM]", "FORM 50[CUSTRPT]", "FORM 60[CUSTDTL]", "FORM 70[HELPFORM]", "FORM 80[ORDRPT]",
                "QUERY 100[CUSTQRY]", "PROGRAM 200[CUSTPGM]", "OPERATION 300[UPDCUST]", "RULESET 400[VALCUST]",
                "RULESET 401[CHKADDR]", "RULESET 402[TRGCUST]", "CLASS 500 [CUSTOMER]",
                "CLASS 510 [ADDRESS] of CUSTOMER", "PhysicalDBTable CUSTTAB", "PhysicalDBTable ADDRTAB"), nodes(graph));
        assertEquals(Set.of("FORM 10[MAINMENU] -> MENU 10[MAINMENU] MENU_OPTION",
                "MENU 10[MAINMENU] -> FORM 20[CUSTFORM] MENU_OPTION",
                "MENU 10[MAINMENU] -> FORM 40[ORDFORM] MENU_OPTION",
                "MENU 10[MAINMENU] -> FORM 70[HELPFORM] MENU_OPTION",
                "FORM 20[CUSTFORM] -> FORM 30[CUSTLIST] PF",
                "FORM 80[ORDRPT] -> FORM 40[ORDFORM] PF",
                "FORM 30[CUSTLIST] -> FORM 60[CUSTDTL] LINK",
                "FORM 30[CUSTLIST] -> QUERY 100[CUSTQRY] LINK",
                "FORM 20[CUSTFORM] -> PROGRAM 200[CUSTPGM] LINK",
                "FORM 50[CUSTRPT] -> PROGRAM 200[CUSTPGM] LINK",
                "QUERY 100[CUSTQRY] -> FORM 50[CUSTRPT] LINK",
                "PROGRAM 200[CUSTPGM] -> FORM 80[ORDRPT] LINK",
                "FORM 20[CUSTFORM] -> OPERATION 300[UPDCUST] LINK",
                "FORM 20[CUSTFORM] -> RULESET 400[VALCUST] TRIGGERING_SEQUENCE",
                "OPERATION 300[UPDCUST] -> CLASS 500 [CUSTOMER] MAPPING_SEQUENCE",
                "RULESET 400[VALCUST] -> CLASS 500 [CUSTOMER] TARGET",
                "RULESET 401[CHKADDR] -> CLASS 510 [ADDRESS] of CUSTOMER TARGET",
                "RULESET 400[VALCUST] -> RULESET 401[CHKADDR] RULE_CALL",
                "CLASS 500 [CUSTOMER] -> RULESET 402[TRGCUST] TRIGGERING_SEQUENCE",
                "CLASS 500 [CUSTOMER] -> CLASS 510 [ADDRESS] of CUSTOMER LINK",
                "CLASS 500 [CUSTOMER] -> PhysicalDBTable CUSTTAB MAPPING_SEQUENCE",
                "CLASS 510 [ADDRESS] of CUSTOMER -> PhysicalDBTable ADDRTAB MAPPING_SEQUENCE"), edges(graph));
        // Only the picked form carries the input attribute.
        assertEquals(Set.of("FORM 10[MAINMENU]"), nodesWith(graph, "node is input for callgraph"));
        // List equality also fixes the order of the menu options.
        assertEquals(List.of(1, 2, 3),
                ((SapiensMenuNode) component(node(graph, "MENU 10[MAINMENU]"))).getMenuOptionInForm());
        List<RuleWithinRuleset> rules =
                ((SapiensRulesetNode) component(node(graph, "RULESET 400[VALCUST]"))).getRulesWithinRuleset();
        // The rules are compared in the order the ruleset stores them.
        assertEquals(List.of("1 CHECK 10 IF CUST-ID = 0", "2 CALL401 20 CALL CHKADDR"), rules.stream()
                .map(r -> r.getRuleNo() + " " + r.getRuleName() + " " + r.getSeqNo() + " " + r.getSourceLine())
                .collect(Collectors.toList()));
        List<PFActionForForm> pfs = ((SapiensFormNode) component(node(graph, "FORM 20[CUSTFORM]"))).getPFActionList();
        // The PF actions are compared as a set, so their order is free.
        assertEquals(Set.of("3 RETURN", "5 CUSTLIST"),
                pfs.stream().map(p -> p.getPFNo() + " " + p.getCommandLine()).collect(Collectors.toSet()));
    }

    @Test
    void theTabNamesThreeInputsAndCountsTheOthers() throws Exception {
        // The pick holds the root and four inputs: a form, a query, a program and an operation.
        Workbench wb = new Workbench("--project", "DEMO", "--analysis", "com.ez.graphs.sapiens", "--pick", ROOT
                + ",Form: 10 - MAINMENU,Query: 100 - CUSTQRY,Program: 200 - CUSTPGM,Operation: 300 - UPDCUST", "--exit");
        wb.start();
        wb.close();

        // With four inputs the title names three and counts the fourth as " and 1 more".
        assertTrue(wb.printed().contains(" and 1 more [DEMO]\n"), wb.printed());
    }

    @Test
    void backwardFromATableReachesTheClassAndItsCallers() throws Exception {
        // Backward from CUSTTAB, only the chain of callers back to FORM 10 remains.
        TSEGraph graph = run("--pick", ROOT + ",Table: CUSTTAB", "--set", DIRECTION + "=BACKWARD");

        assertEquals(Set.of("CLASS 500 [CUSTOMER] -> PhysicalDBTable CUSTTAB MAPPING_SEQUENCE",
                "RULESET 400[VALCUST] -> CLASS 500 [CUSTOMER] TARGET",
                "OPERATION 300[UPDCUST] -> CLASS 500 [CUSTOMER] MAPPING_SEQUENCE",
                "FORM 20[CUSTFORM] -> RULESET 400[VALCUST] TRIGGERING_SEQUENCE",
                "FORM 20[CUSTFORM] -> OPERATION 300[UPDCUST] LINK",
                "MENU 10[MAINMENU] -> FORM 20[CUSTFORM] MENU_OPTION",
                "FORM 10[MAINMENU] -> MENU 10[MAINMENU] MENU_OPTION"), edges(graph));
        // The seven edges touch exactly seven nodes: the table, the class, VALCUST, UPDCUST,
        // CUSTFORM, the menu and MAINMENU. No node stands apart from the edges.
        assertEquals(7, graph.numberOfNodes());
    }

    @Test
    void backwardFromARulesetChosenInTheExplorerReachesItsCallers() throws Exception {
        TSEGraph graph = run("--input", "sapiensRuleset:CHKADDR", "--pick", "-", "--set", DIRECTION + "=BACKWARD");

        assertEquals(Set.of("RULESET 400[VALCUST] -> RULESET 401[CHKADDR] RULE_CALL",
                "FORM 20[CUSTFORM] -> RULESET 400[VALCUST] TRIGGERING_SEQUENCE",
                "MENU 10[MAINMENU] -> FORM 20[CUSTFORM] MENU_OPTION",
                "FORM 10[MAINMENU] -> MENU 10[MAINMENU] MENU_OPTION"), edges(graph));
        // The ruleset named through --input carries the input attribute.
        assertEquals(Set.of("RULESET 401[CHKADDR]"), nodesWith(graph, "node is input for callgraph"));
    }

    @Test
    void levelLimitZeroDrawsTheInputOnly() throws Exception {
        // With the limit on and set to 0, nothing beyond the input is drawn.
        TSEGraph graph = run("--pick", ROOT + ",Form: 10 - MAINMENU", "--set", "is graph limited=true",
                "--set", "limit number for graph levels=0");

        assertEquals(Set.of("FORM 10[MAINMENU]"), nodes(graph));
    }

    @Test
    void levelLimitOneStopsTheFormsAndTheRulesetsAndClassesAfterOneLevel() throws Exception {
        TSEGraph graph = run("--pick", ROOT + ",Form: 10 - MAINMENU", "--set", "is graph limited=true",
                "--set", "limit number for graph levels=1");

        // Compared with the 19 nodes of the unlimited forward graph, CUSTLIST, CUSTDTL, CUSTQRY
        // and CUSTRPT are gone, leaving 15.
        assertEquals(Set.of("FORM 10[MAINMENU]", "MENU 10[MAINMENU]", "FORM 20[CUSTFORM]", "FORM 40[ORDFORM]",
                "FORM 70[HELPFORM]", "PROGRAM 200[CUSTPGM]", "FORM 80[ORDRPT]", "OPERATION 300[UPDCUST]",
                "RULESET 400[VALCUST]", "RULESET 401[CHKADDR]", "RULESET 402[TRGCUST]", "CLASS 500 [CUSTOMER]",
                "CLASS 510 [ADDRESS] of CUSTOMER", "PhysicalDBTable CUSTTAB", "PhysicalDBTable ADDRTAB"), nodes(graph));
        // These are the nodes drawn but marked as not expanded because the limit stopped there.
        assertEquals(Set.of("FORM 20[CUSTFORM]", "FORM 40[ORDFORM]", "FORM 70[HELPFORM]", "RULESET 401[CHKADDR]",
                "RULESET 402[TRGCUST]", "CLASS 510 [ADDRESS] of CUSTOMER"),
                nodesWith(graph, "node is not expanded in callgraph"));
    }

    @Test
    void levelLimitStopsTheFormsReachedThroughQueriesAndPrograms() throws Exception {
        TSEGraph graph = run("--input", "sapiensQuery:CUSTQRY", "--pick", "-", "--set", "is graph limited=true",
                "--set", "limit number for graph levels=1");

        // From the query the graph reaches CUSTRPT, CUSTPGM and ORDRPT. ORDRPT is marked not
        // expanded, so the ORDFORM it leads to by PF is absent.
        assertEquals(Set.of("QUERY 100[CUSTQRY]", "FORM 50[CUSTRPT]", "PROGRAM 200[CUSTPGM]", "FORM 80[ORDRPT]"),
                nodes(graph));
        assertEquals(Set.of("FORM 80[ORDRPT]"), nodesWith(graph, "node is not expanded in callgraph"));
    }
}
