-- Sample rows of the programflow graph.
-- PAYROLL (42, source DEMO/src/PAYROLL.cbl): paragraphs MAIN-PARA, CHECK-PARA and END-LABEL;
-- MAIN-PARA falls through to CHECK-PARA unless its conditional GO TO END-LABEL is taken;
-- CHECK-PARA falls through to END-LABEL (STOP RUN). Its paragraphs use SQL table EMPLOYEE, Adabas
-- file 12 of database 7, file PROD.EMP.DATA(EMPIN), printer file PAYPRT and transactions PAYT (no
-- program), TAXT (program TAXCALC), PAYX (program PAYARCH, not in the repository) and PAYR
-- (PAYROLL itself); CHECK-PARA calls TAXCALC, MAIN-PARA calls DYNPGM (not in the repository).
-- TAXCALC (201, source DEMO/src/TAXCALC.cbl) has no paragraphs.
-- A procedure answers for the program name (P1) or a resource id (P1). Source places are start
-- line, start column, end line and end column in the file Path (relative to the project).
SET SCHEMA DEMO;

ALTER TABLE Programs ADD COLUMN IF NOT EXISTS Ancestor VARCHAR(128);
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID) VALUES (201, 'TAXCALC', 1, 1);

-- Resources named by id; a transaction's ProgName is the program it starts.
CREATE TABLE IF NOT EXISTS Resources (ResourceID INT PRIMARY KEY);
ALTER TABLE Resources ADD COLUMN IF NOT EXISTS Name VARCHAR(128);
ALTER TABLE Resources ADD COLUMN IF NOT EXISTS OccurID INT;
ALTER TABLE Resources ADD COLUMN IF NOT EXISTS ProgName VARCHAR(128);
INSERT INTO Resources (ResourceID, Name, OccurID, ProgName) VALUES
    (210, 'PAYT', 1, NULL), (211, 'TAXT', 1, 'TAXCALC'), (212, 'PAYX', 1, 'PAYARCH'), (213, 'PAYR', 1, 'PAYROLL');

-- Adabas files, their databases and views (the mainframe's names of files and databases are in
-- MFAdabasFiles and MFAdabasDB, see mainframe-tables.sql); Datacom tables, IMS databases, MQ queues
-- and queue managers.
CREATE TABLE IF NOT EXISTS AdabasFiles (FileID INT PRIMARY KEY, FileNumber INT, AdabasDBID INT);
CREATE TABLE IF NOT EXISTS AdabasDatabases (AdabasDBID INT PRIMARY KEY, DBNumber INT);
CREATE TABLE IF NOT EXISTS MFAdabasFiles (FileNumber INT, FileName VARCHAR(128));
CREATE TABLE IF NOT EXISTS AdabasView (ViewID INT PRIMARY KEY, AdabasFileID INT);
CREATE TABLE IF NOT EXISTS NaturalDBView (ViewId INT PRIMARY KEY, DDM_ID INT);
CREATE TABLE IF NOT EXISTS NaturalDDM (DDM_ID INT PRIMARY KEY, ReferenceResourceID INT, ResourceType INT);
CREATE TABLE IF NOT EXISTS DatacomTables (ID INT PRIMARY KEY, TableName VARCHAR(128));
CREATE TABLE IF NOT EXISTS IMSDBInfo (DBId INT PRIMARY KEY, DBName VARCHAR(128));
CREATE TABLE IF NOT EXISTS MQQueues (QueueID INT PRIMARY KEY, QueueName VARCHAR(128));
CREATE TABLE IF NOT EXISTS MQQueueManagers (QueueManagerID INT PRIMARY KEY, QueueManagerName VARCHAR(128));
INSERT INTO AdabasFiles (FileID, FileNumber, AdabasDBID) VALUES (230, 12, 231);
INSERT INTO AdabasDatabases (AdabasDBID, DBNumber) VALUES (231, 7);

-- The paragraphs in program order: fall-through to the next one (0 none, 1 always, 2 conditional),
-- exit paragraph (-1), program type, references, program exit, statements and lines.
CREATE TABLE EZReports_ProgGraf_paragraphs (P1 VARCHAR(128), ProgramID INT, Name VARCHAR(128),
    Ordinal INT, FallThrough INT, C4 VARCHAR(32), ExitParagraph INT, StartLine INT, StartCol INT, EndLine INT,
    EndCol INT, Path VARCHAR(256), ProgramTypeID INT, RefCount INT, ProgramExit INT, StmtCount INT, LineCount INT);
INSERT INTO EZReports_ProgGraf_paragraphs VALUES
    ('PAYROLL', 42, 'MAIN-PARA', 1, 2, NULL, 0, 9, 8, 27, 30, 'src/PAYROLL.cbl', 1, 0, 0, 8, 19),
    ('PAYROLL', 42, 'CHECK-PARA', 2, 1, NULL, 0, 28, 8, 29, 27, 'src/PAYROLL.cbl', 1, 0, 0, 1, 2),
    ('PAYROLL', 42, 'END-LABEL', 3, 0, NULL, -1, 31, 8, 32, 20, 'src/PAYROLL.cbl', 1, 1, 1, 1, 2);

