-- Sample rows of the jobflow graph.
-- NIGHTLY (job 400): two plain steps, one of them running the procedure SORTPROC, then an IF with
-- a THEN and an ELSE step, then a last step. MONTHEND (job 401): an IF nested in the THEN branch of
-- its enclosing IF (it ends before the branch's last step) and an IF nested in the ELSE branch that
-- ends together with its enclosing IF.
SET SCHEMA DEMO;

-- the JCL jobs of the project (the job selection page lists them)
CREATE TABLE IF NOT EXISTS JCLJobs (JobID INT PRIMARY KEY, JobName VARCHAR(128), MemberName VARCHAR(128),
    CA7JobName VARCHAR(128), CA7JobID INT);
INSERT INTO JCLJobs (JobID, JobName, MemberName, CA7JobName, CA7JobID) VALUES
    (400, 'NIGHTLY', 'NIGHTLY', NULL, NULL),
    (401, 'MONTHEND', 'MONTHEND', NULL, NULL);

-- where a job is in its source: job id, job name, member, start line, end line, start column,
-- end column, source file
CREATE TABLE IF NOT EXISTS EZReports_JobCallgraph_JobPath (P1 INT, JobID INT, JobName VARCHAR(128),
    MemberName VARCHAR(128), StartLine VARCHAR(16), EndLine VARCHAR(16), StartCol VARCHAR(16),
    EndCol VARCHAR(16), Path VARCHAR(512));
INSERT INTO EZReports_JobCallgraph_JobPath VALUES
    (400, 400, 'NIGHTLY', 'NIGHTLY', '1', '14', '1', '72', 'jcl/NIGHTLY.jcl'),
    (401, 401, 'MONTHEND', 'MONTHEND', '1', '22', '1', '72', 'jcl/MONTHEND.jcl');

-- the steps of a job in execution order: occurrence (the row's id), step name, step occurrence,
-- IF occurrence ('0': a program or procedure step), return code, procedure run ('0': none)
CREATE TABLE EZReports_JobFlowReport_q6_steps (P1 INT, StepID VARCHAR(16), StepName VARCHAR(128),
    StepOccur VARCHAR(16), IfOccur VARCHAR(16), ReturnCode VARCHAR(32), ProcName VARCHAR(128));
INSERT INTO EZReports_JobFlowReport_q6_steps VALUES
    (400, '1', 'STEP010', '1', '0', '0', '0'),
    (400, '2', 'STEP020', '2', '0', '0', 'SORTPROC'),
    (400, '3', 'CHKRC', '3', '3', '0', '0'),
    (400, '4', 'STEP030', '4', '0', '0', '0'),
    (400, '5', 'STEP040', '5', '0', '0', '0'),
    (400, '6', 'STEP050', '6', '0', '0', '0'),
    (401, '1', 'M010', '1', '0', '0', '0'),
    (401, '2', 'IFBAL', '2', '2', '0', '0'),
    (401, '3', 'IFPOST', '3', '3', '0', '0'),
    (401, '4', 'M020', '4', '0', '0', '0'),
    (401, '5', 'M030', '5', '0', '0', 'POSTPROC'),
    (401, '6', 'M040', '6', '0', '0', '0'),
    (401, '7', 'M050', '7', '0', '0', '0'),
    (401, '8', 'IFWARN', '8', '8', '0', '0'),
    (401, '9', 'M060', '9', '0', '0', '0'),
    (401, '10', 'M070', '10', '0', '0', '0');

-- the IFs of a job: step occurrence, name, IF occurrence, condition, occurrence of the first THEN
-- step, of the first ELSE step ('0': no ELSE), of the first step after ENDIF
CREATE TABLE EZReports_JobFlowReport_q5 (P1 INT, StepID VARCHAR(16), StepName VARCHAR(128),
    IfOccur VARCHAR(16), Cond VARCHAR(128), ThenOccur VARCHAR(16), ElseOccur VARCHAR(16),
    EndIfOccur VARCHAR(16));
INSERT INTO EZReports_JobFlowReport_q5 VALUES
    (400, '3', 'CHKRC', '3', 'STEP020.RC > 4', '4', '5', '6'),
    (401, '2', 'IFBAL', '2', 'M010.RC = 0', '3', '7', '10'),
    (401, '3', 'IFPOST', '3', 'M010.RC < 8', '4', '5', '6'),
    (401, '8', 'IFWARN', '8', 'M050.RC = 4', '9', '0', '10');
SET SCHEMA PUBLIC;
