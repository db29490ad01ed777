/*
 * Stand-in for the host workspace program (not available): the node types of the host's call
 * graphs (programs by language, and resources) shown in legends: node class, label, SVG image
 * (relative to images.LoadSVGImages), legend image, colour box and colour.
 */
package com.ez.cobol.callgraph;

import java.util.HashMap;
import java.util.Map;

import com.ez.cobol.callgraph.nodes.ADSDialogProgramNode;
import com.ez.cobol.callgraph.nodes.AdabasNode;
import com.ez.cobol.callgraph.nodes.AdsMapNode;
import com.ez.cobol.callgraph.nodes.AlgolProgramNode;
import com.ez.cobol.callgraph.nodes.AsmCsectProgramNode;
import com.ez.cobol.callgraph.nodes.AsmEntryProgramNode;
import com.ez.cobol.callgraph.nodes.AssemblerProgramNode;
import com.ez.cobol.callgraph.nodes.CLFileNode;
import com.ez.cobol.callgraph.nodes.CLProgramNode;
import com.ez.cobol.callgraph.nodes.CobolProgramNode;
import com.ez.cobol.callgraph.nodes.DALFileNode;
import com.ez.cobol.callgraph.nodes.DBFileNode;
import com.ez.cobol.callgraph.nodes.DBINode;
import com.ez.cobol.callgraph.nodes.EZRexxProgramNode;
import com.ez.cobol.callgraph.nodes.FortranProgramNode;
import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.IdmsRecordNode;
import com.ez.cobol.callgraph.nodes.IdmsSetNode;
import com.ez.cobol.callgraph.nodes.JCLJobNode;
import com.ez.cobol.callgraph.nodes.NaturalMapNode;
import com.ez.cobol.callgraph.nodes.NaturalProgramNode;
import com.ez.cobol.callgraph.nodes.PLIProgramNode;
import com.ez.cobol.callgraph.nodes.PrinterFileNode;
import com.ez.cobol.callgraph.nodes.QueueManagerNode;
import com.ez.cobol.callgraph.nodes.QueueNode;
import com.ez.cobol.callgraph.nodes.ResourceDatacomTableNode;
import com.ez.cobol.callgraph.nodes.ResourceFileNode;
import com.ez.cobol.callgraph.nodes.ResourceSQLTableNode;
import com.ez.cobol.callgraph.nodes.SCLProgramNode;
import com.ez.cobol.callgraph.nodes.ScreenNode;
import com.ez.cobol.callgraph.nodes.SmartDbModuleProgramNode;
import com.ez.cobol.callgraph.nodes.SmartSubroutineNode;
import com.ez.cobol.callgraph.nodes.TPMSXMapNode;
import com.ez.cobol.callgraph.nodes.TerminalNode;
import com.ez.cobol.callgraph.nodes.TerminalOrTransactionNode;
import com.ez.cobol.callgraph.nodes.TransactionNode;
import com.ez.cobol.callgraph.nodes.UnknownProgramNode;
import com.ez.workspace.analysis.graph.model.IGraphNodeLegendInfo;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;

public enum CallgraphNodeLegendInfo implements IGraphNodeLegendInfo {

