-- The AAUTO tables of a project and the procedures the AAUTO network graph calls, run from aauto.sql
-- in each project's schema. The data lives in the tables; each procedure is a view of its name over
-- them, with its key columns P1, P2, ... (see EZSourceConnection). The table names are the
-- stand-in's own, except AAUTOJobs (the graph's own SQL names it).

-- The networks: id, name, expanded name, source file and line (0-based).
CREATE TABLE AAUTONetworks (Id INT PRIMARY KEY, Name VARCHAR(64), ExpandedName VARCHAR(128),
    FilePath VARCHAR(256), Line INT);
-- Network NetworkID leads to network UsedNetworkID (also read by AAutoUtils).
CREATE TABLE AAUTONetworkLinks (NetworkID INT, UsedNetworkID INT);
-- The AAUTO jobs (also read by the graph's own SQL and the jobs collector).
CREATE TABLE AAUTOJobs (JobId INT PRIMARY KEY, JobName VARCHAR(64));
-- A job of a network with its number there, and the number of a job before it (one row per job
-- before it; null for none).
CREATE TABLE AAUTONetworkJobs (NetworkID INT, JobNumber INT, JobID INT, PrevJobNumber INT);
-- The JCL of a job sets a flag, at a place of its JCL file (lines and columns).
CREATE TABLE AAUTOFlagSetters (JobName VARCHAR(64), Flag VARCHAR(64), FilePath VARCHAR(256),
    StartLine INT, StartCol INT, EndLine INT, EndCol INT);
-- A network waits for a flag.
CREATE TABLE AAUTOFlagWaiters (NetworkID INT, Flag VARCHAR(64));

-- Procedure: the JCL jobs of the given names (P1): JCL job id, name, member, place of the job in
-- its file (start and end line, start and end column, as the graph passes them on), file, 1 when
-- present in the sources.
CREATE TABLE EZReports_GatheringSources_JCL (P1 VARCHAR(64), JobID INT, JobName VARCHAR(64),
    MemberName VARCHAR(64), StartLine INT, EndLine INT, StartCol INT, EndCol INT,
    FilePath VARCHAR(256), Present INT);

-- Procedure: the networks of the given AAUTO jobs (P1): job id, network id, name, expanded name.
CREATE VIEW EZViewer_AAuto_NetworksPerJob AS
SELECT DISTINCT j.JobID AS P1, j.JobID, n.Id, n.Name, n.ExpandedName
FROM AAUTONetworkJobs j JOIN AAUTONetworks n ON n.Id = j.NetworkID;

-- Procedure: the networks reached forward from the given ones (P2) within a level limit (P1, null
-- for none; 0 to 99): first the network itself [null, id, 0], then each link [from, to, level]
-- followed from a network at the shortest distance level - 1; by level.
CREATE VIEW EZViewer_AAuto_Graph_Forward AS
WITH RECURSIVE Walk(Root, Node, Lvl) AS (
    SELECT Id, Id, 0 FROM AAUTONetworks
    UNION ALL
    SELECT w.Root, l.UsedNetworkID, w.Lvl + 1 FROM Walk w JOIN AAUTONetworkLinks l ON l.NetworkID = w.Node
    WHERE w.Lvl < (SELECT COUNT(*) FROM AAUTONetworks)),
Dist(Root, Node, D) AS (SELECT Root, Node, MIN(Lvl) FROM Walk GROUP BY Root, Node),
Steps(Root, Src, Tgt, Lvl) AS (
    SELECT Id, NULL, Id, 0 FROM AAUTONetworks
    UNION ALL
    SELECT d.Root, l.NetworkID, l.UsedNetworkID, d.D + 1 FROM Dist d JOIN AAUTONetworkLinks l ON l.NetworkID = d.Node),
Limits(L) AS (SELECT 0 UNION ALL SELECT L + 1 FROM Limits WHERE L < 99)
SELECT NULL AS P1, Root AS P2, Src, Tgt, Lvl FROM Steps
UNION ALL SELECT L, Root, Src, Tgt, Lvl FROM Steps JOIN Limits ON Lvl <= L
ORDER BY Lvl, P2, Src, Tgt;

-- Procedure: as the forward one, backward: [id, null, 0], then each link [from, to, level] followed
-- back to a network at the shortest distance level - 1.
CREATE VIEW EZViewer_AAuto_Graph_Backward AS
WITH RECURSIVE Walk(Root, Node, Lvl) AS (
    SELECT Id, Id, 0 FROM AAUTONetworks
    UNION ALL
    SELECT w.Root, l.NetworkID, w.Lvl + 1 FROM Walk w JOIN AAUTONetworkLinks l ON l.UsedNetworkID = w.Node
    WHERE w.Lvl < (SELECT COUNT(*) FROM AAUTONetworks)),
Dist(Root, Node, D) AS (SELECT Root, Node, MIN(Lvl) FROM Walk GROUP BY Root, Node),
Steps(Root, Src, Tgt, Lvl) AS (
    SELECT Id, Id, NULL, 0 FROM AAUTONetworks
    UNION ALL
    SELECT d.Root, l.NetworkID, l.UsedNetworkID, d.D + 1 FROM Dist d JOIN AAUTONetworkLinks l ON l.UsedNetworkID = d.Node),
Limits(L) AS (SELECT 0 UNION ALL SELECT L + 1 FROM Limits WHERE L < 99)
SELECT NULL AS P1, Root AS P2, Src, Tgt, Lvl FROM Steps
UNION ALL SELECT L, Root, Src, Tgt, Lvl FROM Steps JOIN Limits ON Lvl <= L
ORDER BY Lvl, P2, Src, Tgt;

-- Procedure: the jobs of the given networks (P1): job name, number, id, the job before it (name,
-- number, id; null for none), network id; in job order.
CREATE VIEW EZViewer_AAuto_JobsInNetworks AS
SELECT j.NetworkID AS P1, a.JobName, j.JobNumber, j.JobID, pa.JobName AS PrevJobName,
    p.JobNumber AS PrevJobNumber, p.JobID AS PrevJobID, j.NetworkID
FROM AAUTONetworkJobs j JOIN AAUTOJobs a ON a.JobId = j.JobID
LEFT JOIN (SELECT DISTINCT NetworkID, JobNumber, JobID FROM AAUTONetworkJobs) p
    ON p.NetworkID = j.NetworkID AND p.JobNumber = j.PrevJobNumber
LEFT JOIN AAUTOJobs pa ON pa.JobId = p.JobID
ORDER BY j.NetworkID, j.JobNumber, p.JobNumber;

-- Procedure: the networks waiting for a flag set by the given JCL jobs (P1): network id, flag, JCL
-- job id, file and place where the flag is set.
CREATE VIEW EZViewer_AAuto_Graph_Networks_Triggered_Forward AS
SELECT DISTINCT c.JobID AS P1, w.NetworkID, s.Flag, c.JobID, s.FilePath, s.StartLine, s.EndLine,
    s.StartCol, s.EndCol
FROM EZReports_GatheringSources_JCL c JOIN AAUTOFlagSetters s ON s.JobName = c.JobName
JOIN AAUTOFlagWaiters w ON w.Flag = s.Flag;

-- Procedure: the flags the given networks (P1) wait for: network id, name, flag.
CREATE VIEW EZViewer_AAuto_Graph_NetworksVsFlags AS
SELECT w.NetworkID AS P1, w.NetworkID, n.Name, w.Flag
FROM AAUTOFlagWaiters w JOIN AAUTONetworks n ON n.Id = w.NetworkID;

-- Procedure: the jobs of networks setting the given flags (P1): network id, name, expanded name,
-- flag, job id, number, name, file and place where the flag is set.
CREATE VIEW EZViewer_AAuto_Graph_Networks_Triggered_Backward AS
SELECT s.Flag AS P1, n.Id, n.Name, n.ExpandedName, s.Flag, a.JobId, j.JobNumber, a.JobName,
    s.FilePath, s.StartLine, s.EndLine, s.StartCol, s.EndCol
FROM AAUTOFlagSetters s JOIN AAUTOJobs a ON a.JobName = s.JobName
JOIN (SELECT DISTINCT NetworkID, JobNumber, JobID FROM AAUTONetworkJobs) j ON j.JobID = a.JobId
JOIN AAUTONetworks n ON n.Id = j.NetworkID;

-- Procedure: the given networks (P1): id, name, expanded name, line, file.
CREATE VIEW EZViewer_AAuto_Network_Details AS
SELECT Id AS P1, Id, Name, ExpandedName, Line, FilePath FROM AAUTONetworks;
