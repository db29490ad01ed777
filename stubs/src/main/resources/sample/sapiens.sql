-- Sample rows of the sapiens graph: one Sapiens root (library SPNS.LIB, job skeleton JOBSK1) with
-- its forms, menu options, PF keys, blocks, queries, programs, operations, rulesets and their
-- rules, classes and tables. The EZViewer_Sapiens* procedures are views over these rows: key
-- columns P1 (the root id) and P2 (the component asked about), then the columns the graph reads.
SET SCHEMA DEMO;

-- the program of the root, also a program of the project
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID) VALUES (700, 'CUSTPGM', 1, 1);

-- the root was loaded from LPAR 1 (SYSA) of the project's mainframe inventory (MFLPARInfo, see
-- mainframe.sql)
CREATE TABLE SPNS_SapiensRoot (RootID INT PRIMARY KEY, LparID INT, LibraryName VARCHAR(64),
    JobSkeletonMemberName VARCHAR(64));
INSERT INTO SPNS_SapiensRoot VALUES (1, 1, 'SPNS.LIB', 'JOBSK1');

-- components
CREATE TABLE SPNS_FormDefinition (RootID INT, FormNo INT, FormName VARCHAR(64), BlockCounter INT, MenuCounter INT);
INSERT INTO SPNS_FormDefinition VALUES (1, 10, 'MAINMENU', 0, 3), (1, 20, 'CUSTFORM', 1, 0),
    (1, 30, 'CUSTLIST', 2, 0), (1, 40, 'ORDFORM', 0, 0), (1, 50, 'CUSTRPT', 1, 0), (1, 60, 'CUSTDTL', 0, 0),
    (1, 70, 'HELPFORM', 0, 0), (1, 80, 'ORDRPT', 0, 0);
CREATE TABLE SPNS_QueryDefinition (RootID INT, QueryNo INT, QueryName VARCHAR(64));
INSERT INTO SPNS_QueryDefinition VALUES (1, 100, 'CUSTQRY');
CREATE TABLE SPNS_ProgramDefinition (RootID INT, ProgramNo INT, ProgramID INT, ProgramName VARCHAR(64),
    Language VARCHAR(16));
INSERT INTO SPNS_ProgramDefinition VALUES (1, 200, 700, 'CUSTPGM', 'COBOL');
CREATE TABLE SPNS_OperationDefinition (RootID INT, OperationNo INT, OperationName VARCHAR(64));
INSERT INTO SPNS_OperationDefinition VALUES (1, 300, 'UPDCUST');
CREATE TABLE SPNS_RulesetDefinition (RootID INT, RulesetNo INT, RulesetName VARCHAR(64), ProgramID INT);
INSERT INTO SPNS_RulesetDefinition VALUES (1, 400, 'VALCUST', NULL), (1, 401, 'CHKADDR', NULL),
    (1, 402, 'TRGCUST', NULL);
CREATE TABLE SPNS_ClassDefinition (RootID INT, ClassNo INT, ClassName VARCHAR(64));
INSERT INTO SPNS_ClassDefinition VALUES (1, 500, 'CUSTOMER'), (1, 510, 'ADDRESS');
CREATE TABLE SPNS_CompositeDefinition (RootID INT, CompositeNo INT, CompositeName VARCHAR(64),
    IOModuleName VARCHAR(64));
INSERT INTO SPNS_CompositeDefinition VALUES (1, 1, 'CUSTCOMP', 'IOCUST');
-- a class in a composite, on its table; ParentClassNo 0: no parent class
CREATE TABLE SPNS_ClassInComposite (RootID INT, ClassNo INT, TableCreator VARCHAR(64), TableName VARCHAR(64),
    ParentClassNo INT, CompositeNo INT);
INSERT INTO SPNS_ClassInComposite VALUES (1, 500, 'DBO', 'CUSTTAB', 0, 1), (1, 510, 'DBO', 'ADDRTAB', 500, 1);