    UNKNOWN(UnknownProgramNode.class, "Unknown program", "unknownProgram",
            new TSEColor(128, 128, 128)),
    COBOL(CobolProgramNode.class, "COBOL program", "cobol",
            new TSEColor(0, 0, 255)),
    PL1(PLIProgramNode.class, "PL/I program", "pl1",
            new TSEColor(0, 128, 128)),
    NATURAL(NaturalProgramNode.class, "Natural program", "naturalProgram",
            new TSEColor(0, 128, 0)),
    SMART_DB_MODULE(SmartDbModuleProgramNode.class, "Smart DB module", "smartDbModule",
            new TSEColor(128, 0, 128)),
    SMART_SUBROUTINE(SmartSubroutineNode.class, "Smart subroutine", "smartSubroutine",
            new TSEColor(128, 0, 64)),
    CL(CLProgramNode.class, "CL program", "cl",
            new TSEColor(64, 64, 128)),
    ASSEMBLER(AssemblerProgramNode.class, "Assembler program", "assembler",
            new TSEColor(128, 64, 0)),
    REXX(EZRexxProgramNode.class, "REXX program", "rexx",
            new TSEColor(0, 64, 128)),
    ADS_DIALOG(ADSDialogProgramNode.class, "ADS dialog", "adsDialog",
            new TSEColor(64, 128, 0)),
    SCL(SCLProgramNode.class, "SCL program", "scl",
            new TSEColor(128, 128, 0)),
    ASSEMBLER_CSECT(AsmCsectProgramNode.class, "Assembler CSECT", "assemblerCsect",
            new TSEColor(160, 82, 45)),
    ASSEMBLER_ENTRY_POINT(AsmEntryProgramNode.class, "Assembler entry point", "assemblerEntry",
            new TSEColor(205, 133, 63)),
    FORTRAN(FortranProgramNode.class, "FORTRAN program", "fortran",
            new TSEColor(70, 130, 180)),
    ALGOL(AlgolProgramNode.class, "ALGOL program", "algol",
            new TSEColor(95, 158, 160)),
    SQL_TABLE(ResourceSQLTableNode.class, "SQL table", "sqlTable",
            new TSEColor(255, 165, 0)),
    FILE(ResourceFileNode.class, "File", "file",
            new TSEColor(180, 180, 180)),
    TERMINAL(TerminalNode.class, "Terminal", "terminal",
            new TSEColor(0, 128, 128)),
    IMS_DB(IMSDBNode.class, "IMS database", "imsDb",
            new TSEColor(139, 69, 19)),
    TERMINAL_OR_TRANSACTION(TerminalOrTransactionNode.class, "Terminal or transaction", "terminalOrTransaction",
            new TSEColor(72, 61, 139)),
    TRANSACTION(TransactionNode.class, "Transaction", "transaction",
            new TSEColor(255, 0, 255)),
    ADABAS(AdabasNode.class, "Adabas file", "adabas",
            new TSEColor(0, 100, 0)),
    MAP(NaturalMapNode.class, "Natural map", "naturalMap",
            new TSEColor(46, 139, 87)),
    SCREEN(ScreenNode.class, "Screen", "screen",
            new TSEColor(65, 105, 225)),
    PRINTER_FILE(PrinterFileNode.class, "Printer file", "printerFile",
            new TSEColor(112, 128, 144)),
    DB_FILE(DBFileNode.class, "Database file", "dbFile",
            new TSEColor(210, 105, 30)),
    IDMSX_RECORD(IdmsRecordNode.class, "IDMSX record", "idmsxRecord",
            new TSEColor(128, 0, 0)),
    IDMS_RECORD(IdmsRecordNode.class, "IDMS record", "idmsRecord",
            new TSEColor(128, 0, 0)),
    IDMSX_SET(IdmsSetNode.class, "IDMSX set", "idmsxSet",
            new TSEColor(178, 34, 34)),
    IDMS_SET(IdmsSetNode.class, "IDMS set", "idmsSet",
            new TSEColor(178, 34, 34)),
    QUEUE_MANAGER(QueueManagerNode.class, "MQ queue manager", "queueManager",
            new TSEColor(0, 0, 139)),
    QUEUE(QueueNode.class, "MQ queue", "queue",
            new TSEColor(30, 144, 255)),
    ADS_MAP(AdsMapNode.class, "ADS map", "adsMap",
            new TSEColor(107, 142, 35)),
    TPMSX_MAP(TPMSXMapNode.class, "TPMSX map", "tpmsxMap",
            new TSEColor(85, 107, 47)),
    DATACOM_TABLE(ResourceDatacomTableNode.class, "Datacom table", "datacomTable",
            new TSEColor(218, 165, 32)),
    DAL_FILE(DALFileNode.class, "DAL file", "dalFile",
            new TSEColor(188, 143, 143)),
    DBI_TABLE(DBINode.class, "DBI table", "dbiTable",
            new TSEColor(233, 150, 122)),
    CL_FILE(CLFileNode.class, "CL file", "clFile",
            new TSEColor(119, 136, 153)),
    JCL_JOB(JCLJobNode.class, "JCL job", "jclJob",
            new TSEColor(205, 92, 92));

    /** The legend entries of the program types, by the repository's program type id. */
    private static final Map<Integer, CallgraphNodeLegendInfo> PROGRAM_TYPES =
            new HashMap<Integer, CallgraphNodeLegendInfo>();

    static {
        PROGRAM_TYPES.put(-1, UNKNOWN);
        PROGRAM_TYPES.put(0, UNKNOWN);
        PROGRAM_TYPES.put(1, COBOL);
        PROGRAM_TYPES.put(2, PL1);
        PROGRAM_TYPES.put(3, NATURAL);
        PROGRAM_TYPES.put(4, SMART_DB_MODULE);
        PROGRAM_TYPES.put(6, SMART_SUBROUTINE);
        PROGRAM_TYPES.put(7, CL);
        PROGRAM_TYPES.put(8, ASSEMBLER);
        PROGRAM_TYPES.put(9, REXX);
        PROGRAM_TYPES.put(11, ADS_DIALOG);
        PROGRAM_TYPES.put(13, SCL);
        PROGRAM_TYPES.put(15, ASSEMBLER_CSECT);
        PROGRAM_TYPES.put(16, ASSEMBLER_ENTRY_POINT);
        PROGRAM_TYPES.put(17, FORTRAN);
        PROGRAM_TYPES.put(18, ALGOL);
        PROGRAM_TYPES.put(19, SCL);
    }

    @SuppressWarnings("rawtypes")
    private final Class nodeTypeClass;
    private final String legendLabel;
    private final String imageName;
    private final TSEColor tseColor;

    @SuppressWarnings("rawtypes")
    CallgraphNodeLegendInfo(Class nodeTypeClass, String legendLabel, String imageName, TSEColor tseColor) {
        this.nodeTypeClass = nodeTypeClass;
        this.legendLabel = legendLabel;
        this.imageName = imageName;
        this.tseColor = tseColor;
    }

    /** The legend entry of a program type id, or null for an id that is no program type. */
    public static IGraphNodeLegendInfo getProgramNodeInfoForType(Integer programTypeId) {
        return PROGRAM_TYPES.get(programTypeId);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class getNodeTypeClass() {
        return nodeTypeClass;
    }

    @Override
    public String getLegendLabel() {
        return legendLabel;
    }

    @Override
    public String getGraphImagePath() {
        return imageName + ".svg";
    }

    @Override
    public String getLegendImagePath() {
        return "icons/legend/" + imageName + ".png";
    }

    @Override
    public String getColorboxImagePath() {
        return "icons/legend/ColorBrick_" + imageName + ".gif";
    }

    @Override
    public TSEColor getTSEColor() {
        return tseColor;
    }
}