-- GO TO (statement type 22) and PERFORM (any other type) of a paragraph; Conditional 1 when the jump
-- depends on a condition.
CREATE TABLE EZReports_ProgGraf_goto (P1 VARCHAR(128), ProgramID INT, Source VARCHAR(128), C2 VARCHAR(32),
    Target VARCHAR(128), StmtType INT, Conditional INT, StartLine INT, StartCol INT, EndLine INT, EndCol INT,
    Path VARCHAR(256));
INSERT INTO EZReports_ProgGraf_goto VALUES
    ('PAYROLL', 42, 'MAIN-PARA', NULL, 'END-LABEL', 22, 1, 27, 15, 27, 30, 'src/PAYROLL.cbl');

-- The resources the paragraphs use: ResourceID of ResourceType (1 SQL table, 14 transaction,
-- 56 Adabas file, ...); ReadWrite "0"/"2" runs the edge paragraph -> resource, else back.
CREATE TABLE ProgramCallGraph (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128), C2 VARCHAR(128),
    StmtType VARCHAR(16), StartLine INT, StartCol INT, EndLine INT, EndCol INT, Path VARCHAR(256), ProgID INT,
    ProgName VARCHAR(128), ResourceID INT, ResourceType INT, ReadWrite VARCHAR(4));
INSERT INTO ProgramCallGraph VALUES
    ('PAYROLL', 42, 'MAIN-PARA', NULL, '560', 10, 12, 10, 26, 'src/PAYROLL.cbl', 42, 'PAYROLL', 220, 1, '1'),
    ('PAYROLL', 42, 'MAIN-PARA', NULL, '600', 11, 12, 11, 22, 'src/PAYROLL.cbl', 42, 'PAYROLL', 230, 56, '1'),
    ('PAYROLL', 42, 'CHECK-PARA', NULL, '150', 29, 12, 29, 27, 'src/PAYROLL.cbl', 42, 'PAYROLL', 210, 14, '0'),
    ('PAYROLL', 42, 'CHECK-PARA', NULL, '150', 29, 12, 29, 27, 'src/PAYROLL.cbl', 42, 'PAYROLL', 211, 14, '0'),
    ('PAYROLL', 42, 'CHECK-PARA', NULL, '150', 29, 12, 29, 27, 'src/PAYROLL.cbl', 42, 'PAYROLL', 212, 14, '0'),
    ('PAYROLL', 42, 'END-LABEL', NULL, '151', 32, 12, 32, 20, 'src/PAYROLL.cbl', 42, 'PAYROLL', 213, 14, '0');

-- Files by logical and physical name (ResourceType 16: a database file); statement types 119, 31,
-- 120, 124, 121 and 422 read (file -> paragraph), the others write.
CREATE TABLE EZReports_ProgGraf_fileWithoutPrinterFile (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128),
    StmtType VARCHAR(16), LogicalName VARCHAR(128), C4 VARCHAR(32), StartLine INT, StartCol INT, EndLine INT,
    EndCol INT, Path VARCHAR(256), C10 VARCHAR(32), ResourceType VARCHAR(8), C12 VARCHAR(32),
    PhysicalName VARCHAR(128));
INSERT INTO EZReports_ProgGraf_fileWithoutPrinterFile VALUES
    ('PAYROLL', 42, 'MAIN-PARA', '31', 'EMPIN', NULL, 12, 15, 12, 32, 'src/PAYROLL.cbl', NULL, '9', NULL,
     'PROD.EMP.DATA');
CREATE TABLE EZReports_ProgGraf_fileWithoutPrinterFile_VME (P1 VARCHAR(128), ProgramID INT,
    Paragraph VARCHAR(128), StmtType VARCHAR(16), LogicalName VARCHAR(128), C4 VARCHAR(32), StartLine INT,
    StartCol INT, EndLine INT, EndCol INT, Path VARCHAR(256), C10 VARCHAR(32), ResourceType VARCHAR(8),
    C12 VARCHAR(32), PhysicalName VARCHAR(128));
CREATE TABLE EZReports_ProgGraf_printerFile (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128),
    StmtType VARCHAR(16), C3 VARCHAR(32), C4 VARCHAR(32), StartLine INT, StartCol INT, EndLine INT, EndCol INT,
    Path VARCHAR(256), Name VARCHAR(128));
INSERT INTO EZReports_ProgGraf_printerFile VALUES
    ('PAYROLL', 42, 'CHECK-PARA', '33', NULL, NULL, 29, 12, 29, 27, 'src/PAYROLL.cbl', 'PAYPRT');