-- links
CREATE TABLE SPNS_MenuOptionInForm (RootID INT, FormNo INT, OptionNo INT, CalledFormNo INT);
INSERT INTO SPNS_MenuOptionInForm VALUES (1, 10, 1, 20), (1, 10, 2, 40), (1, 10, 3, 70);
-- a PF key's action in a form; CalledFormNo: the form it goes to, if any
CREATE TABLE SPNS_PFKeyInForm (RootID INT, FormNo INT, PFNo INT, CommandLine VARCHAR(80), CalledFormNo INT);
INSERT INTO SPNS_PFKeyInForm VALUES (1, 20, 3, 'RETURN', NULL), (1, 20, 5, 'CUSTLIST', 30),
    (1, 80, 7, 'ORDFORM', 40);
-- a block of a form shows a form, a query or a program
CREATE TABLE SPNS_BlockInForm (RootID INT, FormNo INT, BlockNo INT, CalledFormNo INT, QueryNo INT, ProgramNo INT);
INSERT INTO SPNS_BlockInForm VALUES (1, 20, 1, NULL, NULL, 200), (1, 30, 1, NULL, 100, NULL),
    (1, 30, 2, 60, NULL, NULL), (1, 50, 1, NULL, NULL, 200);
-- the form a query or a program writes its output to
CREATE TABLE SPNS_OutputForm (RootID INT, QueryNo INT, ProgramNo INT, FormNo INT);
INSERT INTO SPNS_OutputForm VALUES (1, 100, NULL, 50), (1, NULL, 200, 80);
CREATE TABLE SPNS_FormOperation (RootID INT, FormNo INT, OperationNo INT);
INSERT INTO SPNS_FormOperation VALUES (1, 20, 300);
-- the classes an operation maps
CREATE TABLE SPNS_OperationClass (RootID INT, OperationNo INT, ClassNo INT);
INSERT INTO SPNS_OperationClass VALUES (1, 300, 500);
-- a ruleset used by a component: triggered by a FORM, OPERATION or CLASS, linked from a QUERY or PROGRAM
CREATE TABLE SPNS_RulesetUsage (RootID INT, UsedByType VARCHAR(16), UsedByNo INT, RulesetNo INT);
INSERT INTO SPNS_RulesetUsage VALUES (1, 'FORM', 20, 400), (1, 'CLASS', 500, 402);
-- the classes a ruleset targets
CREATE TABLE SPNS_RulesetTarget (RootID INT, RulesetNo INT, ClassNo INT);
INSERT INTO SPNS_RulesetTarget VALUES (1, 400, 500), (1, 401, 510);
-- the rules of a ruleset; CalledRulesetNo: the ruleset a rule calls, if any
CREATE TABLE SPNS_RuleInRuleset (RootID INT, RulesetNo INT, RuleNo INT, RuleName VARCHAR(64), SeqNo INT,
    SourceLine VARCHAR(80), CalledRulesetNo INT);
INSERT INTO SPNS_RuleInRuleset VALUES (1, 400, 1, 'CHECK', 10, 'IF CUST-ID = 0', NULL),
    (1, 400, 2, 'CALL401', 20, 'CALL CHKADDR', 401);

-- a class with its table, composite and parent class
CREATE VIEW SPNS_ClassInfo AS SELECT c.RootID, c.ClassNo, c.TableCreator, c.TableName, d.ClassName, c.CompositeNo,
    c.ParentClassNo, p.ClassName AS ParentClassName
    FROM SPNS_ClassInComposite c JOIN SPNS_ClassDefinition d ON d.RootID = c.RootID AND d.ClassNo = c.ClassNo
    LEFT JOIN SPNS_ClassDefinition p ON p.RootID = c.RootID AND p.ClassNo = c.ParentClassNo;

-- form links: the form asked about, the related form (no, name, an unread column, menu counter,
-- block counter) and, for menus, the option number
CREATE VIEW EZViewer_Sapiens_Form_Vs_CalledForm_Via_MenuOption AS
    SELECT m.RootID AS P1, m.FormNo AS P2, m.RootID, m.FormNo, f.FormNo AS RelatedFormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter, m.OptionNo
    FROM SPNS_MenuOptionInForm m JOIN SPNS_FormDefinition f ON f.RootID = m.RootID AND f.FormNo = m.CalledFormNo;
