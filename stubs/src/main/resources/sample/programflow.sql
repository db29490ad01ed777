-- Sample rows of the programflow graph.
-- PAYROLL (42, COBOL): four paragraphs MAIN, READ-IN, CALC, EXIT-P; MAIN falls through to
-- READ-IN, CALC conditionally to EXIT-P; MAIN performs CALC; READ-IN conditionally goes to EXIT-P.
-- Its paragraphs use: SQL table EMPLOYEE, Adabas file 12 of database 7, file
-- PROD.EMP.DATA(EMPIN), printer file PAYRPT, transactions PAYT (no program), TAXT (program
-- TAXCALC), PAYX (program PAYSLIP, not in the repository) and PAYR (PAYROLL itself); CALC calls
-- TAXCALC, MAIN calls DYNPGM (unknown). TAXCALC (201, COBOL) has no paragraphs.
-- Procedures answer for the program name (P1) or the resource ids (P1); ids 200-299.
SET SCHEMA DEMO;

ALTER TABLE Programs ADD COLUMN IF NOT EXISTS Ancestor VARCHAR(128);
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID) VALUES (201, 'TAXCALC', 1, 1);

CREATE TABLE IF NOT EXISTS Resources (ResourceID INT PRIMARY KEY);
ALTER TABLE Resources ADD COLUMN IF NOT EXISTS Name VARCHAR(128);
ALTER TABLE Resources ADD COLUMN IF NOT EXISTS OccurID INT;
ALTER TABLE Resources ADD COLUMN IF NOT EXISTS ProgName VARCHAR(128);
INSERT INTO Resources (ResourceID, Name, OccurID, ProgName) VALUES
    (210, 'PAYT', 1, NULL), (211, 'TAXT', 1, 'TAXCALC'), (212, 'PAYX', 1, 'PAYSLIP'), (213, 'PAYR', 1, 'PAYROLL');

-- Adabas files and databases (the Adabas SQL of the job joins them).
CREATE TABLE IF NOT EXISTS AdabasFiles (FileID INT PRIMARY KEY);
ALTER TABLE AdabasFiles ADD COLUMN IF NOT EXISTS FileNumber INT;
ALTER TABLE AdabasFiles ADD COLUMN IF NOT EXISTS AdabasDBID INT;
CREATE TABLE IF NOT EXISTS AdabasDatabases (AdabasDBID INT PRIMARY KEY);
ALTER TABLE AdabasDatabases ADD COLUMN IF NOT EXISTS DBNumber INT;
CREATE TABLE IF NOT EXISTS MFAdabasFiles (FileNumber INT);
ALTER TABLE MFAdabasFiles ADD COLUMN IF NOT EXISTS FileName VARCHAR(128);
CREATE TABLE IF NOT EXISTS MFAdabasDB (DBNumber INT);
ALTER TABLE MFAdabasDB ADD COLUMN IF NOT EXISTS DBName VARCHAR(128);
CREATE TABLE IF NOT EXISTS AdabasView (ViewID INT PRIMARY KEY);
ALTER TABLE AdabasView ADD COLUMN IF NOT EXISTS AdabasFileID INT;
CREATE TABLE IF NOT EXISTS NaturalDBView (ViewId INT PRIMARY KEY);
ALTER TABLE NaturalDBView ADD COLUMN IF NOT EXISTS DDM_ID INT;
CREATE TABLE IF NOT EXISTS NaturalDDM (DDM_ID INT PRIMARY KEY);
ALTER TABLE NaturalDDM ADD COLUMN IF NOT EXISTS ReferenceResourceID INT;
ALTER TABLE NaturalDDM ADD COLUMN IF NOT EXISTS ResourceType INT;
INSERT INTO AdabasFiles (FileID, FileNumber, AdabasDBID) VALUES (230, 12, 231);
INSERT INTO AdabasDatabases (AdabasDBID, DBNumber) VALUES (231, 7);

