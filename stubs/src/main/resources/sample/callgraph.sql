-- Sample rows of the callgraph graph: the program, job, screen and transaction call graphs.
SET SCHEMA DEMO;

-- Programs 100-199 (PAYROLL, 42, is called by PAYTAX). Ancestor: the assembler or SCL program a
-- program belongs to (an assembler CSECT or entry point).
ALTER TABLE Programs ADD COLUMN IF NOT EXISTS Ancestor VARCHAR(128);
INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID, Ancestor) VALUES
    (100, 'PAYMAIN', 1, 1, NULL),
    (101, 'PAYTAX', 1, 1, NULL),
    (102, 'PAYASM', 8, 1, NULL),
    (103, 'PAYASMC', 15, 1, 'PAYASM'),
    (104, 'PAYRPT', 1, 1, NULL),
    (105, 'PAYMENU', 1, 1, NULL);

-- The program calls, read by the call-graph model (CallGraphModel.loadGraph): one row per call
-- from the calling program to the called one.
CREATE TABLE ProgramCalls (CallerID INT, CalleeID INT);
INSERT INTO ProgramCalls (CallerID, CalleeID) VALUES
    (100, 101), (100, 102), (104, 101), (101, 42), (103, 104);

-- The source places of the programs, by program name: name, type, id, start line, start column,
-- end line, end column, path.
CREATE TABLE EZReports_ProgGraf_programPath (P1 VARCHAR(128), ProgramName VARCHAR(128), ProgramType VARCHAR(16),
    ProgramID INT, StartLine INT, StartCol INT, EndLine INT, EndCol INT, Path VARCHAR(512));
INSERT INTO EZReports_ProgGraf_programPath VALUES
    ('PAYMAIN', 'PAYMAIN', '1', 100, 1, 8, 120, 72, 'cbl/PAYMAIN.cbl'),
    ('PAYTAX', 'PAYTAX', '1', 101, 1, 8, 80, 72, 'cbl/PAYTAX.cbl'),
    ('PAYROLL', 'PAYROLL', '1', 42, 1, 8, 200, 72, 'src/PAYROLL.cbl'),
    ('PAYRPT', 'PAYRPT', '1', 104, 1, 8, 90, 72, 'cbl/PAYRPT.cbl'),
    ('PAYMENU', 'PAYMENU', '1', 105, 1, 8, 60, 72, 'cbl/PAYMENU.cbl'),
    ('PAYASMC', 'PAYASMC', '15', 103, 1, 1, 40, 71, 'src/PAYASM.asm');

-- The JCL jobs (JobsInputCollector); OLDJOB was deleted from the project's sources.
CREATE TABLE IF NOT EXISTS JCLJobs (JobID INT PRIMARY KEY, JobName VARCHAR(128), MemberName VARCHAR(128),
    CA7JobName VARCHAR(128), CA7JobID INT);
ALTER TABLE JCLJobs ADD COLUMN IF NOT EXISTS Deleted BOOLEAN DEFAULT FALSE;
INSERT INTO JCLJobs (JobID, JobName, MemberName, CA7JobName, CA7JobID, Deleted) VALUES
    (120, 'PAYJOB', 'PAYJOB', NULL, NULL, FALSE),
    (121, 'OLDJOB', 'OLDJOB', NULL, NULL, TRUE);

-- The steps of the jobs, by job id; the call-graph model reads the step name, the program name
-- and the job id.
CREATE TABLE EZReports_JobFlowReport_q2_2 (P1 INT, StepID INT, StepName VARCHAR(128), StepNumber INT,
    ProcName VARCHAR(128), ProgramName VARCHAR(128), ProgramID INT, ProgramTypeID INT, ProcStepName VARCHAR(128),
    Cond VARCHAR(128), Parm VARCHAR(128), MemberName VARCHAR(128), JobName VARCHAR(128), JobID INT);
INSERT INTO EZReports_JobFlowReport_q2_2 VALUES
    (120, 1, 'STEP1', 1, NULL, 'PAYMAIN', 100, 1, NULL, NULL, NULL, 'PAYJOB', 'PAYJOB', 120),
    (120, 2, 'STEP2', 2, NULL, 'PAYRPT', 104, 1, NULL, NULL, NULL, 'PAYJOB', 'PAYJOB', 120),
    (121, 3, 'STEP1', 1, NULL, 'PAYRPT', 104, 1, NULL, NULL, NULL, 'OLDJOB', 'OLDJOB', 121);

-- The source places of the jobs, by job id: id, name, member, start line, end line, start column,
-- end column (the order in which the job graphs pass them on), path.
CREATE TABLE IF NOT EXISTS EZReports_JobCallgraph_JobPath (P1 INT, JobID INT, JobName VARCHAR(128),
    MemberName VARCHAR(128), StartLine INT, EndLine INT, StartCol INT, EndCol INT, Path VARCHAR(512));