CREATE VIEW EZViewer_Sapiens_Form_Vs_CallingForm_Via_MenuOption AS
    SELECT m.RootID AS P1, m.CalledFormNo AS P2, m.RootID, m.CalledFormNo, f.FormNo AS RelatedFormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter, m.OptionNo
    FROM SPNS_MenuOptionInForm m JOIN SPNS_FormDefinition f ON f.RootID = m.RootID AND f.FormNo = m.FormNo;
CREATE VIEW EZViewer_Sapiens_Form_Vs_CalledForm_Via_PF AS
    SELECT k.RootID AS P1, k.FormNo AS P2, k.RootID, k.FormNo, f.FormNo AS RelatedFormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_PFKeyInForm k JOIN SPNS_FormDefinition f ON f.RootID = k.RootID AND f.FormNo = k.CalledFormNo;
CREATE VIEW EZViewer_Sapiens_Form_Vs_CallingForm_Via_PF AS
    SELECT k.RootID AS P1, k.CalledFormNo AS P2, k.RootID, k.CalledFormNo, f.FormNo AS RelatedFormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_PFKeyInForm k JOIN SPNS_FormDefinition f ON f.RootID = k.RootID AND f.FormNo = k.FormNo;
CREATE VIEW EZViewer_Sapiens_Form_Vs_CalledForm_Via_BlockInForm AS
    SELECT b.RootID AS P1, b.FormNo AS P2, b.RootID, b.FormNo, f.FormNo AS RelatedFormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_BlockInForm b JOIN SPNS_FormDefinition f ON f.RootID = b.RootID AND f.FormNo = b.CalledFormNo;
CREATE VIEW EZViewer_Sapiens_Form_Vs_CallingForm_Via_BlockInForm AS
    SELECT b.RootID AS P1, b.CalledFormNo AS P2, b.RootID, b.CalledFormNo, f.FormNo AS RelatedFormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_BlockInForm b JOIN SPNS_FormDefinition f ON f.RootID = b.RootID AND f.FormNo = b.FormNo;

-- forward: the component asked about, then the related component's no and name (classes: no,
-- table creator, table, name, composite, parent class no and name; forms: as above)
CREATE VIEW EZViewer_Sapiens_Forms_Vs_Query_Via_BlockInForm AS
    SELECT b.RootID AS P1, b.FormNo AS P2, b.RootID, b.FormNo, q.QueryNo, q.QueryName
    FROM SPNS_BlockInForm b JOIN SPNS_QueryDefinition q ON q.RootID = b.RootID AND q.QueryNo = b.QueryNo;
CREATE VIEW EZViewer_Sapiens_Forms_Vs_Program_Via_BlockInForm AS
    SELECT b.RootID AS P1, b.FormNo AS P2, b.RootID, b.FormNo, p.ProgramNo, p.ProgramName
    FROM SPNS_BlockInForm b JOIN SPNS_ProgramDefinition p ON p.RootID = b.RootID AND p.ProgramNo = b.ProgramNo;
CREATE VIEW EZViewer_Sapiens_Query_Vs_OutputForm AS
    SELECT o.RootID AS P1, o.QueryNo AS P2, o.RootID, o.QueryNo, f.FormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_OutputForm o JOIN SPNS_FormDefinition f ON f.RootID = o.RootID AND f.FormNo = o.FormNo;
CREATE VIEW EZViewer_Sapiens_Program_Vs_OutputForm AS
    SELECT o.RootID AS P1, o.ProgramNo AS P2, o.RootID, o.ProgramNo, f.FormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_OutputForm o JOIN SPNS_FormDefinition f ON f.RootID = o.RootID AND f.FormNo = o.FormNo;