-- Other resources the job names by id: Datacom tables, IMS databases, MQ queues and managers.
CREATE TABLE IF NOT EXISTS DatacomTables (ID INT PRIMARY KEY);
ALTER TABLE DatacomTables ADD COLUMN IF NOT EXISTS TableName VARCHAR(128);
CREATE TABLE IF NOT EXISTS IMSDBInfo (DBId INT PRIMARY KEY);
ALTER TABLE IMSDBInfo ADD COLUMN IF NOT EXISTS DBName VARCHAR(128);
CREATE TABLE IF NOT EXISTS MQQueues (QueueID INT PRIMARY KEY);
ALTER TABLE MQQueues ADD COLUMN IF NOT EXISTS QueueName VARCHAR(128);
CREATE TABLE IF NOT EXISTS MQQueueManagers (QueueManagerID INT PRIMARY KEY);
ALTER TABLE MQQueueManagers ADD COLUMN IF NOT EXISTS QueueManagerName VARCHAR(128);

-- Procedures of the program: a row per paragraph (in program order), jump, resource use and call.
-- Source places are four numbers (PosA..PosD) in the source file Path.
CREATE TABLE EZReports_ProgGraf_paragraphs (P1 VARCHAR(128), ProgramID INT, Name VARCHAR(128),
    Ordinal INT, FallThrough INT, C4 VARCHAR(32), ExitFlag INT, PosA INT, PosC INT, PosB INT, PosD INT,
    Path VARCHAR(256), ProgramTypeID INT, RefCount INT, ProgramExit INT, StmtCount INT, LineCount INT);
INSERT INTO EZReports_ProgGraf_paragraphs VALUES
    ('PAYROLL', 42, 'MAIN', 1, 1, NULL, 0, 20, 8, 26, 40, 'src/PAYROLL.cbl', 1, 1, 0, 5, 7),
    ('PAYROLL', 42, 'READ-IN', 2, 0, NULL, 0, 27, 8, 33, 40, 'src/PAYROLL.cbl', 1, 1, 0, 4, 7),
    ('PAYROLL', 42, 'CALC', 3, 2, NULL, 0, 34, 8, 41, 40, 'src/PAYROLL.cbl', 1, 1, 0, 6, 8),
    ('PAYROLL', 42, 'EXIT-P', 4, 0, NULL, -1, 42, 8, 43, 20, 'src/PAYROLL.cbl', 1, 2, 1, 1, 2);

-- Statement type 22 is GO TO, any other a PERFORM; Conditional 1 marks a conditional jump.
CREATE TABLE EZReports_ProgGraf_goto (P1 VARCHAR(128), ProgramID INT, Source VARCHAR(128), C2 VARCHAR(32),
    Target VARCHAR(128), StmtType INT, Conditional INT, PosA INT, PosC INT, PosB INT, PosD INT, Path VARCHAR(256));
INSERT INTO EZReports_ProgGraf_goto VALUES
    ('PAYROLL', 42, 'MAIN', NULL, 'CALC', 21, 0, 24, 12, 24, 24, 'src/PAYROLL.cbl'),
    ('PAYROLL', 42, 'READ-IN', NULL, 'EXIT-P', 22, 1, 32, 15, 32, 28, 'src/PAYROLL.cbl');

-- The resources the paragraphs use: ResourceID of ResourceType (1 SQL table, 14 transaction,
-- 56 Adabas file, ...); ReadWrite "0"/"2" runs the edge paragraph -> resource, else back.
CREATE TABLE ProgramCallGraph (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128), C2 VARCHAR(128),
    StmtType VARCHAR(16), PosA INT, PosC INT, PosB INT, PosD INT, Path VARCHAR(256), ProgID INT,
    ProgName VARCHAR(128), ResourceID INT, ResourceType INT, ReadWrite VARCHAR(4));