INSERT INTO EZReports_JobCallgraph_JobPath VALUES
    (120, 120, 'PAYJOB', 'PAYJOB', 1, 12, 1, 72, 'jcl/PAYJOB.jcl'),
    (121, 121, 'OLDJOB', 'OLDJOB', 1, 6, 1, 72, 'jcl/OLDJOB.jcl');

-- The programs run by job steps, by program name: name, id, type, ancestor name, start line, start
-- column, end line, end column (passed on as 4, 6, 5, 7), path, ancestor id.
CREATE TABLE EZReports_JobFlowReport_q4 (P1 VARCHAR(128), ProgramName VARCHAR(128), ProgramID INT,
    ProgramTypeID INT, AncestorName VARCHAR(128), StartLine INT, StartCol INT, EndLine INT, EndCol INT,
    Path VARCHAR(512), AncestorID INT);
INSERT INTO EZReports_JobFlowReport_q4 VALUES
    ('PAYMAIN', 'PAYMAIN', 100, 1, NULL, 1, 8, 120, 72, 'cbl/PAYMAIN.cbl', NULL),
    ('PAYRPT', 'PAYRPT', 104, 1, NULL, 1, 8, 90, 72, 'cbl/PAYRPT.cbl', NULL);

-- The screens (ScreenCollector): map id, name, screen type (119 BMS, 118 ADS, 120 Natural,
-- 121 Smart, 101 TPMSX), occurrence id, map set.
CREATE TABLE IF NOT EXISTS EZReports_ScreenFlow_ADS_BMS_NATURAL (MapID INT, ScreenName VARCHAR(128),
    ScreenType INT, OccurID INT, MapSet VARCHAR(128));
INSERT INTO EZReports_ScreenFlow_ADS_BMS_NATURAL (MapID, ScreenName, ScreenType, OccurID, MapSet) VALUES
    (150, 'PAYMAP', 119, 1, 'PAYSET'),
    (151, 'PAYADS', 118, 1, NULL),
    (152, 'PAYNAT', 120, 1, NULL),
    (153, 'PAYSMRT', 121, 1, NULL),
    (154, 'PAYTPM', 101, 1, NULL);

-- The programs using the screens of each type, by map id; the map id column is where
-- ScreenCallgraphInputsFilter reads it for that type.
CREATE TABLE EZReports_ScreenFlow_BMS_Selective (P1 INT, MapName VARCHAR(128), ProgramID INT,
    ProgramName VARCHAR(128), ProgramTypeID INT, MapSet VARCHAR(128), OccurID INT, MapID INT);
INSERT INTO EZReports_ScreenFlow_BMS_Selective VALUES (150, 'PAYMAP', 100, 'PAYMAIN', 1, 'PAYSET', 1, 150);
CREATE TABLE EZReports_ScreenFlow_ADS_Selective (P1 INT, MapName VARCHAR(128), ProgramID INT,
    ProgramName VARCHAR(128), ProgramTypeID INT, OccurID INT, MapID INT);
INSERT INTO EZReports_ScreenFlow_ADS_Selective VALUES (151, 'PAYADS', 104, 'PAYRPT', 1, 1, 151);
CREATE TABLE EZReports_ScreenFlow_NATURAL_Selective (P1 INT, MapName VARCHAR(128), ProgramID INT,
    ProgramName VARCHAR(128), ProgramTypeID INT, Library VARCHAR(128), OccurID INT, MapID INT);
INSERT INTO EZReports_ScreenFlow_NATURAL_Selective VALUES (152, 'PAYNAT', 105, 'PAYMENU', 1, 'PAYLIB', 1, 152);
CREATE TABLE EZReports_ScreenFlow_SMART_Selective (P1 INT, MapName VARCHAR(128), ProgramID INT,
    ProgramName VARCHAR(128), ProgramTypeID INT, OccurID INT, MapID INT);
INSERT INTO EZReports_ScreenFlow_SMART_Selective VALUES (153, 'PAYSMRT', 101, 'PAYTAX', 1, 1, 153);
CREATE TABLE EZReports_ScreenFlow_TPMSX_Selective (P1 INT, MapName VARCHAR(128), ProgramID INT,
    ProgramName VARCHAR(128), ProgramTypeID INT, MapID INT);
INSERT INTO EZReports_ScreenFlow_TPMSX_Selective VALUES (154, 'PAYTPM', 104, 'PAYRPT', 1, 154);

-- The transactions (TransactionCollector): name, id.
CREATE TABLE EZReports_TransactionCallgraph (TransactionName VARCHAR(128), TransactionID INT);
INSERT INTO EZReports_TransactionCallgraph VALUES ('PAY1', 160), ('PAY2', 161);

-- The programs related to the transactions (Utils.searchAfterMappedProgram): Mapped 1 for the
-- program the transaction runs, 0 for a program that starts the transaction.
CREATE TABLE TransactionPrograms (TransactionName VARCHAR(128), ProgramID INT, Mapped INT);
INSERT INTO TransactionPrograms VALUES ('PAY1', 100, 1), ('PAY1', 105, 0), ('PAY2', 104, 1);

SET SCHEMA PUBLIC;