CREATE VIEW EZViewer_Sapiens_Form_Vs_Operation AS
    SELECT l.RootID AS P1, l.FormNo AS P2, l.RootID, l.FormNo, o.OperationNo, o.OperationName
    FROM SPNS_FormOperation l JOIN SPNS_OperationDefinition o ON o.RootID = l.RootID AND o.OperationNo = l.OperationNo;
CREATE VIEW EZViewer_Sapiens_Forms_Vs_Ruleset AS
    SELECT u.RootID AS P1, u.UsedByNo AS P2, u.RootID, u.UsedByNo, r.RulesetNo, r.RulesetName
    FROM SPNS_RulesetUsage u JOIN SPNS_RulesetDefinition r ON r.RootID = u.RootID AND r.RulesetNo = u.RulesetNo
    WHERE u.UsedByType = 'FORM';
CREATE VIEW EZViewer_Sapiens_Operation_Vs_Ruleset AS
    SELECT u.RootID AS P1, u.UsedByNo AS P2, u.RootID, u.UsedByNo, r.RulesetNo, r.RulesetName
    FROM SPNS_RulesetUsage u JOIN SPNS_RulesetDefinition r ON r.RootID = u.RootID AND r.RulesetNo = u.RulesetNo
    WHERE u.UsedByType = 'OPERATION';
CREATE VIEW EZViewer_Sapiens_Query_Vs_Ruleset AS
    SELECT u.RootID AS P1, u.UsedByNo AS P2, u.RootID, u.UsedByNo, r.RulesetNo, r.RulesetName
    FROM SPNS_RulesetUsage u JOIN SPNS_RulesetDefinition r ON r.RootID = u.RootID AND r.RulesetNo = u.RulesetNo
    WHERE u.UsedByType = 'QUERY';
CREATE VIEW EZViewer_Sapiens_Program_Vs_Ruleset AS
    SELECT u.RootID AS P1, u.UsedByNo AS P2, u.RootID, u.UsedByNo, r.RulesetNo, r.RulesetName
    FROM SPNS_RulesetUsage u JOIN SPNS_RulesetDefinition r ON r.RootID = u.RootID AND r.RulesetNo = u.RulesetNo
    WHERE u.UsedByType = 'PROGRAM';
CREATE VIEW EZViewer_Sapiens_Classes_Vs_Ruleset AS
    SELECT u.RootID AS P1, u.UsedByNo AS P2, u.RootID, u.UsedByNo, r.RulesetNo, r.RulesetName
    FROM SPNS_RulesetUsage u JOIN SPNS_RulesetDefinition r ON r.RootID = u.RootID AND r.RulesetNo = u.RulesetNo
    WHERE u.UsedByType = 'CLASS';
CREATE VIEW EZViewer_Sapiens_Ruleset_Vs_Rulesets_CalledViaRule AS
    SELECT DISTINCT u.RootID AS P1, u.RulesetNo AS P2, u.RootID, u.RulesetNo, r.RulesetNo AS CalledRulesetNo, r.RulesetName
    FROM SPNS_RuleInRuleset u JOIN SPNS_RulesetDefinition r ON r.RootID = u.RootID AND r.RulesetNo = u.CalledRulesetNo;
CREATE VIEW EZViewer_Sapiens_Operation_Vs_Classes AS
    SELECT l.RootID AS P1, l.OperationNo AS P2, l.RootID, l.OperationNo, c.ClassNo, c.TableCreator, c.TableName,
    c.ClassName, c.CompositeNo, c.ParentClassNo, c.ParentClassName
    FROM SPNS_OperationClass l JOIN SPNS_ClassInfo c ON c.RootID = l.RootID AND c.ClassNo = l.ClassNo;
CREATE VIEW EZViewer_Sapiens_Ruleset_Vs_Classes AS
    SELECT t.RootID AS P1, t.RulesetNo AS P2, t.RootID, t.RulesetNo, c.ClassNo, c.TableCreator, c.TableName,
    c.ClassName, c.CompositeNo, c.ParentClassNo, c.ParentClassName
    FROM SPNS_RulesetTarget t JOIN SPNS_ClassInfo c ON c.RootID = t.RootID AND c.ClassNo = t.ClassNo;