INSERT INTO ProgramCallGraph VALUES
    ('PAYROLL', 42, 'READ-IN', NULL, '560', 28, 12, 30, 40, 'src/PAYROLL.cbl', 42, 'PAYROLL', 220, 1, '1'),
    ('PAYROLL', 42, 'READ-IN', NULL, '600', 31, 12, 31, 40, 'src/PAYROLL.cbl', 42, 'PAYROLL', 230, 56, '1'),
    ('PAYROLL', 42, 'MAIN', NULL, '150', 23, 12, 23, 44, 'src/PAYROLL.cbl', 42, 'PAYROLL', 210, 14, '0'),
    ('PAYROLL', 42, 'CALC', NULL, '150', 38, 12, 38, 44, 'src/PAYROLL.cbl', 42, 'PAYROLL', 211, 14, '0'),
    ('PAYROLL', 42, 'CALC', NULL, '150', 39, 12, 39, 44, 'src/PAYROLL.cbl', 42, 'PAYROLL', 212, 14, '0'),
    ('PAYROLL', 42, 'EXIT-P', NULL, '151', 42, 12, 42, 40, 'src/PAYROLL.cbl', 42, 'PAYROLL', 213, 14, '0');

-- Statement types 119, 31, 120, 124, 121 and 422 read a file (file -> paragraph); others write.
CREATE TABLE EZReports_ProgGraf_fileWithoutPrinterFile (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128),
    StmtType VARCHAR(16), LogicalName VARCHAR(128), C4 VARCHAR(32), PosA INT, PosC INT, PosB INT, PosD INT,
    Path VARCHAR(256), C10 VARCHAR(32), ResourceType VARCHAR(8), C12 VARCHAR(32), PhysicalName VARCHAR(128));
INSERT INTO EZReports_ProgGraf_fileWithoutPrinterFile VALUES
    ('PAYROLL', 42, 'READ-IN', '31', 'EMPIN', NULL, 29, 12, 29, 30, 'src/PAYROLL.cbl', NULL, '9', NULL, 'PROD.EMP.DATA');
CREATE TABLE EZReports_ProgGraf_fileWithoutPrinterFile_VME (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128),
    StmtType VARCHAR(16), LogicalName VARCHAR(128), C4 VARCHAR(32), PosA INT, PosC INT, PosB INT, PosD INT,
    Path VARCHAR(256), C10 VARCHAR(32), ResourceType VARCHAR(8), C12 VARCHAR(32), PhysicalName VARCHAR(128));

CREATE TABLE EZReports_ProgGraf_printerFile (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128),
    StmtType VARCHAR(16), C3 VARCHAR(32), C4 VARCHAR(32), PosA INT, PosC INT, PosB INT, PosD INT,
    Path VARCHAR(256), Name VARCHAR(128));
INSERT INTO EZReports_ProgGraf_printerFile VALUES
    ('PAYROLL', 42, 'CALC', '33', NULL, NULL, 40, 12, 40, 36, 'src/PAYROLL.cbl', 'PAYRPT');

-- Calls: the called program's name, id and type (NULL when it is not in the repository); ProgramID
-- and CallID identify the call.
CREATE TABLE EZReports_ProgGraf_links (P1 VARCHAR(128), ProgramID INT, Paragraph VARCHAR(128), StmtType VARCHAR(16),
    C3 VARCHAR(32), C4 VARCHAR(32), Called VARCHAR(128), CalledID INT, CalledTypeID INT, CallID INT,
    PosA INT, PosC INT, PosB INT, PosD INT, Path VARCHAR(256), Ancestor VARCHAR(128), AncestorID INT);
INSERT INTO EZReports_ProgGraf_links VALUES
    ('PAYROLL', 42, 'CALC', '70', NULL, NULL, 'TAXCALC', 201, 1, 250, 36, 12, 36, 40, 'src/PAYROLL.cbl', NULL, NULL),
    ('PAYROLL', 42, 'MAIN', '70', NULL, NULL, 'DYNPGM', NULL, NULL, 251, 22, 12, 22, 36, 'src/PAYROLL.cbl', NULL, NULL);

-- Where the called programs are: P1 the program name.
CREATE TABLE IF NOT EXISTS EZReports_ProgGraf_programPath (P1 VARCHAR(128), Name VARCHAR(128), FileType VARCHAR(16),
    ProgramID INT, PosA INT, PosC INT, PosB INT, PosD INT, Path VARCHAR(256));
