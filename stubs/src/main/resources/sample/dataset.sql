-- Sample rows of the dataset graph.
SET SCHEMA DEMO;

-- JCL jobs (CA7JobName and CA7JobInfo: the job's name and scheduling in CA7, if it schedules it),
-- their steps (the program each runs), the steps' DD statements (status and disposition of DISP,
-- AccessMode: R read, W written) and the datasets the DD statements name (JCLDDRef).
CREATE TABLE IF NOT EXISTS JCLJobs (JobID INT PRIMARY KEY, JobName VARCHAR(128), MemberName VARCHAR(128),
    CA7JobName VARCHAR(128), CA7JobID INT);
ALTER TABLE JCLJobs ADD COLUMN IF NOT EXISTS CA7JobInfo VARCHAR(1024);
CREATE TABLE JCLSteps (StepID INT PRIMARY KEY, JobID INT, StepName VARCHAR(64), ProgramID INT);
CREATE TABLE JCLDD (DDID INT PRIMARY KEY, StepID INT, DDName VARCHAR(16), Status VARCHAR(8),
    Disposition VARCHAR(8), IsDummy INT, IsOverridden INT, AccessMode CHAR(1));
CREATE TABLE JCLPhysicalDataSet (DataSetID INT PRIMARY KEY, DataSetName VARCHAR(128), GenerationNumber INT,
    IsInstream INT, Istemp INT);
CREATE TABLE JCLDDRef (DDID INT, DataSetID INT, MemberName VARCHAR(64));

INSERT INTO Programs (ProgramID, ProgramName, ProgramTypeID, OccurID) VALUES
    (501, 'PAYEXTR', 1, 1), (502, 'PAYCALC', 1, 1), (503, 'PAYLIST', 1, 1), (504, 'RATEUPD', 1, 1);

INSERT INTO JCLJobs (JobID, JobName, MemberName, CA7JobName, CA7JobID, CA7JobInfo) VALUES
    (501, 'PAYDAILY', 'PAYDAILY', 'PAYDAILY', 501, 'Runs daily at 18:00; its end triggers PAYREPT.'),
    (502, 'PAYREPT', 'PAYREPT', NULL, NULL, NULL),
    (503, 'RATELOAD', 'RATELOAD', NULL, NULL, NULL);

INSERT INTO JCLSteps VALUES (511, 501, 'EXTRACT', 501), (512, 501, 'CALC', 502), (513, 502, 'PRINT', 503),
    (514, 503, 'LOAD', 504);

INSERT INTO JCLPhysicalDataSet VALUES
    (501, 'PROD.PAY.INPUT', 0, 0, 0),
    (502, '&&PAYEXT', 0, 0, 1),
    (503, 'PROD.PAY.PARMLIB', 0, 0, 0),
    (504, 'PROD.PAY.RESULTS', 0, 0, 0),
    (505, 'PROD.PAY.LOG', 0, 0, 0),
    (506, 'PROD.PAY.REPORT', 0, 0, 0),
    (507, 'PROD.RATE.FEED', 0, 0, 0),
    (508, 'PROD.PAY.LOADLIB', 0, 0, 0),
    (509, 'PAYDAILY.CALC.SYSIN', 0, 1, 0);

INSERT INTO JCLDD VALUES
    (521, 511, 'INFILE', 'SHR', 'KEEP', 0, 0, 'R'),
    (522, 511, 'EXTOUT', 'NEW', 'PASS', 0, 0, 'W'),
    (523, 511, 'STEPLIB', 'SHR', 'KEEP', 0, 0, 'R'),
    (524, 512, 'EXTIN', 'OLD', 'DELETE', 0, 0, 'R'),
    (525, 512, 'RATES', 'SHR', 'KEEP', 0, 0, 'R'),
    (526, 512, 'PAYOUT', 'NEW', 'CATLG', 0, 0, 'W'),
    (527, 512, 'PAYLOG', 'MOD', 'KEEP', 0, 1, 'W'),
    (528, 512, 'SYSIN', 'SHR', 'KEEP', 0, 0, 'R'),
    (529, 513, 'RESULTS', 'SHR', 'KEEP', 0, 0, 'R'),
    (530, 513, 'REPORT', 'NEW', 'CATLG', 0, 0, 'W'),
    (531, 514, 'RATEIN', 'SHR', 'KEEP', 0, 0, 'R'),
    (532, 514, 'RATEOUT', 'OLD', 'KEEP', 0, 0, 'W'),
    (533, 514, 'STEPLIB', 'SHR', 'KEEP', 0, 0, 'R');

INSERT INTO JCLDDRef VALUES (521, 501, NULL), (522, 502, NULL), (523, 508, NULL), (524, 502, NULL),
    (525, 503, 'RATES'), (526, 504, NULL), (527, 505, NULL), (528, 509, NULL), (529, 504, NULL),
    (530, 506, NULL), (531, 507, NULL), (532, 503, 'RATES'), (533, 508, NULL);

SET SCHEMA PUBLIC;