-- Calls: the called program's name, id and type (NULL when it is not in the repository); ProgramID
-- and CallID identify the call.
CREATE TABLE EZReports_ProgGraf_links (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128),
    StmtType VARCHAR(16), C3 VARCHAR(32), C4 VARCHAR(32), Called VARCHAR(128), CalledID INT, CalledTypeID INT,
    CallID INT, StartLine INT, StartCol INT, EndLine INT, EndCol INT, Path VARCHAR(256), Ancestor VARCHAR(128),
    AncestorID INT);
INSERT INTO EZReports_ProgGraf_links VALUES
    ('PAYROLL', 42, 'CHECK-PARA', '70', NULL, NULL, 'TAXCALC', 201, 1, 250, 29, 12, 29, 27, 'src/PAYROLL.cbl',
     NULL, NULL),
    ('PAYROLL', 42, 'MAIN-PARA', '70', NULL, NULL, 'DYNPGM', NULL, NULL, 251, 17, 15, 17, 27, 'src/PAYROLL.cbl',
     NULL, NULL);

-- The source places of the called programs, by program name (also read by the call graphs).
CREATE TABLE IF NOT EXISTS EZReports_ProgGraf_programPath (P1 VARCHAR(128), ProgramName VARCHAR(128),
    ProgramType VARCHAR(16), ProgramID INT, StartLine INT, StartCol INT, EndLine INT, EndCol INT,
    Path VARCHAR(512));
INSERT INTO EZReports_ProgGraf_programPath VALUES
    ('TAXCALC', 'TAXCALC', '1', 201, 1, 8, 8, 19, 'src/TAXCALC.cbl');

CREATE TABLE EZReports_ProgGraf_pl1InternalProcCalls (P1 VARCHAR(128), ProgramID INT, C1 VARCHAR(32),
    Caller VARCHAR(128), C3 VARCHAR(32), Called VARCHAR(128), StartLine INT, StartCol INT, EndLine INT,
    EndCol INT, Path VARCHAR(256));
CREATE TABLE EZReports_ProgGraf_ads_call (P1 VARCHAR(128), ProgramID INT, Source VARCHAR(128),
    StmtType VARCHAR(16), C3 VARCHAR(32), C4 VARCHAR(32), Target VARCHAR(128), StartLine INT, StartCol INT,
    EndLine INT, EndCol INT, Path VARCHAR(256));
CREATE TABLE EZReports_ProgGraf_TPMSX (P1 VARCHAR(128), ScreenID INT, MapName VARCHAR(128), C2 VARCHAR(32),
    StmtType VARCHAR(16), C4 VARCHAR(32), Pos5 INT, Pos6 INT, Pos7 INT, Pos8 INT, Path VARCHAR(256),
    C10 VARCHAR(32), C11 VARCHAR(32), C12 VARCHAR(32), Paragraph VARCHAR(128));

-- Details of the resources, by resource id.
CREATE TABLE EZReports_ProgCallGraph_sqltables (P1 INT, ID INT, Name VARCHAR(128), DefinitionPath VARCHAR(256),
    StartLine INT, StartCol INT, EndLine INT, EndCol INT);
INSERT INTO EZReports_ProgCallGraph_sqltables VALUES (220, 220, 'EMPLOYEE', NULL, NULL, NULL, NULL, NULL);
CREATE TABLE EZReports_ProgGraf_map (P1 INT, ID INT, Name VARCHAR(128), StartLine INT, StartCol INT,
    EndLine INT, EndCol INT, DefinitionPath VARCHAR(256), MapSet VARCHAR(128), OccurID INT);
CREATE TABLE EZReports_ProgGraf_ads_map (P1 INT, ID INT, Name VARCHAR(128), StartLine INT, StartCol INT,
    EndLine INT, EndCol INT, DefinitionPath VARCHAR(256), OccurID INT);
CREATE TABLE EZReports_ProgGraf_natural_map (P1 INT, ID INT, Name VARCHAR(128), OccurID INT, StartLine INT,
    StartCol INT, EndLine INT, EndCol INT, DefinitionPath VARCHAR(256), Prefix VARCHAR(128));
CREATE TABLE EZReports_ProgGraf_idms_records_def (P1 INT, ID INT, Name VARCHAR(128), StartLine INT,
    StartCol INT, EndLine INT, EndCol INT, DefinitionPath VARCHAR(256), C7 VARCHAR(32), DDCLElementID INT,
    VMEPath VARCHAR(256), VMEStartLine INT, C11 VARCHAR(32), VMEEndLine INT);
CREATE TABLE EZReports_ProgGraf_idms_sets_def (P1 INT, ID INT, Name VARCHAR(128), StartLine INT, StartCol INT,
    EndLine INT, EndCol INT, DefinitionPath VARCHAR(256), C7 VARCHAR(32), DDCLElementID INT,
    VMEPath VARCHAR(256), VMEStartLine INT, C11 VARCHAR(32), VMEEndLine INT);
CREATE TABLE EZReports_ProgGraf_smartScreens (P1 INT, ID INT, Name VARCHAR(128), StartLine INT, StartCol INT,
    EndLine INT, EndCol INT, DefinitionPath VARCHAR(256));

SET SCHEMA PUBLIC;