INSERT INTO EZReports_ProgGraf_programPath VALUES
    ('PAYROLL', 'PAYROLL', '1', 42, 1, 1, 43, 20, 'src/PAYROLL.cbl'),
    ('TAXCALC', 'TAXCALC', '1', 201, 1, 1, 30, 20, 'src/TAXCALC.cbl');

CREATE TABLE EZReports_ProgGraf_pl1InternalProcCalls (P1 VARCHAR(128), ProgramID INT, C1 VARCHAR(32),
    Caller VARCHAR(128), C3 VARCHAR(32), Called VARCHAR(128), PosA INT, PosC INT, PosB INT, PosD INT, Path VARCHAR(256));
CREATE TABLE EZReports_ProgGraf_ads_call (P1 VARCHAR(128), ProgramID INT, Source VARCHAR(128), StmtType VARCHAR(16),
    C3 VARCHAR(32), C4 VARCHAR(32), Target VARCHAR(128), PosA INT, PosC INT, PosB INT, PosD INT, Path VARCHAR(256));
CREATE TABLE EZReports_ProgGraf_TPMSX (P1 VARCHAR(128), ScreenID INT, MapName VARCHAR(128), C2 VARCHAR(32),
    StmtType VARCHAR(16), C4 VARCHAR(32), Pos5 INT, Pos6 INT, Pos7 INT, Pos8 INT, Path VARCHAR(256),
    C10 VARCHAR(32), C11 VARCHAR(32), C12 VARCHAR(32), Paragraph VARCHAR(128));

-- Details of the resources, by resource id (P1).
CREATE TABLE EZReports_ProgCallGraph_sqltables (P1 INT, ID INT, Name VARCHAR(128), DefinitionPath VARCHAR(256),
    PosA INT, PosC INT, PosB INT, PosD INT);
INSERT INTO EZReports_ProgCallGraph_sqltables VALUES (220, 220, 'EMPLOYEE', NULL, NULL, NULL, NULL, NULL);
CREATE TABLE EZReports_ProgGraf_map (P1 INT, ID INT, Name VARCHAR(128), PosA INT, PosC INT, PosB INT, PosD INT,
    DefinitionPath VARCHAR(256), MapSet VARCHAR(128), OccurID INT);
CREATE TABLE EZReports_ProgGraf_ads_map (P1 INT, ID INT, Name VARCHAR(128), PosA INT, PosC INT, PosB INT, PosD INT,
    DefinitionPath VARCHAR(256), OccurID INT);
CREATE TABLE EZReports_ProgGraf_natural_map (P1 INT, ID INT, Name VARCHAR(128), OccurID INT, PosA INT, PosC INT,
    PosB INT, PosD INT, DefinitionPath VARCHAR(256), Prefix VARCHAR(128));
CREATE TABLE EZReports_ProgGraf_idms_records_def (P1 INT, ID INT, Name VARCHAR(128), PosA INT, PosC INT, PosB INT,
    PosD INT, DefinitionPath VARCHAR(256), C7 VARCHAR(32), DDCLElementID INT, VMEPath VARCHAR(256), VMEPosA INT,
    C11 VARCHAR(32), VMEPosB INT);
CREATE TABLE EZReports_ProgGraf_idms_sets_def (P1 INT, ID INT, Name VARCHAR(128), PosA INT, PosC INT, PosB INT,
    PosD INT, DefinitionPath VARCHAR(256), C7 VARCHAR(32), DDCLElementID INT, VMEPath VARCHAR(256), VMEPosA INT,
    C11 VARCHAR(32), VMEPosB INT);
CREATE TABLE EZReports_ProgGraf_smartScreens (P1 INT, ID INT, Name VARCHAR(128), PosA INT, PosC INT, PosB INT,
    PosD INT, DefinitionPath VARCHAR(256));

SET SCHEMA PUBLIC;