-- a class's child classes
CREATE VIEW EZViewer_Sapiens_Classes_Vs_Classes AS
    SELECT c.RootID AS P1, c.ParentClassNo AS P2, c.RootID, c.ParentClassNo AS FromClassNo, c.ClassNo, c.TableCreator,
    c.TableName, c.ClassName, c.CompositeNo, c.ParentClassNo, c.ParentClassName
    FROM SPNS_ClassInfo c;
CREATE VIEW EZViewer_Sapiens_Classes_Vs_Table AS
    SELECT c.RootID AS P1, c.ClassNo AS P2, c.RootID, c.ClassNo, c.TableName FROM SPNS_ClassInComposite c;

-- backward: the component asked about, then the component that leads to it
CREATE VIEW EZViewer_SapiensBack_Tables_Vs_Classes AS
    SELECT c.RootID AS P1, c.TableName AS P2, c.RootID, c.TableName AS FromTableName, c.ClassNo, c.TableCreator,
    c.TableName, c.ClassName, c.CompositeNo, c.ParentClassNo, c.ParentClassName
    FROM SPNS_ClassInfo c;
CREATE VIEW EZViewer_SapiensBack_Classes_Vs_Ruleset AS
    SELECT t.RootID AS P1, t.ClassNo AS P2, t.RootID, t.ClassNo, r.RulesetNo, r.RulesetName
    FROM SPNS_RulesetTarget t JOIN SPNS_RulesetDefinition r ON r.RootID = t.RootID AND r.RulesetNo = t.RulesetNo;
-- a class's parent class
CREATE VIEW EZViewer_SapiensBack_Classes_Vs_Classes AS
    SELECT c.RootID AS P1, c.ClassNo AS P2, c.RootID, c.ClassNo AS FromClassNo, p.ClassNo, p.TableCreator,
    p.TableName, p.ClassName, p.CompositeNo, p.ParentClassNo, p.ParentClassName
    FROM SPNS_ClassInComposite c JOIN SPNS_ClassInfo p ON p.RootID = c.RootID AND p.ClassNo = c.ParentClassNo;
CREATE VIEW EZViewer_SapiensBack_Ruleset_Vs_Rulesets_CalledViaRule AS
    SELECT DISTINCT u.RootID AS P1, u.CalledRulesetNo AS P2, u.RootID, u.CalledRulesetNo, r.RulesetNo, r.RulesetName
    FROM SPNS_RuleInRuleset u JOIN SPNS_RulesetDefinition r ON r.RootID = u.RootID AND r.RulesetNo = u.RulesetNo;
CREATE VIEW EZViewer_SapiensBack_Ruleset_Vs_Classes AS
    SELECT u.RootID AS P1, u.RulesetNo AS P2, u.RootID, u.RulesetNo, c.ClassNo, c.TableCreator, c.TableName,
    c.ClassName, c.CompositeNo, c.ParentClassNo, c.ParentClassName
    FROM SPNS_RulesetUsage u JOIN SPNS_ClassInfo c ON c.RootID = u.RootID AND c.ClassNo = u.UsedByNo
    WHERE u.UsedByType = 'CLASS';
CREATE VIEW EZViewer_SapiensBack_Classes_Vs_Operation AS
    SELECT l.RootID AS P1, l.ClassNo AS P2, l.RootID, l.ClassNo, o.OperationNo, o.OperationName
    FROM SPNS_OperationClass l JOIN SPNS_OperationDefinition o ON o.RootID = l.RootID AND o.OperationNo = l.OperationNo;
CREATE VIEW EZViewer_SapiensBack_Ruleset_Vs_Forms AS
    SELECT u.RootID AS P1, u.RulesetNo AS P2, u.RootID, u.RulesetNo, f.FormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_RulesetUsage u JOIN SPNS_FormDefinition f ON f.RootID = u.RootID AND f.FormNo = u.UsedByNo
    WHERE u.UsedByType = 'FORM';
CREATE VIEW EZViewer_SapiensBack_Ruleset_Vs_Program AS
    SELECT u.RootID AS P1, u.RulesetNo AS P2, u.RootID, u.RulesetNo, p.ProgramNo, p.ProgramName
    FROM SPNS_RulesetUsage u JOIN SPNS_ProgramDefinition p ON p.RootID = u.RootID AND p.ProgramNo = u.UsedByNo
    WHERE u.UsedByType = 'PROGRAM';
CREATE VIEW EZViewer_SapiensBack_Ruleset_Vs_Query AS
    SELECT u.RootID AS P1, u.RulesetNo AS P2, u.RootID, u.RulesetNo, q.QueryNo, q.QueryName
    FROM SPNS_RulesetUsage u JOIN SPNS_QueryDefinition q ON q.RootID = u.RootID AND q.QueryNo = u.UsedByNo
    WHERE u.UsedByType = 'QUERY';
CREATE VIEW EZViewer_SapiensBack_Ruleset_Vs_Operation AS
    SELECT u.RootID AS P1, u.RulesetNo AS P2, u.RootID, u.RulesetNo, o.OperationNo, o.OperationName
    FROM SPNS_RulesetUsage u JOIN SPNS_OperationDefinition o ON o.RootID = u.RootID AND o.OperationNo = u.UsedByNo
    WHERE u.UsedByType = 'OPERATION';
CREATE VIEW EZViewer_SapiensBack_Operation_Vs_Forms AS
    SELECT l.RootID AS P1, l.OperationNo AS P2, l.RootID, l.OperationNo, f.FormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_FormOperation l JOIN SPNS_FormDefinition f ON f.RootID = l.RootID AND f.FormNo = l.FormNo;
CREATE VIEW EZViewer_SapiensBack_OutputForm_Vs_Query AS
    SELECT o.RootID AS P1, o.FormNo AS P2, o.RootID, o.FormNo, q.QueryNo, q.QueryName
    FROM SPNS_OutputForm o JOIN SPNS_QueryDefinition q ON q.RootID = o.RootID AND q.QueryNo = o.QueryNo;
CREATE VIEW EZViewer_SapiensBack_OutputForm_Vs_Program AS
    SELECT o.RootID AS P1, o.FormNo AS P2, o.RootID, o.FormNo, p.ProgramNo, p.ProgramName
    FROM SPNS_OutputForm o JOIN SPNS_ProgramDefinition p ON p.RootID = o.RootID AND p.ProgramNo = o.ProgramNo;
CREATE VIEW EZViewer_SapiensBack_Query_Vs_Forms AS
    SELECT b.RootID AS P1, b.QueryNo AS P2, b.RootID, b.QueryNo, f.FormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_BlockInForm b JOIN SPNS_FormDefinition f ON f.RootID = b.RootID AND f.FormNo = b.FormNo;
CREATE VIEW EZViewer_SapiensBack_Program_Vs_Form_Via_BlockInForm AS
    SELECT b.RootID AS P1, b.ProgramNo AS P2, b.RootID, b.ProgramNo, f.FormNo, f.FormName,
    CAST(NULL AS VARCHAR(1)) AS Unread, f.MenuCounter, f.BlockCounter
    FROM SPNS_BlockInForm b JOIN SPNS_FormDefinition f ON f.RootID = b.RootID AND f.FormNo = b.FormNo;

-- the rules of a ruleset (no, name, sequence, source line) and the PF actions of a form (PF no,
-- command line)
CREATE VIEW EZViewer_Sapiens_RuleWithinRuleset AS
    SELECT u.RootID AS P1, u.RulesetNo AS P2, u.RootID, u.RulesetNo, u.RuleNo, u.RuleName, u.SeqNo, u.SourceLine
    FROM SPNS_RuleInRuleset u;
CREATE VIEW EZViewer_Sapiens_PFActionsForForm AS
    SELECT k.RootID AS P1, k.FormNo AS P2, k.RootID, k.FormNo, k.PFNo, k.CommandLine FROM SPNS_PFKeyInForm k;
SET SCHEMA PUBLIC;
